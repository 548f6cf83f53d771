/*
 * Lists property posts near the signed-in user, fetched from a web service by stored location and
 * a distance radius, and opens other screens when a row or row button is tapped. On creation it
 * reads the user id from the session and starts a chain: getCurrentLocationForRadius fetches the
 * user's coordinates and writes them to two preference files, then getProjectsByRadius reads them
 * back and posts them with the radius. A settings dialog lets the user pick a new radius, which
 * empties the list and restarts the same chain. Each listing fetch adds rows to m_parts, the list
 * behind the adapter, and displayData rebuilds the adapter over it; one ProgressDialog is shared
 * by all tasks.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xw.repo.BubbleSeekBar;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as all four listener arguments of each SellPostCreatedViewAdapter built here, so the
 * adapter's row buttons call back into the methods at the end of this class.
 */
public class Buy_Rent_PropertiesByLocation extends Fragment implements MyCustomClickListener,MyCustomClickListener1 , MyCustomClickListener2,MyCustomClickListener3 {


    /**
     * Backing list for every adapter built here; each fetch inserts its rows at index 0, so the
     * newest batch sits on top.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    /**
     * Distance preference file, opened in onCreateView; the seek bar writes the chosen radius into
     * it.
     */
    SharedPreferences sharedPref;
    ArrayList<LoginDBClass> lac;
    EditText city;
    private ImageView settings;
    private Runnable viewParts;
    TextView change,go;
    /**
     * One progress dialog shared by every fetch task; each task shows or cancels it, and onDestroy
     * closes it if still open.
     */
    ProgressDialog dialog;
    /**
     * cont_id is the signed-in user's id and bidder_id is a copy of it; bidder_id goes into the
     * location and radius requests, cont_id into the attachments intent.
     */
    int cont_id, bidder_id;
    ListView listView;
    private SellPostCreatedViewAdapter m_adapter;
    View view;
    /**
     * Two separate preference files, each named by the same string it uses as its key.
     */
    SharedPreferences latitudePref,longitudePref;
    Button button;;
    /**
     * The "skill_passed" intent extra, or null when the activity was started without extras.
     */
    String newString;
    SessionManager sm;
    public Buy_Rent_PropertiesByLocation() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.location_fragment_jobs, container,false);
        // Extras come from the hosting activity's intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();
         // Both helpers call getActivity, so they must run while the fragment is attached, as it
         // is here.
         latitudePref = getLatitudePreference();
        longitudePref = getLongitudePreference();
        settings = (ImageView) view.findViewById(R.id.settings);
        listView = (ListView) view.findViewById(R.id.listView112);
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        sm=new SessionManager(getActivity());
        lac = sm.getUserId();
        // With several session entries the last one's id wins; with none, cont_id stays 0.
        // parseInt throws if the stored id is not numeric.
        for (LoginDBClass ud : lac) {
            cont_id=Integer.parseInt(ud.getUser_id());
        }
        bidder_id=cont_id;
        dialog = new ProgressDialog(getActivity());
        sharedPref = getSharedpreferences();
        // Opens a distance picker; releasing the thumb saves the radius, and the confirm button
        // reloads the list with it.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Dialog hides the ProgressDialog field, so inside this listener dialog
                // means the distance picker, including the cancel after the reload starts.
                final Dialog dialog=new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                final BubbleSeekBar bubbleSeekBar2 = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);
                // The picker starts at 25 each time it opens, the same radius used for the first
                // load below.
                bubbleSeekBar2.setProgress(25);
                bubbleSeekBar2.getMin();
                bubbleSeekBar2.getMax();
                bubbleSeekBar2.setBubbleColor(getResources().getColor(R.color.middlegrey));
                bubbleSeekBar2.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                bubbleSeekBar2.setTrackColor(getResources().getColor(R.color.colorPurple));
                bubbleSeekBar2.setThumbColor(getResources().getColor(R.color.orange1));
                bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // Saved only when the thumb is released, not on every change of progress.
                        int pro=bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected"+bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor dis=sharedPref.edit();
                        // getString with a non-null default never returns null, so the editor is
                        // always cleared; clear is applied before the put on commit, so the file
                        // ends up holding just this one key.
                        if(sharedPref.getString(getString(R.string.distance_fragment_saving),"")!=null)
                        {
                            dis.clear();
                        }
                        dis.putString(getString(R.string.distance_fragment_saving), String.valueOf(pro));
                        dis.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });
                TextView button=dialog.findViewById(R.id.button1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // This reads the slider's shown position, so it matches what the user sees
                        // even when the thumb was never moved.
                        String radius=String.valueOf(bubbleSeekBar2.getProgress());

                        m_parts.clear();
                        // Binding an adapter over the now-empty list blanks the screen at once,
                        // before the new fetch finishes.
                        m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8,m_parts,Buy_Rent_PropertiesByLocation.this, Buy_Rent_PropertiesByLocation.this, Buy_Rent_PropertiesByLocation.this, Buy_Rent_PropertiesByLocation.this);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // Restarts the whole chain, so the coordinates are fetched again before
                        // the radius query runs.
                        getCurrentLocationForRadius(radius);
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });


        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // execute below runs the location task's onPreExecute at once, which replaces this message
        // and shows the same dialog again.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();
        // First load uses a 25 km radius; the location task runs first and starts the posts fetch
        // from its onPostExecute.
        getCurrentLocationForRadius("25");
        //add clicklisteners to ListViews
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gets the row's PostCreatedClass from the adapter; putSerializable below accepts
                // it, so the class implements Serializable.
                PostCreatedClass o = (PostCreatedClass) parent.getItemAtPosition(position);
                Fragment   fm = new PropertySellerProfile();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("projectObj", o);
                fm.setArguments(mBundle);
                // Replaces what is in content_frame without addToBackStack, so the fragment back
                // stack gains no entry for this change.
                ft.replace(R.id.content_frame,fm);
                ft.commit();

            }
        });

        return view;
    }

    //getting latitude,longitude
    private void getCurrentLocationForRadius(String radius) {
        // Runs the location request off the UI thread and returns a UserProfile carrying the
        // coordinates.
        class CreateProject extends AsyncTask<Void, Void,UserProfile> {
            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data1 = new HashMap<>();
                data1.put("id", String.valueOf(bidder_id));
                UserProfile cc =new UserProfile();
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/current_location";
                try {
                    JSONObject resp1 = rh.sendPostRequest(url, data1,1);
                    JSONObject response1 = (JSONObject) resp1.get("response");
                    JSONArray jsonArray = (JSONArray) response1.get("data");
                    int i = 0;
                    // Every row overwrites the same object, so the last row's coordinates win;
                    // with three rows slNo ends at 3. An empty array returns the profile with its
                    // fields as constructed.
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        int count = i + 1;
                        cc.slNo = count;
                        String latitude = obj.getString("latitude");
                        String longitude = obj.getString("longitude");

                        cc.latitude=latitude;
                        cc.longitude=longitude;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return cc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
                // Dismissed here; the posts task shows it again in its own onPreExecute.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //saving latitude and longitude in shared preferences
                SharedPreferences.Editor latEditor = latitudePref.edit();

                // As with the distance file, the editor is always cleared, so each coordinate file
                // keeps only its one key.
                if(latitudePref.getString(AppController.getAppContext().getResources().getString(R.string.latitude_saved), "")!=null)
                {
                    latEditor.clear();
                }
                latEditor.putString(AppController.getAppContext().getString(R.string.latitude_saved), s.getLatitude());
                // commit writes synchronously, so the values are stored before the next task reads
                // them on its worker thread.
                latEditor.commit();
                SharedPreferences.Editor longEditor = longitudePref.edit();
                if(longitudePref.getString(AppController.getAppContext().getResources().getString(R.string.longitude_saved), "")!=null)
                {
                    longEditor.clear();
                }
                longEditor.putString(AppController.getAppContext().getString(R.string.longitude_saved), s.getLongitude());
                longEditor.commit();
                // Chained here rather than started alongside, because getProjectsByRadius reads
                // the coordinates just saved.
                getProjectsByRadius(radius);
            }
        }
        CreateProject ui = new CreateProject();
        ui.execute();
    }

    //getting projects by radius
    private void getProjectsByRadius(final String radius) {
        final String skill_name=newString;
        class RegisterUser extends AsyncTask<Void, Void, String>  {
            /**
             * Rows are gathered here on the worker thread and merged into m_parts only in
             * onPostExecute, on the UI thread.
             */
            private final ArrayList<PostCreatedClass> fetched = new ArrayList<PostCreatedClass>();
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data1 = new HashMap<String,String>();
                // These reads and the toast below use the application context, so they do not
                // need the fragment to still be attached while the background work runs.
                String latitude = latitudePref.getString(AppController.getAppContext().getString(R.string.latitude_saved), "");
                String longitude = longitudePref.getString(AppController.getAppContext().getString(R.string.longitude_saved), "");
                final int user=bidder_id;
                data1.put("latitude", latitude);
                data1.put("longitude", longitude);
                data1.put("radius", radius);
                data1.put("user_id", String.valueOf(user));
                // A toast needs a thread with a Looper, which the AsyncTask worker lacks, so it is
                // posted to the main looper. With radius "25" it reads "Searching Jobs within
                // Distance25km".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(AppController.getAppContext(), "Searching Jobs within Distance"+radius+"km", Toast.LENGTH_SHORT).show();
                    }
                });
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/created_projects_sell";
                try {
                    JSONObject resp = rh.sendPostRequest(url, data1,1);
                    JSONObject status = (JSONObject) resp.get("response");
                    JSONArray jsonArray = (JSONArray) status.get("data");
                    int i = 0;

                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        PostCreatedClass cc = new PostCreatedClass();

                        int count = i + 1;
                        cc.slNo = count;
                        //PROJECT TITLE   DESCRIPTION  BUDGET DAYS  ID HIRER ID  CLIENT
                        cc.projectId = obj.getInt("id");
                        cc.projectTitle = obj.getString("subject_line");
                        cc.description = obj.getString("description");
                        // This endpoint is read with "price", as getProjects reads it. The city
                        // request reads "budget" into the same field.
                        cc.budgetRange = obj.getString("price");
                        cc.days = obj.getString("days");
                        cc.hirer_id=obj.getInt("hirer_id");
                        cc.custom_input=obj.getInt("custom_input");
                        cc.custom_input_hour=obj.getInt("custom_input_hour");
                        cc.flag_type=obj.getInt("flag_type");
                        cc.link=obj.getString("link");
                        cc.client=obj.getString("CLIENT");
                        cc.url=obj.getString("url");
                        cc.purpose=obj.getString("purpose");
                        cc.location=obj.getString("user_location");
                        cc.phone=obj.getString("user_phone");
                        cc.bids = "";
                        cc.post_type=obj.getString("post_type");

                        // Each row is inserted at the front, and the batch is moved to the front of
                        // m_parts on the UI thread, so the response order is reversed:
                        // rows a, b, c arrive and the list holds c, b, a. The list is only emptied
                        // by the radius button, so other fetches add to whatever rows are already
                        // there.
                        fetched.add(0,cc);
                    }
                    // The status is returned but onPostExecute ignores it. If parsing fails part
                    // way, the rows already in fetched are still merged.
                    String msg = status.getString("status");
                    return msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;

            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The location task dismissed the dialog in its onPostExecute, so it is shown
                // again here with a new message.
                dialog.setMessage("Loading...");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Inserting the batch at index 0 keeps its order and puts it above older rows:
                // with m_parts [x] and fetched [c, b, a], the result is [c, b, a, x].
                m_parts.addAll(0, fetched);
                displayData();
                if(dialog.isShowing())
                {
                    dialog.cancel();
                }

            }
        }
        RegisterUser ui = new RegisterUser();
        ui.execute();
    }
    private void getProjectsByLocation() {
        // The text field is read here on the UI thread before the task starts; the background work
        // uses this copy.
        final String location =city.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, String> {
            TextView txtPrompt;
            String lati;
            private ArrayList<UserProfile> m_parts1;
            double[] closest = new double[50];
            int numberOfResults = 25;
            String lat1,lng1,lat2,lng2,longLat,destination;
            @Override
            protected String doInBackground(Object... params) {
                m_parts1 =new ArrayList<UserProfile>();
                //the city is the first part of the location
                List<String> stringList = Arrays.asList(location.split(","));
                String city=stringList.get(0);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data1 = new HashMap<String,String>();
                data1.put("city", city);
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities";
                try {
                    JSONObject resp1 = rh.sendPostRequest(url, data1,1);
                    JSONObject response1 = (JSONObject) resp1.get("response");
                    JSONArray jsonArray = (JSONArray) response1.get("data");
                    int i = 0;

                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        PostCreatedClass cc = new PostCreatedClass();
                        int count = i + 1;
                        cc.slNo = count;
                        //PROJECT TITLE   DESCRIPTION  BUDGET DAYS  ID HIRER ID
                        cc.projectId = obj.getInt("id");
                        cc.projectTitle = obj.getString("subject_line");
                        cc.description = obj.getString("description");
                        cc.budgetRange = obj.getString("budget");
                        cc.days = obj.getString("days");
                        cc.hirer_id=obj.getInt("hirer_id");
                        cc.custom_input=obj.getInt("custom_input");
                        cc.custom_input_hour=obj.getInt("custom_input_hour");
                        cc.flag_type=obj.getInt("flag_type");
                        cc.bids = "";
                        cc.post_type=obj.getString("post_type");

                            // Here rows go into m_parts from the worker thread, each at index 0,
                            // so response rows a, b, c end up as c, b, a above any existing rows.
                            m_parts.add(0, cc);
                    }
                    String msg = response1.getString("status");
                    return msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Rebuilds the adapter so rows added during the background work appear.
                displayData();
                if(dialog.isShowing())
                {
                    dialog.cancel();
                }
            }
        }
        MapLocation mp =new MapLocation();
        mp.execute();

    }

    //getting lat,long,city
    private void getCurrentLocation() {
        // Same request as in getCurrentLocationForRadius, but it also reads the city and hands all
        // three values straight to getProjects.
        class CreateProject extends AsyncTask<Void, Void,UserProfile> {
            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data1 = new HashMap<>();
                data1.put("id", String.valueOf(bidder_id));
                UserProfile cc =new UserProfile();
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/current_location";
                try {
                    JSONObject resp1 = rh.sendPostRequest(url, data1,1);
                    JSONObject response1 = (JSONObject) resp1.get("response");
                    JSONArray jsonArray = (JSONArray) response1.get("data");
                    int i = 0;
                    // The last row wins for latitude, longitude and city alike.
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        int count = i + 1;
                        cc.slNo = count;
                        String latitude = obj.getString("latitude");
                        String longitude = obj.getString("longitude");
                        String city = obj.getString("city");
                        cc.latitude=latitude;
                        cc.longitude=longitude;
                        cc.city=city;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return cc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Called before the preferences are written; this is fine because getProjects
                // takes the values as arguments rather than reading the files.
                getProjects((s.getLatitude()),(s.getLongitude()),(s.getCity()));
                SharedPreferences.Editor latEditor = latitudePref.edit();
                // The editor is always cleared here too, so each file keeps only its coordinate
                // key.
                if(latitudePref.getString(AppController.getAppContext().getResources().getString(R.string.latitude_saved), "")!=null)
                {
                    latEditor.clear();
                }
                latEditor.putString(AppController.getAppContext().getString(R.string.latitude_saved), s.getLatitude());
                latEditor.commit();
                SharedPreferences.Editor longEditor = longitudePref.edit();
                if(longitudePref.getString(AppController.getAppContext().getResources().getString(R.string.longitude_saved), "")!=null)
                {
                    longEditor.clear();
                }
                longEditor.putString(AppController.getAppContext().getString(R.string.longitude_saved), s.getLongitude());
                longEditor.commit();
            }
        }
        CreateProject ui = new CreateProject();
        ui.execute();
    }
    //getting nearest projects and sellers
    private void getProjects(String latitude1,String longitude1,String city1) {
        final String latitude=latitude1;
        final String longitude=longitude1;
        final String city=city1;
        final String skill_name=newString;
        class RegisterUser extends AsyncTask<Void, Void, String>  {
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data1 = new HashMap<String,String>();
                data1.put("latitude", latitude);
                data1.put("longitude", longitude);
                // Sends the city instead of a radius and user id, to the same endpoint
                // getProjectsByRadius uses.
                data1.put("city", city);
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/created_projects_sell";
                try {
                    JSONObject resp = rh.sendPostRequest(url, data1,1);
                    JSONObject status = (JSONObject) resp.get("response");
                    JSONArray jsonArray = (JSONArray) status.get("data");
                    int i = 0;
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        PostCreatedClass cc = new PostCreatedClass();
                        int count = i + 1;
                        cc.slNo = count;
                        //PROJECT TITLE   DESCRIPTION  BUDGET DAYS  ID HIRER ID
                        cc.projectId = obj.getInt("id");
                        cc.projectTitle = obj.getString("subject_line");
                        cc.description = obj.getString("description");
                        cc.budgetRange = obj.getString("price");
                        cc.days = obj.getString("days");
                        cc.hirer_id=obj.getInt("hirer_id");
                        cc.custom_input=obj.getInt("custom_input");
                        cc.custom_input_hour=obj.getInt("custom_input_hour");
                        cc.flag_type=obj.getInt("flag_type");
                        cc.bids = "";
                        cc.post_type=obj.getString("post_type");
                        cc.purpose=obj.getString("purpose");
                        // Rows go into m_parts from the worker thread at index 0, reversing the
                        // response order.
                        m_parts.add(0,cc);
                    }
                    String msg = status.getString("status");
                    return msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Does not show the dialog; getCurrentLocation dismissed it just before calling
                // here, so no progress message is visible during this fetch.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                displayData();
                if(dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }
        RegisterUser ui = new RegisterUser();
        ui.execute();
    }

    //set Adaper to ListView
    private void displayData() {
        // getActivity is null once the fragment is detached; then no new adapter is built and
        // m_adapter keeps its previous value, which is null if none was built yet.
        if(getActivity() !=null) {
            m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts,this, this, this, this);
            m_adapter.notifyDataSetChanged();
        }
        listView.setAdapter(m_adapter);
        // Closes the shared progress dialog for whichever task called this.
        dialog.cancel();
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog if a fetch was still running when the fragment is destroyed.
        if(dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    //Initialising Shared Preference
    private SharedPreferences getSharedpreferences()
    {
        // Uses the application context, so no attached activity is needed; the file name is the
        // same string used as the distance key.
        return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving),Context.MODE_PRIVATE);
    }
    private SharedPreferences getLatitudePreference(){
        // Needs an attached activity, unlike the distance file.
        SharedPreferences prefs =getActivity().getSharedPreferences(getString(R.string.latitude_saved),Context.MODE_PRIVATE);
        return prefs;
    }
    private SharedPreferences getLongitudePreference(){
        SharedPreferences prefs =getActivity().getSharedPreferences(getString(R.string.longitude_saved),Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Called by the adapter with the id of the user to chat with; it records that id on the server
     * and opens the chat screen with it as the single selected id.
     */
    @Override
    public void onCustomClickListener(int receiverId){

        //passes hirer ID
        List<String> mSelectedIds=new ArrayList<>();
        Log.i("Alex, Contractors","Inside Start Chat");
        mSelectedIds.add(String.valueOf(receiverId));
        addReceiverIdToDatabase(receiverId);

        // The distinct-channel setting comes from stored preferences and is passed on to the chat
        // screen.
        final boolean isDistinct = PreferenceUtils.getGroupChannelDistinct();
        Intent intent = new Intent(getActivity(), ChatFragmentHolderC.class);
        // The raw cast holds because mSelectedIds was created as an ArrayList.
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList)mSelectedIds);
        intent.putExtra("mIsDistinct",isDistinct);
        startActivity(intent);
    }
    @Override
    public void publishOnButtonClick(int parentposition) {
    }

    @Override
    public void CancelOnButtonClick(int parentposition) {
    }

    @Override
    public void editOnButtonClick(int parentposition) {
    }

    @Override
    public void DraftOnButtonClick(int parentposition) {

    }




    @Override
    public void onStartButtonClick(int parentposition, int task_id, int milestone_id, int freeMile) {
    }

    @Override
    public void onAwardButtonClick(int parentposition, String post_type, int biddder_id, int bid_amount) {

    }

    /**
     * The adapter's argument is passed on as the "bidder_id" extra, not used as a list index.
     */
    @Override
    public void onMyClickListener1(int position) {
        //this is BidderId

        Intent ia=new Intent(getActivity(),WorkGallery2HHH.class);
        ia.putExtra("bidder_id",position);
        startActivity(ia);
    }
    /**
     * Same as onMyClickListener1: the argument becomes the "bidder_id" extra for the same screen.
     */
    @Override
    public void onMyClickListener2(int position) {
        //this is BidderId

        Intent ia=new Intent(getActivity(),WorkGallery2HHH.class);
        ia.putExtra("bidder_id",position);
        startActivity(ia);
    }

    @Override
    public void onMyClickListener4(int position) {

        // hirer_id is the signed-in user's id, and project_id is the value the adapter passed in.
        Intent intent = new Intent(getActivity(), AttachedFilesGridForPostCreatedSell.class);
        intent.putExtra("hirer_id", cont_id);
        intent.putExtra("project_id", position);
        startActivity(intent);
    }
    @Override
    public void onMyClickListener3(int position) {


    }
    /**
     * This is not an override, since Fragment has no back callback. It runs only when called
     * directly, and starts IconTabBar.
     */
    public void onBackPressed() {
        // If IconTabBar is already in the task, CLEAR_TOP finishes the activities above it.
        Intent intent=new Intent(getActivity(),IconTabBar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        // Follows startActivity and finish so these animations replace the default transition.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    /**
     * Sends one id to the add-chat-user endpoint as both user_id and receiver_id.
     */
    private void addReceiverIdToDatabase(int hirer_id) {
        final int hirerId=hirer_id;
        final String assignee_id=String.valueOf(hirerId);

        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler handler = new RequestHandler(getActivity());
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(hirerId));
                data.put("receiver_id", assignee_id);
                String urls = "https://www.api-host.example/contractors/php_web_service/public_html/index.php/add_chat_user";
                String msg = null;
                try {
                    JSONObject response = handler.sendPostRequest(urls, data,1);

                    JSONObject response1 = (JSONObject) response.get("response");
                    // The status is read and discarded; a missing status key throws, is caught,
                    // and leaves msg null.
                    response1.getInt("status");
                    msg = response1.getString("message");
                    Log.i("Alex, web response",response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is looked up in the fragment's view on the UI thread, shown while the
                // request runs, and hidden in onPostExecute whatever the result.
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        AddUser ui = new AddUser();
        ui.execute();
    }

}
