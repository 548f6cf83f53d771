/*
 * Lists posted projects for the signed-in contractor. onCreate reads an optional skill_passed
 * extra and the user id from the session. registerUser then posts the skills to the
 * posted_projects service in a background task, turns each returned JSON item into an
 * AllPostedProjectsClass in m_parts, and displayData shows m_parts through a
 * PostedProjectsAdapter. The go control first fetches the user's stored location by id, writes its
 * city into the text field, then requests posted_projects_without_skills and redisplays. Row taps
 * open PostABidActivity with the chosen project; some MyCustomClickListener10 callbacks open map
 * or estimate screens.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostedProjects extends AppCompatActivity implements MyCustomClickListener10 {


    ProgressDialog dialog;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    /**
     * Both end up holding the session user id; bidder_id is the one sent with location requests
     * and map launches.
     */
    int cont_id, bidder_id;
    ListView listView;
    EditText city;
    TextView change, go;
    Button button;
    /**
     * Skill filter from the launching intent; null when the intent carried no extras.
     */
    String newString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);

        Bundle extras = getIntent().getExtras();
        city = (EditText) findViewById(R.id.city);
        change = (TextView) findViewById(R.id.change);
        go = (TextView) findViewById(R.id.go);

        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();

        // The loop keeps the last user id in the session list; with an empty list cont_id stays at
        // its default 0, and a non-numeric id throws NumberFormatException.
        Iterator<LoginDBClass> iterator = lac.iterator();
        while (iterator.hasNext()) {
            cont_id = Integer.parseInt(iterator.next().getUser_id());
        }
        bidder_id = cont_id;
        dialog = new ProgressDialog(this);
        listView = (ListView) findViewById(R.id.listview112);

        // Clearing the city and showing go lets the user start a location-based search.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                city.setFocusable(true);
                city.setText("");
                go.setVisibility(View.VISIBLE);
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrentLocation();
            }
        });

        // Starts the skill-based fetch at once; its results appear only when its onPostExecute
        // calls displayData.
        registerUser();


        new Thread(null, viewParts, "MagentoBackground").start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The cast assumes the list's adapter holds AllPostedProjectsClass items.
                AllPostedProjectsClass currentPart = (AllPostedProjectsClass) parent.getItemAtPosition(position);

                // fire an intent to view an individual part.

                Intent intent = new Intent(getApplicationContext(), PostABidActivity.class);
                // putExtra with an object compiles only for Serializable or Parcelable types, so
                // AllPostedProjectsClass is one of those and the whole project is sent to
                // PostABidActivity.
                intent.putExtra("projectObj", currentPart);

                startActivity(intent);
                // Called right after startActivity so the enter and exit animations apply to this
                // transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    private void registerUser() {

        // Read into a final local so the task uses the skill value from the moment registerUser
        // runs.
        final String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> map = new HashMap<>();
                map.put("skills", skills);
                try{
                    JSONObject Request = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/posted_projects", map, 1);
                    JSONObject jsonObject = (JSONObject)Request.get("response");
                    JSONArray projects = (JSONArray)jsonObject.get("data");
                    for(int i = 0;i < projects.length(); i++){
                        JSONObject JSONProjectObject = (JSONObject) projects.get(i);
                        AllPostedProjectsClass appc = new AllPostedProjectsClass();
                        // slNo numbers items from 1 in server order, but add(0, ...) prepends, so
                        // the list ends reversed: server items A, B, C become C(3), B(2), A(1).
                        appc.slNo = i + 1;
                        appc.projectId = JSONProjectObject.getInt("id");
                        appc.projectTitle = JSONProjectObject.getString("subject_line");
                        appc.description = JSONProjectObject.getString("description");
                        appc.budgetRange = JSONProjectObject.getString("budget");
                        appc.days = JSONProjectObject.getString("days");
                        appc.hirer_id = JSONProjectObject.getInt("hirer_id");
                        appc.custom_input = JSONProjectObject.getInt("custom_input");
                        appc.custom_input_hour = JSONProjectObject.getInt("custom_input_hour");
                        appc.flag_type = JSONProjectObject.getInt("flag_type");
                        // bids is set to an empty string; the service data is not read for it.
                        appc.bids = "";
                        appc.post_type = JSONProjectObject.getString("post_type");
                        appc.post_date = JSONProjectObject.getString("post_date");
                        m_parts.add(0, appc);
                    }
                    // The status string is returned; after a JSONException null is returned, and
                    // any items already prepended stay in m_parts.
                    return jsonObject.getString("status");
                }
                catch(JSONException e){
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the main thread, so the progress bar and list can be touched;
                // displayData is called whatever the status was, even null.
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Interface callbacks with empty bodies make those adapter actions do nothing on this screen.
     */
    @Override
    public void onCallContractorClick(int position, int hirerId, String contractorId) {

    }

    @Override
    public void onSendWorkOffer(int position, int hirerId, int contractorId) {

    }

    @Override
    public void onShowMapClicked(int position) {
        // The position argument is sent as the project_id extra, with the session user as
        // contractor_id.
        Intent getCurrentLocationUser = new Intent(getApplicationContext(), MapsDistanceAndDuration.class);
        getCurrentLocationUser.putExtra("project_id", position);
        getCurrentLocationUser.putExtra("contractor_id", bidder_id);

        startActivity(getCurrentLocationUser);
    }
    @Override
    public void onSendEstimationClicked(int position, int hirerId) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass appc) {
        // Both estimation callbacks that take a project object open SendEstimateActivity with it.
        Intent goToTab = new Intent(getApplicationContext(), SendEstimateActivity.class);
        goToTab.putExtra("projectObj", appc);

        startActivity(goToTab);
    }


    @Override
    public void onSendNoteClicked(AllPostedProjectsClass appc) {

    }

    @Override
    public void onShareEstimationClicked(int position, int hirerId) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass appc) {
        Intent goToTab = new Intent(getApplicationContext(), SendEstimateActivity.class);
        goToTab.putExtra("projectObj", appc);

        startActivity(goToTab);
    }

    @Override
    public void onShowFilesClicked(int position) {

    }

    private void getCurrentLocation() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {


            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> map = new HashMap<>();

                // The location is looked up by the session user id.
                map.put("id", String.valueOf(bidder_id));
                UserProfile am = new UserProfile();
                try {
                    JSONObject Request = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/current_location", map, 1);
                    JSONObject jsonObject = (JSONObject) Request.get("response");
                    JSONArray locations = (JSONArray) jsonObject.get("data");

                    // Each entry overwrites the same UserProfile, so only the last location
                    // returned is kept; with an empty array or a JSON error the profile is
                    // returned with its default field values.
                    for (int i = 0; i < locations.length(); i++) {
                        final JSONObject JSONPostedProjectsObject = (JSONObject) locations.get(i);

                        am.slNo = i + 1;
                        am.latitude = JSONPostedProjectsObject.getString("latitude");
                        am.longitude = JSONPostedProjectsObject.getString("longitude");
                        am.city = JSONPostedProjectsObject.getString("city");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return am;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The modal dialog is shown on the main thread before the request and dismissed in
                // onPostExecute.
                dialog.setMessage("Please wait! Loading Jobs Around You!");
                dialog.show();
            }


            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                Toast.makeText(getApplicationContext(), userProfile.getLatitude(),Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), userProfile.getLongitude(),Toast.LENGTH_SHORT).show();
                Log.i("Alex, Latitide ", "Latitude" + userProfile.getLatitude());
                Log.i("Alex, Longitude", "Longitude" + userProfile.getLongitude());
                // The fetched city replaces the text field, then a second task loads projects for
                // that place; the dialog is dismissed right after that task starts, not when it
                // finishes.
                city.setText(userProfile.city);
                getProjects(userProfile.getLatitude(),userProfile.getLongitude(),userProfile.getCity());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Same parsing, numbering and display steps as registerUser, against the
     * posted_projects_without_skills service.
     */
    private void getProjects(final String latitude, final String longitude, final String city) {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> map = new HashMap<>();
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("city", city);
                try{
                    JSONObject Request = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills", null, 0);
                    JSONObject jsonObject = (JSONObject)Request.get("response");
                    JSONArray projects = (JSONArray)jsonObject.get("data");
                    for(int i = 0;i < projects.length(); i++){
                        JSONObject JSONProjectObject = (JSONObject) projects.get(i);
                        AllPostedProjectsClass appc = new AllPostedProjectsClass();
                        appc.slNo = i + 1;
                        appc.projectId = JSONProjectObject.getInt("id");
                        appc.projectTitle = JSONProjectObject.getString("subject_line");
                        appc.description = JSONProjectObject.getString("description");
                        appc.budgetRange = JSONProjectObject.getString("budget");
                        appc.days = JSONProjectObject.getString("days");
                        appc.hirer_id = JSONProjectObject.getInt("hirer_id");
                        appc.custom_input = JSONProjectObject.getInt("custom_input");
                        appc.custom_input_hour = JSONProjectObject.getInt("custom_input_hour");
                        appc.flag_type = JSONProjectObject.getInt("flag_type");
                        appc.bids = "";
                        appc.post_type = JSONProjectObject.getString("post_type");
                        appc.post_date = JSONProjectObject.getString("post_date");
                        // New items are prepended onto the same m_parts that registerUser filled,
                        // so earlier results remain in the list after them.
                        m_parts.add(0, appc);
                    }
                    return jsonObject.getString("status");
                }
                catch(JSONException e){
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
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

    private Runnable viewParts;

    /**
     * Shared list written by both fetch tasks in doInBackground and handed to each new adapter; it
     * is created with the activity, before onCreate runs.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<>();

    private PostedProjectsAdapter m_adapter;

    /**
     * Rebuilds the adapter on each call: the previous one, if any, is cleared, then a new
     * PostedProjectsAdapter over m_parts is set on the list view.
     */
    private void displayData() {

        if (m_adapter != null) {
            m_adapter.clear();
        }
        // Passing this gives the adapter the MyCustomClickListener10 callbacks implemented above.
        m_adapter = new PostedProjectsAdapter(getApplicationContext(), R.layout.list_item8, m_parts, this);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");

    }

}
