/*
 * Lists posted projects near the signed-in user and opens project screens from the rows. On
 * creation it asks the server for the user's stored coordinates, saves them in two preference
 * files, then requests projects within a radius (25 by default) and shows them. The settings icon
 * opens a slider dialog; its button empties the list and reruns the same location-then-radius
 * chain with the chosen distance. Every task shares the m_parts list that backs the adapter and a
 * single ProgressDialog. Row taps open PostABidActivity, and the adapter's button callbacks open
 * map, estimate and file screens.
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

import com.xw.repo.BubbleSeekBar;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to each AllPostedProjectsAdapter it builds, so the adapter's row events arrive at
 * the callback methods below.
 */
public class LocationFragmentProjects extends Fragment implements MyCustomClickListener10 {
    ListView listView;
    String newString;
    /**
     * Signed-in user's id, copied from cont_id in onCreateView; every request here sends it, under
     * "id", "user_id" or "bidder_id" depending on the endpoint.
     */
    int bidder_id;
    int cont_id;
    /**
     * Backing list for the adapter and for all loading tasks; the slider dialog button is the only
     * place it is cleared, so repeated loads otherwise keep adding rows.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    private AllPostedProjectsAdapter m_adapter;
    private Runnable viewParts;
    EditText city;
    Button button;
    TextView go;
    TextView change;
    private ImageView settings;
    View view;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;

    // shared pref file for the selected distance
    SharedPreferences sharedPref;
    /**
     * One progress dialog for all tasks; each onPreExecute sets its own message and shows it, and
     * each onPostExecute dismisses or cancels it.
     */
    ProgressDialog dialog;



    // shared pref for latitude
    SharedPreferences latitudePref;

