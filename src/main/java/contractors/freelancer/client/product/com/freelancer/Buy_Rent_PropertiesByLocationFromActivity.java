/*
 * Shows property posts found near the device in a list, lets the user choose a search radius, and
 * opens profile, chat, gallery and attachment screens from the list rows. When the view is
 * created, the last known device location is looked up and saved as strings in two preference
 * files. A background task then posts those coordinates, the radius and the session user id to a
 * web endpoint. The parsed rows replace the contents of m_parts, and displayData binds a fresh
 * adapter over that list. A single ProgressDialog field is shared by the loading steps: the first
 * load shows it, and displayData and onDestroy cancel it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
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
 * Each SellPostCreatedViewAdapter built here receives this fragment four times as its listener, so
 * the adapter's row and button callbacks come back to the interface methods near the end of this
 * class.
 */
public class Buy_Rent_PropertiesByLocationFromActivity extends Fragment implements MyCustomClickListener ,MyCustomClickListener1, MyCustomClickListener2, MyCustomClickListener3 {

    private Runnable viewParts;
    private SellPostCreatedViewAdapter m_adapter;
    /**
     * Backing list for every adapter this fragment creates. Adapters hold it by reference, so
     * clearing or refilling it changes what the bound list shows once the adapter is notified or
     * rebound.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<>();
    ListView listView;
    SessionManager sm;
    /**
     * One progress dialog reused by the first load and by the tasks below. displayData, the tasks'
     * onPostExecute methods and onDestroy all cancel it.
     */
    ProgressDialog dialog;
    /**
     * The latitude and longitude each live in their own preference file, named by the same string
     * resource that serves as the key. Values are stored as strings, so a latitude of 12.5 is
     * saved as "12.5".
     */
    SharedPreferences latitudePref;
    SharedPreferences longitudePref;
    /**
     * Copy of cont_id taken once in onCreateView. It is sent as user_id in the radius search and
     * as id in the server location lookup.
     */
    int bidder_id;
    TextView change;
    TextView go;
    EditText city;
    SharedPreferences sharedPref;
    /**
     * The host activity's "skill_passed" extra, or null when the activity intent has no extras.
     */
    String newString;
    /**
     * Numeric id of the logged-in user, parsed from the session. It stays 0 if the session list is
     * empty.
     */
    int cont_id;
    ArrayList<LoginDBClass> lac;
    private ImageView settings;
    Button button;
    /**
     * The last fix is also kept in memory, but the searches read the saved preference strings, not
     * these fields.
     */
    private double latitude;
    private double longitude;
    private FusedLocationProviderClient fusedLocationClient;
    View view;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.location_fragment_jobs, container, false);
        // The extras come from the host activity's intent, not from fragment arguments, so the
        // value depends on how the activity was started.
        Bundle extras = getActivity().getIntent().getExtras();
        latitudePref = getLatitudePreference();
        longitudePref = getLongitudePreference();
        settings = view.findViewById(R.id.settings);
        listView = view.findViewById(R.id.listView112);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        sm=new SessionManager(getActivity());
        lac=sm.getUserId();
        // Each session entry overwrites cont_id, so the last entry wins: entries with ids "7" then
        // "12" leave 12. A non-numeric id makes Integer.parseInt throw, and onCreateView fails.
        for(LoginDBClass lc:lac)
        {
            cont_id=Integer.parseInt(lc.getUser_id());
        }
        bidder_id=cont_id;
        dialog = new ProgressDialog(getActivity());
        sharedPref = getSharedpreferences();
        // Inside this listener, the local Dialog named dialog shadows the ProgressDialog field, so
        // dialog here means the distance picker.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar3 = dialog.findViewById(R.id.demo_3_seek_bar_2);
                // The slider opens at 25 every time, the same radius the first search uses,
                // whatever distance was saved before.
                bubbleSeekBar3.setProgress(25);
                float min = bubbleSeekBar3.getMin();
                float max = bubbleSeekBar3.getMax();
                bubbleSeekBar3.setBubbleColor(getResources().getColor(R.color.middlegrey));
                bubbleSeekBar3.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                bubbleSeekBar3.setTrackColor(getResources().getColor(R.color.colorPurple));
                bubbleSeekBar3.setThumbColor(getResources().getColor(R.color.orange1));
                bubbleSeekBar3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // On release, the chosen distance is written as a string to the distance
                        // preference file under its key.
                        int prog = bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor bor = sharedPref.edit();
                        // The default is an empty string, so this check passes and the editor
                        // clears the file. SharedPreferences applies clear before the puts of the
                        // same editor, so the file ends up holding only the new distance. commit
                        // writes synchronously on the main thread.
                        if (sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null)
                            bor.clear();
                        bor.putString(getString(R.string.distance_fragment_saving), String.valueOf(prog));
                        bor.commit();

                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    }

                });

                final TextView btn = (TextView) dialog.findViewById(R.id.button1);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The distance the slider shows, 25 until it is moved.
                        String distance = String.valueOf(bubbleSeekBar3.getProgress());
                        // The list is emptied and rebound before a new radius search, so old
                        // results leave the screen while the new search runs.
                        m_parts.clear();
                        // The new adapter is built over the just-emptied m_parts, so the list
                        // shows nothing until the radius task's onPostExecute refills it and
                        // displayData rebinds.
                        m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);

                        // The search starts once the location lookup has saved the coordinates.
                        getCurrentLocationForRadius(distance);
                        // This closes the distance picker, not the progress dialog; the picker is
                        // closed before the location lookup answers.
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });

        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // The progress dialog opens before the first search. Its message changes to "Loading..."
        // when the radius task starts.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();

        // The first search uses a radius of 25, matching the slider's starting value.
        String distance="25";
        getCurrentLocationForRadius(distance);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's PostCreatedClass is passed whole as an intent extra, so the
                // seller profile screen receives the same fields the list row was built from.
                PostCreatedClass projectObj = (PostCreatedClass)parent.getItemAtPosition(position);
                Intent i=new Intent(getActivity(),PropertySellerProfileActivity.class);
                i.putExtra("projectObj",projectObj);
                startActivity(i);
            }
        });
        return view;
    }
    /**
     * Caches the last known device position as strings in the latitude and longitude preference
     * files, then searches within the radius. A null location leaves the previously saved values
     * untouched.
     */
    private void getCurrentLocationForRadius(final String radius) {
        // The client is built from the application context, but the success listener is bound to
        // the activity, so the listener is dropped if the activity stops before the lookup
        // completes.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity().getApplicationContext());
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            SharedPreferences.Editor lat = latitudePref.edit();
                            lat.putString(getString(R.string.latitude_saved), String.valueOf(latitude));
                            lat.commit();
                            SharedPreferences.Editor longi = longitudePref.edit();
                            longi.putString(getString(R.string.longitude_saved), String.valueOf(longitude));
                            longi.commit();
                        }
                        // The search runs whether or not a fix arrived. With a null location it
                        // falls back to coordinates saved by an earlier call.
                        getProjectsByRadius(radius);
                    }
                });
    }

    /**
     * Posts the saved coordinates, the radius and the user id to the sell-posts endpoint from a
     * background task. On the main thread it then swaps the parsed rows into m_parts and rebinds
     * the list.
     */
    private void getProjectsByRadius(final String radius) {

        final String skill = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            /**
             * Rows are collected here off the main thread and copied into m_parts only in
             * onPostExecute, so the bound adapter's list changes only on the main thread.
             */
            private final ArrayList<PostCreatedClass> rows = new ArrayList<>();
            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();


                // These are read when the background task runs, after getCurrentLocationForRadius
                // saved the last fix; empty strings if no fix was ever saved.
                String latitude = latitudePref.getString(AppController.getAppContext().getString(R.string.latitude_saved), "");
                String longitude = longitudePref.getString(AppController.getAppContext().getString(R.string.longitude_saved), "");
                int contractor_id = bidder_id;

                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("radius", radius);
                params.put("user_id", String.valueOf(contractor_id));

                // A Toast must be shown from the main thread, so it is posted to the main looper.
                // With radius "25" the text reads "Searching Jobs within Distance25km".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(AppController.getAppContext(),"Searching Jobs within Distance"+radius+"km",Toast.LENGTH_SHORT).show();
                    }


                });

                String URL = "https://www.jobboard.example/contractors/php_web_service/public_html/index.php/created_projects_sell";

                try {
                    // The response must hold a "response" object with a "data" array. If either
                    // key is missing, a JSONException is thrown and no rows are parsed.
                    JSONObject result = rh.sendPostRequest(URL, params,1);
                    JSONObject jb = (JSONObject) result.get("response");
                    JSONArray jsonArr = (JSONArray) jb.get("data");
                    int k = 0;
                    while (k < jsonArr.length()) {
                        JSONObject jsonobj = (JSONObject) jsonArr.get(k);

                        PostCreatedClass p = new PostCreatedClass();
                        // slNo numbers the rows in server order, starting at 1.
                        p.slNo = k + 1;
                        p.projectId = jsonobj.getInt("id");
                        p.projectTitle = jsonobj.getString("subject_line");
                        p.description = jsonobj.getString("description");
                        // This endpoint's rows are read with "price" for the budget, as
                        // getProjects reads them from the same URL.
                        p.budgetRange = jsonobj.getString("price");
                        p.days = jsonobj.getString("days");
                        p.hirer_id = jsonobj.getInt("hirer_id");
                        p.custom_input = jsonobj.getInt("custom_input");
                        p.custom_input_hour = jsonobj.getInt("custom_input_hour");
                        p.flag_type = jsonobj.getInt("flag_type");
                        p.link = jsonobj.getString("link");
                        p.client = jsonobj.getString("CLIENT");
                        p.url = jsonobj.getString("url");
                        p.purpose = jsonobj.getString("purpose");
                        p.location = jsonobj.getString("user_location");
                        // Bids are not part of this response, so each row starts with an empty
                        // string.
                        p.bids = "";
                        p.post_type = jsonobj.getString("post_type");


                        // Each row is inserted at the front, so the server's order is reversed:
                        // rows A, B, C arrive and are listed as C, B, A with slNo 3, 2, 1.
                        rows.add(0, p);

                        k++;
                    }


                    // The status string is returned, but onPostExecute does not branch on it; the
                    // rows are shown whatever it says.
                    return jb.getString("status");

                } catch (
                        JSONException e) {

                    // Rows parsed before the failing field are still shown by onPostExecute,
                    // which receives a null status.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the first load's message on the shared dialog and stops it closing on
                // outside touches.
                dialog.setMessage("Loading...");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Clearing and then adding replaces earlier results, so repeated radius searches
                // do not pile up rows.
                m_parts.clear();
                m_parts.addAll(rows);

                // displayData already cancels the dialog, so the check below usually finds it
                // closed.
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();

                }



            }
        }

        RegisterUser rU = new RegisterUser();
        rU.execute();

    }
    /**
     * Searches posts by the city typed into the city field. Only the text before the first comma
     * is sent, so "Leeds, UK" sends "Leeds". Empty text sends an empty city.
     */
    private void getProjectsByLocation() {
        final String places = city.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, String> {


            double closest[] = new double[50];
            TextView txtPrompt;
            int numberOfResults = 25;
            String destination;
            private ArrayList<UserProfile> m_parts1;
            String lat1;
            String lng1;
            String lat2;
            String lng2;
            String longLat;
            String lati;

            protected String doInBackground(Object... objects) {

                m_parts1 = new ArrayList<>();

                // split on a string with no comma returns the whole string as the single element,
                // so get(0) always has a value.
                List<String> placesString = Arrays.asList(places.split(","));
                String city = placesString.get(0);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("city", city);
                String URL = "https://www.jobboard.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities";
                try {
                    JSONObject result = rh.sendPostRequest(URL, params,1);
                    JSONObject jb = (JSONObject) result.get("response");
                    JSONArray jsonArr = (JSONArray) jb.get("data");
                    int k = 0;
                    while (k < jsonArr.length()) {
                        JSONObject jsonobj = (JSONObject) jsonArr.get(k);


                        PostCreatedClass p = new PostCreatedClass();
                        p.slNo = k + 1;
                        p.projectId = jsonobj.getInt("id");
                        p.projectTitle = jsonobj.getString("subject_line");
                        p.description = jsonobj.getString("description");
                        // Rows from this endpoint carry the amount under "budget" rather than
                        // "price".
                        p.budgetRange = jsonobj.getString("budget");
                        p.days = jsonobj.getString("days");
                        p.hirer_id = jsonobj.getInt("hirer_id");
                        p.custom_input = jsonobj.getInt("custom_input");
                        p.custom_input_hour = jsonobj.getInt("custom_input_hour");
                        p.flag_type = jsonobj.getInt("flag_type");

                        p.bids = "";
                        p.post_type = jsonobj.getString("post_type");


                        // Rows are put at the front of m_parts without clearing it first, so they
                        // land on top of whatever the list already holds, in reverse server order.
                        m_parts.add(0, p);

                        k++;
                    }


                    return jb.getString("status");

                } catch (
                        JSONException e) {

                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setCanceledOnTouchOutside(false);
                // Shows the shared dialog with a location message; displayData or the check below
                // closes it when the task ends.
                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();

                }


            }
        }

        MapLocation t = new MapLocation();
        t.execute();
    }


    /**
     * Fetches the location the server holds for the current user. It runs getProjects with that
     * location, then saves the coordinates to the two preference files.
     */
    private void getCurrentLocation() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            @Override
            protected UserProfile doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();

                params.put("id", String.valueOf(bidder_id));
                UserProfile user = new UserProfile();
                String URL = "https://www.jobboard.example/contractors/php_web_service/public_html/index.php/current_location";


                try {
                    JSONObject result = rh.sendPostRequest(URL, params,1);
                    JSONObject jb = (JSONObject) result.get("response");
                    JSONArray jsonArr = (JSONArray) jb.get("data");
                    int k = 0;
                    // Every row overwrites the same UserProfile, so with several rows the last
                    // row's coordinates and city are used. With no rows, the profile keeps the
                    // values it was created with.
                    while (k < jsonArr.length()) {
                        JSONObject jsonobj = (JSONObject) jsonArr.get(k);


                        user.slNo = k+1;
                        user.latitude = jsonobj.getString("latitude");
                        user.longitude = jsonobj.getString("longitude");
                        user.city = jsonobj.getString("city");


                        k++;


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return user;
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
                // getProjects starts before the coordinates are saved. It receives them as
                // arguments, so that search does not depend on the saves below.
                getProjects(s.getLatitude(), s.getLongitude(), s.getCity());

                SharedPreferences.Editor lat = latitudePref.edit();
                // As with the distance file, the check passes and clear empties the latitude file
                // before the new value is stored.
                if (latitudePref.getString(AppController.getAppContext().getResources().getString(R.string.latitude_saved), "") != null)
                    lat.clear();
                lat.putString(AppController.getAppContext().getString(R.string.latitude_saved), s.getLatitude());
                lat.commit();

                SharedPreferences.Editor longi = longitudePref.edit();
                if (longitudePref.getString(AppController.getAppContext().getResources().getString(R.string.longitude_saved), "") != null)
                    longi.clear();
                longi.putString(AppController.getAppContext().getString(R.string.longitude_saved), s.getLongitude());
                longi.commit();


            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Same endpoint as the radius search, but keyed by coordinates and city with no radius or user
     * id. Rows are read with "price" and "purpose".
     */
    private void getProjects(final String latitude, final String longitude, final String city) {


        final String skill = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("city", city);

                String URL = "https://www.jobboard.example/contractors/php_web_service/public_html/index.php/created_projects_sell";


                try {
                    JSONObject result = rh.sendPostRequest(URL, params,1);
                    JSONObject jb = (JSONObject) result.get("response");
                    JSONArray jsonArr = (JSONArray) jb.get("data");
                    int k = 0;
                    while (k < jsonArr.length()) {
                        JSONObject jsonobj = (JSONObject) jsonArr.get(k);


                        PostCreatedClass p = new PostCreatedClass();
                        p.slNo = k + 1;
                        p.projectId = jsonobj.getInt("id");
                        p.projectTitle = jsonobj.getString("subject_line");
                        p.description = jsonobj.getString("description");
                        p.budgetRange = jsonobj.getString("price");
                        p.days = jsonobj.getString("days");
                        p.hirer_id = jsonobj.getInt("hirer_id");
                        p.custom_input = jsonobj.getInt("custom_input");
                        p.custom_input_hour = jsonobj.getInt("custom_input_hour");
                        p.flag_type = jsonobj.getInt("flag_type");

                        p.bids = "";
                        p.post_type = jsonobj.getString("post_type");
                        p.purpose = jsonobj.getString("purpose");




                        // Rows are put at the front of m_parts without clearing it, so they join
                        // any rows already listed, in reverse server order.
                        m_parts.add(0, p);

                        k++;
                    }


                    return jb.getString("status");

                } catch (
                        JSONException e) {

                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only locks the shared dialog against outside touches; it does not show the
                // dialog. A dialog is visible here only if an earlier step left it open.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();

                }


            }
        }

        RegisterUser rU = new RegisterUser();
        rU.execute();

    }

    /**
     * Builds a new adapter over m_parts while the fragment is attached; when detached, the
     * previous adapter, possibly null, is set again. It also cancels the shared progress dialog,
     * so each task's later cancel finds it already closed.
     */
    private void displayData() {
        if(getActivity() != null)
        {
            m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this,Buy_Rent_PropertiesByLocationFromActivity.this);
            m_adapter.notifyDataSetChanged();
        }
        listView.setAdapter(m_adapter);
        dialog.cancel();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }

    @Override
    public void onDestroy() {
        // Closes the shared progress dialog if a task left it open when the fragment is destroyed.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }



    private SharedPreferences getSharedpreferences() {
        // The distance file is opened through the application context and named by the same string
        // used as its key.
        return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
    }

    private SharedPreferences getLatitudePreference() {
        // Opened through the activity, so it needs the fragment to be attached; onCreateView calls
        // it while that holds.
        return getActivity().getSharedPreferences(getString(R.string.latitude_saved), getActivity().MODE_PRIVATE);
    }

    private SharedPreferences getLongitudePreference() {
        return getActivity().getSharedPreferences(getString(R.string.longitude_saved), getActivity().MODE_PRIVATE);

    }


    @Override
    public void CancelOnButtonClick(int position) {

    }

    @Override
    public void DraftOnButtonClick(int position) {

    }

    @Override
    public void editOnButtonClick(int position) {

    }

    @Override
    public void onStartButtonClick(int position, int profId, int id, int post) {

    }

    @Override
    public void onCustomClickListener(int position) {
        // Starts a chat with the user whose id the adapter passes as position. The id is recorded
        // on the server and also handed to ChatFragmentHolderC as a one-item string list, along
        // with the distinct-channel setting.
        List<String> mSelectedIds = new ArrayList<>();
        Log.i("Alex, Contractors", "Inside Start Chat");
        mSelectedIds.add(String.valueOf(position));
        // The server call runs in the background, and the chat screen opens without waiting for
        // it.
        addReceiverIdToDatabase(position);
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
        Intent intent = new Intent(getActivity(), ChatFragmentHolderC.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>)mSelectedIds);
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener1(int position) {
        // The value the adapter passes is forwarded to WorkGallery2HHH under the "bidder_id" key.
        Intent i = new Intent(getActivity(), WorkGallery2HHH.class);
        i.putExtra("bidder_id",position);
        startActivity(i);

    }

    @Override
    public void onMyClickListener2(int position) {
        // Same target screen and extra as onMyClickListener1.
        Intent i = new Intent(getActivity(), WorkGallery2HHH.class);
        i.putExtra("bidder_id",position);
        startActivity(i);

    }

    @Override
    public void onAwardButtonClick(int position, String mod, int pro_id, int bid_price) {

    }

    @Override
    public void onMyClickListener3(int position) {

    }

    @Override
    public void publishOnButtonClick(int position) {

    }


    @Override
    public void onMyClickListener4(int position) {
        // Sends the current user's id as "hirer_id" and the value passed by the adapter as
        // "project_id".
        Intent intent = new Intent(getActivity(), AttachedFilesGridForPostCreatedSell.class);
        intent.putExtra("hirer_id", cont_id);
        intent.putExtra("project_id", position);

        startActivity(intent);
    }


    /**
     * Not a Fragment override, so it runs only when something calls it. It switches to
     * IconTabBar.
     */
    public void onBackPressed() {
        Intent intent= new Intent(getActivity(), IconTabBar.class);
        // CLEAR_TOP closes the screens above an IconTabBar that is already in the task, instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        // Called right after finish, so this custom animation replaces the default transition for
        // this switch.
        getActivity().overridePendingTransition ( R.anim.enter, R.anim.exit );


    }
    /**
     * Posts the given id to the chat-user endpoint as both user_id and receiver_id. The fragment's
     * progress bar is visible while the request runs.
     */
    private void addReceiverIdToDatabase(final int hirer_id)
    {
        class AddUser extends AsyncTask<Void, Void, String> {
            int hirerId = hirer_id;
            String assignee_id = String.valueOf(hirerId);
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(getActivity());
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(hirerId));
                params.put("receiver_id", assignee_id);

                String URL = "https://www.jobboard.example/contractors/php_web_service/public_html/index.php/add_chat_user";


                try {
                    JSONObject result = rh.sendPostRequest(URL, params,1);
                    JSONObject jb = (JSONObject) result.get("response");
                    int status = jb.getInt("status");
                    String message = jb.getString("message");
                    Log.i("Alex, web response", result.toString());
                    // Returns the server message, or null on a JSON error. onPostExecute does not
                    // read the result; it only hides the bar.
                    return message;

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up from the fragment's root view, so that layout must contain a
                // progressBar view, or setVisibility throws.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser au = new AddUser();

        au.execute();
    }
}
