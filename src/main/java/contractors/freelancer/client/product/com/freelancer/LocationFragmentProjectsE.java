/*
 * Shows a list of posted projects near the signed-in user, loaded from a web service, and lets the
 * user open a bid, map or estimate screen for each one. onCreateView gets the user id from the
 * session and starts getCurrentLocation. That task fetches the user's coordinates and city, passes
 * them to getProjects and saves them to preferences. The distance dialog starts a second chain:
 * getCurrentLocationForRadius, then getProjectsByRadius, which sends the saved coordinates with
 * the chosen radius. Loaded rows go into the shared m_parts list, which displayData binds to the
 * ListView through a new adapter, and one shared ProgressDialog is shown and closed by the
 * loaders.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyCustomClickListener10 because displayData passes this fragment to each adapter it
 * builds, and the adapter calls back on row actions. Only the map and estimate callbacks start
 * anything; the others are empty.
 */
public class LocationFragmentProjectsE extends Fragment implements MyCustomClickListener10 {

    /**
     * Replaced with a new adapter on every displayData call and in the distance dialog's button
     * handler, rather than updated in place.
     */
    private AllPostedProjectsAdapter m_adapter;
    private Runnable viewParts;
    TextView change, go;
    ListView listView;
    SessionManager sm;
    /**
     * Login rows read from the session in onCreateView; cont_id ends up holding the id parsed from
     * the last of them.
     */
    ArrayList<LoginDBClass> lac;
    int cont_id;
    /**
     * Backs every adapter this fragment builds, so the loaders change what is shown by changing
     * this list and then calling displayData.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    /**
     * The "skill_passed" extra of the host activity's intent, or null when that intent has no
     * extras.
     */
    String newString;
    EditText city;
    private ImageView settings;
    /**
     * The user id this fragment sends to the server as "id", "hirer_id" and "bidder_id", and
     * passes to the map screen as "contractor_id".
     */
    int bidder_id;
    //Progress Dialog
    ProgressDialog dialog;
    /**
     * Preferences file for the distance picked on the slider, stored as a string under the same
     * resource name as the file.
     */
    SharedPreferences sharedPref;
    /**
     * Separate files for latitude and longitude, each keyed by its own resource string;
     * getCurrentLocation writes them and getProjectsByRadius reads them.
     */
    SharedPreferences latitudePref, longitudePref;
    Button button;
    /**
     * Root view, kept so that getProjectToChangeButton can find the progress bar after
     * onCreateView has returned.
     */
    View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.location_fragment_jobs,container,false);
        // Extras come from the host activity's intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        latitudePref = getLatitudePreference();
        longitudePref = getLongitudePreference();
        settings = (ImageView) view.findViewById(R.id.settings);
        listView = (ListView) view.findViewById(R.id.listView112);

        if (extras != null) {
            newString = extras.getString("skill_passed");

        } else {
            newString = null;
        }

        sm = new SessionManager(getActivity());
        lac = sm.getUserId();

        // Each login row's id is parsed in turn, so the last one wins. For example, ids "7" then
        // "12" leave cont_id at 12, and an empty list leaves it at its default of 0. A non-numeric
        // id makes Integer.parseInt throw NumberFormatException.
        final Iterator<LoginDBClass> iterator6 = lac.iterator();
        while (iterator6.hasNext()) {
            cont_id = Integer.parseInt(iterator6.next().getUser_id());

        }
        bidder_id = cont_id;

        dialog = new ProgressDialog(getActivity());
        sharedPref = getSharedpreferences();

        // The settings icon opens a dialog where the user picks a search radius on a slider.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Dialog hides the ProgressDialog field, so inside this listener and
                // its button handler `dialog` means the slider dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");

                dialog.setCancelable(true);

                BubbleSeekBar demo_3 = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);
                // The slider starts at 25 each time the dialog opens, not at the value saved
                // earlier.
                demo_3.setProgress(25);
                demo_3.getMin();
                demo_3.getMax();
                demo_3.setBubbleColor(getResources().getColor(R.color.middlegrey));
                demo_3.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                demo_3.setTrackColor(getResources().getColor(R.color.colorPurple));
                demo_3.setThumbColor(getResources().getColor(R.color.orange1));
                demo_3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // Runs when the user lets go of the thumb and saves the value, for example
                        // "40", to the distance preferences.
                        int a = bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // getString with a default of "" returns that default when the key is
                        // absent, so clear() runs here. On commit, clear() is applied before the
                        // puts, so the whole file is emptied and then only the new distance is
                        // written.
                        if (sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null) {
                            editor.clear();
                        }
                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(a));
                        // commit() writes to disk synchronously on the main thread and returns
                        // whether the write succeeded.
                        editor.commit();


                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                TextView button = (TextView) dialog.findViewById(R.id.button1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The distance the slider shows, 25 until it is moved.
                        String mDistance = String.valueOf(demo_3.getProgress());
                        // Attaching an adapter over the cleared list empties the screen while the
                        // radius search runs.
                        m_parts.clear();
                        m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8, m_parts, LocationFragmentProjectsE.this);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // Passes the slider's current value, not the saved preference, so the
                        // search uses whatever the slider shows when the button is pressed.
                        getCurrentLocationForRadius(mDistance);

                        // Closes the slider dialog; the progress dialog is then managed by the
                        // radius loaders.
                        dialog.cancel();
                    }

                });

                dialog.show();
            }
        });

        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // Shown before the first load starts; the onPreExecute of getCurrentLocation's task then
        // replaces this message.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();


        // Starts the initial chain: fetch the user's location, then load the projects for it.
        getCurrentLocation();

        // Open the bid screen for the tapped project
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The row's project object, supplied by the adapter built over m_parts.
                AllPostedProjectsClass place = (AllPostedProjectsClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), PostABidActivity.class);
                // Copies the session from the host activity's intent so the bid screen knows who
                // is signed in.
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent);
                intent.putExtra("projectObj", place);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Fetches the user's location again, but onPostExecute does not pass it on.
     * getProjectsByRadius reads the coordinates that getCurrentLocation saved to preferences, so a
     * search before that save completes sends empty strings.
     */
    private void getCurrentLocationForRadius(String distance) {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                // The server looks up the location by the user id resolved in onCreateView.
                params.put("id", String.valueOf(bidder_id));

                UserProfile userProfile = new UserProfile();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    // Each row overwrites the same profile, so the last row's coordinates are kept
                    // and slNo ends equal to the row count. If data is empty, the profile is
                    // returned untouched.
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        i++;
                        userProfile.slNo = i;

                        userProfile.latitude = jsonRow.getString("latitude");
                        userProfile.longitude = jsonRow.getString("longitude");

                    }
                    return userProfile;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only after a JSONException, returning whatever fields were set before
                // the failure.
                return userProfile;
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
                // Closed before the next task starts; that task's onPreExecute shows the dialog
                // again with its own message.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                getProjectsByRadius(distance);
            }


        }
        CreateProject registerUser = new CreateProject();
        registerUser.execute();
    }

    /**
     * Searches projects within the given radius of the saved coordinates, then replaces the whole
     * list with the results.
     */
    private void getProjectsByRadius(String distance) {
        String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private final ArrayList<AllPostedProjectsClass> found = new ArrayList<AllPostedProjectsClass>();

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                //Referring values from Shared Preferences
                String latitude = latitudePref.getString(AppController.getAppContext().getString(R.string.latitude_saved), "");
                String longitude = longitudePref.getString(AppController.getAppContext().getString(R.string.longitude_saved), "");
                // Radius is the slider value as a string, for example "25"; the toast below shows
                // it followed by "km".
                String radius = distance;
                String a = String.valueOf(bidder_id);

                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("radius", radius);
                // The user's id is sent as hirer_id with the radius query.
                params.put("hirer_id", a);


                // doInBackground runs off the main thread, so the Toast is posted to the UI
                // thread, with the app's context, which outlives the fragment.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppController.getAppContext(), "Searching Jobs within Distance" + distance + "km", Toast.LENGTH_SHORT).show();
                    }
                });

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_location_by_radius_employer", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    // Row numbers are 1-based because i is incremented before it is copied, so the
                    // first row gets slNo 1.
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        AllPostedProjectsClass ap = new AllPostedProjectsClass();

                        i++;
                        ap.slNo = i;
                        ap.projectId = jsonRow.getInt("id");
                        ap.projectTitle = jsonRow.getString("subject_line");
                        ap.description = jsonRow.getString("description");
                        ap.budgetRange = jsonRow.getString("budget");
                        ap.days = jsonRow.getString("days");
                        ap.hirer_id = jsonRow.getInt("hirer_id");
                        ap.custom_input = jsonRow.getInt("custom_input");
                        ap.custom_input_hour = jsonRow.getInt("custom_input_hour");
                        ap.flag_type = jsonRow.getInt("flag_type");
                        ap.bids = "";//project_bid list view vala ke layiye hai
                        ap.post_type = jsonRow.getString("post_type");
                        ap.post_date = jsonRow.getString("post_date");
                        // The rows replace m_parts on the main thread in onPostExecute.
                        found.add(ap);

                    }
                    return pack.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On malformed JSON, rows parsed before the failure are still displayed.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Loading...");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Replaces rather than appends: if 10 rows are shown and 3 are found, 3 remain.
                // This runs on the main thread, so the adapter's list changes only here.
                m_parts.clear();
                m_parts.addAll(found);
                displayData();

                // cancel() also triggers the dialog's cancel listener, if one is set, before
                // dismissing it.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }


    // Loads the posted projects for the first city typed into the city field

    private void getProjectsByLocation() {
        // The text is read on the calling thread before the task starts, because the background
        // method must not touch views.
        String temp = city.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, String> {
            double[] closest = new double[50];
            int numberOfResults = 25;
            String lati, longLat;
            String destination;
            TextView txtPrompt;

            String lat1, lng1, lat2, lng2;
            private ArrayList<UserProfile> m_parts1;

            @Override
            protected String doInBackground(Object... args) {
                m_parts1 = new ArrayList<UserProfile>();
                // Only the part before the first comma is sent as the city; "Springfield, IL"
                // sends "Springfield".
                List<String> places = Arrays.asList(temp.split(","));
                String x = places.get(0);
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("city", x);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        AllPostedProjectsClass ap = new AllPostedProjectsClass();

                        i++;
                        ap.slNo = i;
                        ap.projectId = jsonRow.getInt("id");
                        ap.projectTitle = jsonRow.getString("subject_line");
                        ap.description = jsonRow.getString("description");
                        ap.budgetRange = jsonRow.getString("budget");
                        ap.days = jsonRow.getString("days");
                        ap.hirer_id = jsonRow.getInt("hirer_id");
                        ap.custom_input = jsonRow.getInt("custom_input");
                        ap.custom_input_hour = jsonRow.getInt("custom_input_hour");
                        ap.flag_type = jsonRow.getInt("flag_type");
                        ap.bids = "";//project_bid list view vala ke layiye hai
                        ap.post_type = jsonRow.getString("post_type");
                        ap.post_date = jsonRow.getString("post_date");
                        // Rows are appended straight to m_parts without clearing it, so each call
                        // adds to the projects already listed.
                        m_parts.add(ap);

                    }
                    return pack.getString("status");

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
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Rebinds the list after the rows were added in doInBackground.
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

            }
        }
        MapLocation ml = new MapLocation();
        ml.execute();
    }

    // Fetches the user's stored location from the server, loads the projects for it
    // and saves latitude and longitude to the preferences.

    private void getCurrentLocation() {
        // Result type UserProfile carries latitude, longitude and city from the server to
        // onPostExecute.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("id", String.valueOf(bidder_id));

                UserProfile userProfile = new UserProfile();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    // As in the radius variant, the last row wins, and the city is also taken from
                    // it.
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        i++;
                        userProfile.slNo = i;

                        userProfile.latitude = jsonRow.getString("latitude");
                        userProfile.longitude = jsonRow.getString("longitude");
                        userProfile.city = jsonRow.getString("city");


                    }
                    return userProfile;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userProfile;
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
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Nothing more once the fragment is gone; its resources are used below.
                if (getActivity() == null) {
                    return;
                }
                // Coordinates and city are passed as arguments, so this load does not wait for the
                // preferences writes below.
                getProjects(userProfile.getLatitude(), userProfile.getLongitude(), userProfile.getCity());
                SharedPreferences.Editor editor = latitudePref.edit();
                // clear() empties this whole file on commit before the put is applied, leaving
                // only the latitude key.
                if (latitudePref.getString(getResources().getString(R.string.latitude_saved), "") != null) {
                    editor.clear();
                }
                // Saved here so that later radius searches can read them.
                editor.putString(getString(R.string.latitude_saved), userProfile.getLatitude());
                editor.commit();

                editor = longitudePref.edit();
                // Same rule for the longitude file: it is emptied, then only the new value is
                // written.
                if (longitudePref.getString(getResources().getString(R.string.longitude_saved), "") != null) {
                    editor.clear();
                }
                editor.putString(getString(R.string.longitude_saved), userProfile.getLongitude());
                editor.commit();


            }


        }
        CreateProject registerUser = new CreateProject();
        registerUser.execute();
    }

    /**
     * Loads the projects for the given coordinates and city, then adds them to whatever the list
     * already holds.
     */
    private void getProjects(String lat, String lng, String c) {
        String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private final ArrayList<AllPostedProjectsClass> found = new ArrayList<AllPostedProjectsClass>();

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("latitude", lat);
                params.put("longitude", lng);
                // The city is sent together with the coordinates to the same by-cities endpoint
                // that getProjectsByLocation uses.
                params.put("city", c);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        AllPostedProjectsClass ap = new AllPostedProjectsClass();

                        i++;
                        ap.slNo = i;
                        ap.projectId = jsonRow.getInt("id");
                        ap.projectTitle = jsonRow.getString("subject_line");
                        ap.description = jsonRow.getString("description");
                        ap.budgetRange = jsonRow.getString("budget");
                        ap.days = jsonRow.getString("days");
                        ap.hirer_id = jsonRow.getInt("hirer_id");
                        ap.custom_input = jsonRow.getInt("custom_input");
                        ap.custom_input_hour = jsonRow.getInt("custom_input_hour");
                        ap.flag_type = jsonRow.getInt("flag_type");
                        ap.bids = "";//project_bid list view vala ke layiye hai
                        ap.post_type = jsonRow.getString("post_type");
                        ap.post_date = jsonRow.getString("post_date");
                        found.add(ap);

                    }
                    return pack.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Does not show the dialog; the previous task has already dismissed it, so the
                // cancel in onPostExecute acts only if another loader has shown it in the
                // meantime.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Appends, unlike getProjectsByRadius which replaces. On the first load m_parts is
                // still empty, so the list shows only these rows.
                m_parts.addAll(found);
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }

    private void displayData() {
        // Builds a new adapter over the shared list instead of notifying the existing one, so
        // every change to m_parts is shown through this call.
        m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8, m_parts, this);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }


    @Override
    public void onDestroy() {
        // Cancelled here so the dialog window does not stay open after the fragment is destroyed.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onShowMapClicked(int projectId) {
        // Opens the map screen for the project, passing this user's id as the contractor.
        Intent intent = new Intent(getActivity(), MapsDistanceAndDuration.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("contractor_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onSendEstimationClicked(int projectId, int contractorId) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass object) {
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", object);
        startActivity(intent);
    }

    @Override
    public void onShareEstimationClicked(int projectId, int contractorId) {

    }

    @Override
    public void onSendWorkOffer(int projectId, int hirerId, int contractor_id) {

    }

    @Override
    public void onShowFilesClicked(int projectId) {

    }

    @Override
    public void onCallContractorClick(int projectId, int hirerId, String contractor_phone_number) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass object) {
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", object);
        startActivity(intent);
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass object) {

    }

    // Fetches the ids of the projects the user has bid on and adds them to the list.

    private void getProjectToChangeButton() {
        // Uses the same shared m_parts list as the project loaders, so the entries it adds appear
        // alongside them.
        String skills = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("bidder_id", String.valueOf(bidder_id));

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params, 1);
                    JSONObject pack = obj.getJSONObject("response");
                    final JSONArray arr = pack.getJSONArray("data");
                    final int numAlerts = arr.length();
                    int i = 0;
                    while (i < numAlerts) {

                        JSONObject jsonRow = arr.getJSONObject(i);
                        AllPostedProjectsClass ap = new AllPostedProjectsClass();

                        i++;
                        ap.slNo = i;
                        // Only projectId_by_bid is set, and the other fields keep their defaults,
                        // yet the entry goes into the same list as full projects.
                        ap.projectId_by_bid = jsonRow.getInt("project_id_by_bid");
                        m_parts.add(ap);

                    }
                    return pack.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up through the root view saved in onCreateView, since the task runs after
                // that method returns.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }

    private SharedPreferences getSharedpreferences() {
        // Opened through the application context, in a file named by the same resource string that
        // is also used as the key.
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
    }

    private SharedPreferences getLatitudePreference() {
        // Uses getActivity(), so it is only called while attached; onCreateView calls it.
        return getActivity().getSharedPreferences(getString(R.string.latitude_saved),
                Context.MODE_PRIVATE);
    }

    private SharedPreferences getLongitudePreference() {
        return getActivity().getSharedPreferences(getString(R.string.longitude_saved),
                Context.MODE_PRIVATE);
    }
}