    // shared preference for longitude
    SharedPreferences longitudePref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.location_fragment_jobs, container, false);

        // Extras come from the host activity's intent, not from fragment arguments; newString
        // stays null when there are none.
        Bundle extras = getActivity().getIntent().getExtras();

        // The preference files are opened here, while the fragment is attached, because both
        // getters call getActivity().
        latitudePref = getLatitudePreference();
        longitudePref = getLongitudePreference();
        settings = (ImageView)view.findViewById(R.id.settings);
        listView = (ListView)view.findViewById(R.id.listView112);


        if(extras==null) {
            newString= null;
        } else{
            newString= extras.getString("skill_passed");
        }
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Each entry overwrites cont_id, so the last id wins: entries "7" then "12" leave 12. With
        // no entries it stays 0, and a non-numeric id makes parseInt throw NumberFormatException.
        for(LoginDBClass lc : lac){
            cont_id  = Integer.parseInt(lc.getUser_id());
        }
        bidder_id = cont_id;

        dialog = new ProgressDialog(getActivity());


        // get shared pref for the selected distance
        sharedPref = getSharedpreferences();



        settings.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This local Dialog shadows the ProgressDialog field inside the listener, so
                // dialog.cancel() in the button handler closes the slider, not the progress
                // dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar2 = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);
                // Starts at 25, the same radius the initial load passes at the end of
                // onCreateView.
                bubbleSeekBar2.setProgress(25);
                float minimum = bubbleSeekBar2.getMin();
                float currentProgress = bubbleSeekBar2.getMax();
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
                        // Runs on release, not while dragging, so only the final position is
                        // toasted and saved.
                        int pro = bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        // create a shared editor
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // clear previously saved values
                        if (sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null) {
                            // Android applies an editor's clear before its puts on commit, so when
                            // the clear runs the distance file is emptied and the new value still
                            // remains.
                            editor.clear();
                        }
                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(pro));
                        // commit writes synchronously on the main thread; its success result is
                        // not checked.
                        editor.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                //adding button click event

                TextView dialogButton = (TextView) dialog.findViewById(R.id.button1);
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // The distance the slider shows, 25 until it is moved.
                        String value = String.valueOf(bubbleSeekBar2.getProgress());
                        // Emptying m_parts and installing a fresh adapter blanks the list at once;
                        // the radius task later prepends its rows into this same list.
                        m_parts.clear();
                        m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8,
                                m_parts,LocationFragmentProjects.this);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // Reruns the whole chain with the slider value, for example "40": location
                        // fetch, preference save, then radius search.
                        getCurrentLocationForRadius(value);
                        dialog.cancel();


                    }
                });
                dialog.show();
            }
        });

        Thread thread =  new Thread(null,viewParts, "MagentoBackground");
        thread.start();
        // This message is replaced almost at once by the location task's onPreExecute, which shows
        // the same dialog again.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();

        // Initial load with radius "25"; the search toast reports the value in km.
        getCurrentLocationForRadius("25");

        // on item click of list view
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // get the selected item
                AllPostedProjectsClass product = (AllPostedProjectsClass)adapterView.getItemAtPosition(i);
                // Intent to PostABidActivity class
                Intent intent = new
                        Intent(getActivity(),PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent);
                intent.putExtra("projectObj", product);
                startActivity(intent);
            }
        });
        return view;
    }

    // get current location
    private  void getCurrentLocationForRadius(final String radius)
    {
        // Fetches the user's coordinates and then starts the radius search; the two requests run
        // in sequence because the second reads what the first stores.
        class CreateProject extends AsyncTask<Void, Void, UserProfile>
        {


            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params = new HashMap<>();
                params.put("id",String.valueOf(bidder_id));
                UserProfile u = new UserProfile();
                try {
                    JSONObject obj =  requestHandler.sendPostRequest("https://www.jobs-backend.example/contractors/php_web_service/public_html/index.php/current_location",params,1);
                    JSONObject innerObj = (JSONObject)obj.get("response");

                    JSONArray array = (JSONArray)innerObj.get("data");
                    // Every row writes into the same UserProfile, so only the last row counts: for
                    // rows A and B, B's latitude and longitude are returned and slNo is 2.
                    for(int i = 0; i < array.length(); i++) {

                        JSONObject obb = (JSONObject) array.get(i);
                        u.slNo = i + 1;
                        u.latitude = obb.getString("latitude");
                        u.longitude = obb.getString("longitude");

                    }
                } catch (JSONException e) {
                    // After a JSONException the partly filled profile is still returned, and
                    // onPostExecute saves its values and searches anyway.
                    e.printStackTrace();
                }
                return u;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Nothing more once the fragment is gone; its resources are used below.
                if (getActivity() == null) {
                    return;
                }
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // getString calls in getProjectsByRadius already see these coordinates.
                SharedPreferences.Editor editor = latitudePref.edit();
                editor.putString(getString(R.string.latitude_saved), userProfile.latitude);
                editor.apply();

                SharedPreferences.Editor editorLongitude = longitudePref.edit();
                editorLongitude.putString(getString(R.string.longitude_saved), userProfile.longitude);
                editorLongitude.apply();
                // Started only after both saves, so the search uses the fresh coordinates; radius
                // is the value this method was called with.
                getProjectsByRadius(radius);

            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    // get the projects to user's location by set radius
    private void getProjectsByRadius(final String radius)
    {
        final String categoryName = newString;
        // Posts coordinates, radius and user id to projects_by_radius and gathers the returned
        // rows off the main thread.
        class RegisterUser extends AsyncTask<Void, Void, String>
        {
            /**
             * Rows collect here in the background and join m_parts only in onPostExecute on the
             * main thread, so the adapter's list is not changed from the worker.
             */
            private final ArrayList<AllPostedProjectsClass> found = new ArrayList<AllPostedProjectsClass>();

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                // Each coordinate falls back to an empty string when the location step saved
                // nothing under its key.
                String latitude = latitudePref.getString(AppController.getAppContext().getString(R.string.latitude_saved),"");
                String longitude = longitudePref.getString(AppController.getAppContext().getString(R.string.longitude_saved),"");
                int user_id = bidder_id;
                params1.put("latitude",latitude);
                params1.put("longitude",longitude);
                params1.put("radius",radius);
                params1.put("user_id", String.valueOf(user_id));

                // doInBackground runs on a worker thread, so the toast is posted to the main
                // looper; radius "40" shows "Searching Jobs within Distance40km".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppController.getAppContext(),"Searching Jobs within Distance"+radius+"km",Toast.LENGTH_SHORT).show();
                    }
                });



                try {
                    JSONObject obj =  requestHandler.sendPostRequest("https://www.jobs-backend.example/contractors/php_web_service/public_html/index.php/projects_by_radius",params1,1);
                    JSONObject innerObj = (JSONObject)obj.get("response");

                    JSONArray array = (JSONArray)innerObj.get("data");
                    for(int i = 0; i < array.length(); i++) {

                        JSONObject obb = (JSONObject) array.get(i);
                        AllPostedProjectsClass projectsClass = new AllPostedProjectsClass();
                        projectsClass.slNo = i + 1;
                        projectsClass.projectId = obb.getInt("id");
                        projectsClass.projectTitle = obb.getString("subject_line");
                        projectsClass.description = obb.getString("description");
                        projectsClass.budgetRange = obb.getString("budget");
                        projectsClass.days = obb.getString("days");
                        projectsClass.hirer_id = obb.getInt("hirer_id");
                        projectsClass.custom_input = obb.getInt("custom_input");
                        projectsClass.custom_input_hour = obb.getInt("custom_input_hour");
                        projectsClass.flag_type = obb.getInt("flag_type");
                        projectsClass.bids = "";
                        projectsClass.post_type = obb.getString("post_type");
                        projectsClass.post_date = obb.getString("post_date");
                        projectsClass.status = obb.getString("status");
                        // Inserting at index 0 shows rows in reverse server order, while slNo
                        // still numbers them in server order. With three rows, the list shows slNo
                        // 3, 2, 1. The rows join m_parts on the main thread in onPostExecute.
                        found.add(0, projectsClass);
                    }
                    // The status string is not checked by onPostExecute. The rows read are added
                    // and displayed even when null is returned after a JSONException.
                    return innerObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Loading...");
                dialog.show();
                // Outside touches cannot dismiss the dialog; it is closed in onPostExecute.
                dialog.setCanceledOnTouchOutside(false);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Prepending puts the new rows, already reversed, ahead of any rows still in
                // m_parts.
                m_parts.addAll(0, found);
                displayData();
                if(dialog.isShowing()){

                    dialog.cancel();
                }
            }

        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    private void getProjectsByLocation()
    {
        // The city text is read on the calling thread before the task starts, so the background
        // work never touches the view.
        final String places = city.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, String> {
            private ArrayList<UserProfile> m_parts1;
            double[] closest = new double[50];
            String lng1, lng2, lati;
            int numberOfResults = 25;
            String lat1, lat2, longLat;
            String destination;
            TextView txtPrompt;

            @Override
            protected String doInBackground(Object... params) {
                m_parts1 = new ArrayList<UserProfile>();
                // Only the text before the first comma is sent: "Springfield, Ohio" gives
                // "Springfield". Text without a comma is sent whole, and empty text sends an empty
                // city.
                List<String> myList1 = new ArrayList<String>(Arrays.asList(places.split(",")));
                String city1 = myList1.get(0);
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                params1.put("city",city1);
                try {
                    JSONObject obj =  requestHandler.sendPostRequest("https://www.jobs-backend.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities",params1,1);
                    JSONObject innerObj = (JSONObject)obj.get("response");

                    JSONArray array = (JSONArray)innerObj.get("data");
                    for(int i = 0; i < array.length(); i++) {

                        JSONObject obb = (JSONObject) array.get(i);
                        AllPostedProjectsClass projectsClass = new AllPostedProjectsClass();
                        projectsClass.slNo = i + 1;
                        projectsClass.projectId = obb.getInt("id");
                        projectsClass.projectTitle = obb.getString("subject_line");
                        projectsClass.description = obb.getString("description");
                        projectsClass.budgetRange = obb.getString("budget");
                        projectsClass.days = obb.getString("days");
                        projectsClass.hirer_id = obb.getInt("hirer_id");
                        projectsClass.custom_input = obb.getInt("custom_input");
                        projectsClass.custom_input_hour = obb.getInt("custom_input_hour");
                        projectsClass.flag_type = obb.getInt("flag_type");
                        projectsClass.bids = "";
                        projectsClass.post_type = obb.getString("post_type");
                        projectsClass.post_date = obb.getString("post_date");
                        // Rows are prepended straight into m_parts, reversing server order, and
                        // unlike the radius search no status field is read for them.
                        m_parts.add(0, projectsClass);
                    }


                    return innerObj.getString("status");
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
                // Rebinds the list after the rows were added, before the dialog is cancelled.
                displayData();
                if(dialog.isShowing()){

                    dialog.cancel();
                }

            }
        }
        MapLocation mapLocation = new MapLocation();
        mapLocation.execute();
    }
    /**
     * Builds a new adapter over m_parts only while attached; when detached, the list gets the
     * previously built adapter again, or null if none was built.
     */
    private void displayData() {
        if (getActivity() != null) {

            m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8,m_parts,this);
            m_adapter.notifyDataSetChanged();
        }
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }
    /**
     * Cancels the progress dialog if a task left it showing, so it does not stay on screen after
     * the fragment is destroyed.
     */
    public void onDestroy(){
        if(dialog.isShowing()){
            dialog.cancel();

        }
        super.onDestroy();
    }
    @Override
    public void onShowMapClicked(int project_id) {

        // The map screen gets the project id plus the signed-in user's id under "contractor_id".
        Intent intent = new Intent(getActivity(), MapsDistanceAndDuration.class);
        intent.putExtra("project_id",project_id);
        intent.putExtra("contractor_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass projectsClass) {
        // Opens SendEstimateActivity with the project under "projectObj", the same key the row tap
        // uses for PostABidActivity.
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", projectsClass);
        startActivity(intent);
    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass projectsClass) {
        // Same target and extra as onSendEstimationClicked, so sent and unsent estimates open the
        // same screen.
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", projectsClass);
        startActivity(intent);
    }

    /**
     * This callback, onCallContractorClick, onSendWorkOffer, the two-int onSendEstimationClicked
     * and onShareEstimationClicked have empty bodies, so those adapter events do nothing in this
     * fragment.
     */
    @Override
    public void onSendNoteClicked(AllPostedProjectsClass projectsClass) {

    }

    @Override
    public void onCallContractorClick(int hirer_id, int status, String what) {

    }

    @Override
    public void onShowFilesClicked(int project_id) {
        // Sends the signed-in user's id under the key "hirer_id" together with the tapped
        // project's id.
        Intent intent = new Intent(getActivity(), AttachedFilesGridForPost.class);
        intent.putExtra("hirer_id", bidder_id);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
    }

    @Override
    public void onSendWorkOffer(int project_id, int hirer_id, int contractor_id) {

    }

    @Override
    public void onSendEstimationClicked(int project_id, int contractor_id) {

    }

    @Override
    public void onShareEstimationClicked(int project_id, int contractor_id) {

    }

    //get project_id to change button
    private void getProjectToChangeButton()
    {
        final String categoryName = newString;
        // Posts bidder_id to get_project_id_by_bidder; each returned row becomes a project object
        // holding only slNo and projectId_by_bid.
        class RegisterUser extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                int user_id = bidder_id;
                params1.put("bidder_id", String.valueOf(user_id));
                try {
                    JSONObject obj =  requestHandler.sendPostRequest("https://www.jobs-backend.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder",params1,1);
                    JSONObject innerObj = (JSONObject)obj.get("response");

                    JSONArray array = (JSONArray)innerObj.get("data");
                    for(int i = 0; i < array.length(); i++) {

                        JSONObject obb = (JSONObject) array.get(i);
                        AllPostedProjectsClass projectsClass = new AllPostedProjectsClass();
                        projectsClass.slNo = i + 1;
                        projectsClass.projectId_by_bid = obb.getInt("project_id_by_bid");
                        // These objects are prepended into the same m_parts as the listed
                        // projects, so displayData hands them to the adapter as rows too.
                        m_parts.add(0, projectsClass);
                    }
                    return innerObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Uses the progress bar in the fragment's layout instead of the shared dialog, so
                // the view from onCreateView must exist; onPostExecute hides it whatever the
                // request returned.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);
                displayData();
            }

        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    /**
     * Uses the application context; the same string resource names both this file and the key the
     * slider listener writes.
     */
    private SharedPreferences getSharedpreferences()
    {
        SharedPreferences sharedPref = AppController.getAppContext().getSharedPreferences(
                getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * Latitude and longitude each live in their own file, named by the same string resource used
     * as the key; getActivity() must be non-null when this runs.
     */
    private SharedPreferences getLatitudePreference()
    {
        SharedPreferences latitudePref = getActivity().getSharedPreferences(
                getString(R.string.latitude_saved), Context.MODE_PRIVATE);
        return latitudePref;
    }

    private SharedPreferences getLongitudePreference()
    {
        SharedPreferences longitudePref = getActivity().getSharedPreferences(
                getString(R.string.longitude_saved), Context.MODE_PRIVATE);
        return longitudePref;
    }
    
    
}
