/*
 * Lists posted projects near the signed-in user and lets them open, bid on or inspect each one. On
 * create it reads the user id from the session, asks the server for that user's stored location,
 * writes the returned city into the search field and then fetches projects for that latitude,
 * longitude and city. A city typed later replaces the list through the same projects endpoint.
 * Each fetch parses rows off the UI thread in an AsyncTask, hands them to m_parts in
 * onPostExecute, and displayData rebinds a fresh adapter whose row buttons call back into this
 * activity to start the map, files or estimate screens.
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

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own row-action listener: displayData passes this to the adapter, so the adapter's
 * buttons land in the callbacks below, several of which do nothing.
 */
public class AllPostedProjects extends AppCompatActivity implements MyCustomClickListener10{

    /**
     * Backing list of the ListView. The location fetch appends to it and the city search clears
     * and refills it. Each change is followed by displayData so the list shows it.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    /**
     * One progress dialog shared by every task. Each task retitles, shows, cancels or dismisses
     * it, closing it only if it is still showing, and onDestroy closes it too.
     */
    ProgressDialog dialog;
    private AllPostedProjectsAdapter m_adapter;
    private Runnable viewParts;
    ListView listView;
    String newString;
    EditText city;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    /**
     * Same value as cont_id. It is sent as the id for the location lookup and passed to the map
     * and files screens.
     */
    int bidder_id;
    TextView change, go;
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);
        Bundle extras = getIntent().getExtras();
        city=(EditText)findViewById(R.id.city);
        change=(TextView)findViewById(R.id.change);
        go=(TextView)findViewById(R.id.go);
        // Without extras newString stays null; otherwise it holds the skill_passed extra.
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

         sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        // the last stored user id wins
        for (LoginDBClass lc : lac) {
            cont_id = Integer.parseInt(lc.getUser_id());
        }
        // If the session list is empty the loop never runs and both ids keep their default of 0.
        bidder_id = cont_id;

        dialog = new ProgressDialog(this);
        listView = findViewById(R.id.listview112);
        dialog = new ProgressDialog(this);
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // Shown before the location task starts so the wait is covered at once; that task's
        // onPreExecute replaces this message.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();

        // Starts the chain: the location result triggers getProjects, so the list is first filled
        // only after two requests finish one after the other.
        getCurrentLocation();

        // Clears the city field and reveals the go control so a new city can be typed and
        // searched.
        change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                city.setFocusable(true);
                city.setText("");
                go.setVisibility(View.VISIBLE);
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getProjectsByLocation();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllPostedProjectsClass allPostedProjects = (AllPostedProjectsClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(AllPostedProjects.this, PostABidActivity.class);
                // Copies the session data from the intent that opened this screen into the bid
                // screen's intent, so the session follows the navigation.
                UserSession.setUserSessionFromIntent(getIntent(), intent);
                // The tapped row object travels under the projectObj key, the same key the
                // estimate callbacks below use.
                intent.putExtra("projectObj", allPostedProjects);
                startActivity(intent);
            }
        });
    }

    /**
     * Searches by the typed city and replaces the current list rather than adding to it.
     */
    private void  getProjectsByLocation(){

        // Read on the UI thread before the task starts, so doInBackground works on a plain string
        // and never touches the view.
        final String places = city.getText().toString().trim();


        // Searches projects by the city typed into the field and shows its results in place of
        // the current list when done.
        class MapLocation extends AsyncTask<Object, Object, String> {
            String longLat;
            TextView txtPrompt;
            private ArrayList<UserProfile> m_parts1;
            double[] closest = new double[50];
            int numberOfResults = 25;
            String destination;
            String lat1;
            String lat2;
            String lng1;
            String lng2;
            String lati;
            private ArrayList<AllPostedProjectsClass> rows = new ArrayList<AllPostedProjectsClass>();

            @Override
            protected String doInBackground(Object... v) {
                m_parts1 = new ArrayList<UserProfile>();
                // Only the part before the first comma is sent, so "Pune, Maharashtra" posts city
                // "Pune". An empty field splits to a single empty string, so an empty city is
                // posted.
                List<String> items = Arrays.asList(places.split(","));
                String cities = items.get(0);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                String s;

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("city", cities);

                // Same endpoint getProjects uses, but this request carries only the city
                // parameter.
                JSONObject json = rh.sendPostRequest("https://www.jobs-portal.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params, 1);
                try {
                    json = (JSONObject) json.get("response");
                    JSONArray arr = (JSONArray) json.get("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject p = (JSONObject) arr.get(i);
                        AllPostedProjectsClass allProjects = new AllPostedProjectsClass();
                        // slNo is the 1-based position in the response, so the third row gets 3.
                        allProjects.slNo = i + 1;
                        allProjects.projectId = p.getInt("id");
                        allProjects.projectTitle = p.getString("subject_line");
                        allProjects.description = p.getString("description");
                        allProjects.budgetRange = p.getString("budget");
                        allProjects.days = p.getString("days");
                        allProjects.hirer_id = p.getInt("hirer_id");
                        allProjects.custom_input = p.getInt("custom_input");
                        allProjects.custom_input_hour = p.getInt("custom_input_hour");
                        allProjects.flag_type = p.getInt("flag_type");
                        allProjects.bids = "";
                        allProjects.post_type = p.getString("post_type");
                        allProjects.post_date = p.getString("post_date");
                        // Rows are collected here and replace m_parts on the UI thread.
                        rows.add(allProjects);
                    }
                    // Status is read only after every row has parsed; a missing field throws
                    // JSONException and returns null, but rows added before the failure are still
                    // listed.
                    s = json.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    s = null;
                }
                return s;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();
            }

            @Override
            protected void onPostExecute(String lat) {
                super.onPostExecute(lat);
                // Clearing first keeps rows from the earlier location fetch out of the city
                // results. After a parse error the list holds only the rows parsed before it,
                // possibly none.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();
                if (dialog.isShowing())
                    dialog.cancel();
            }
        }


        new MapLocation().execute();

    }

    private void getCurrentLocation() {
        // Fetches the stored latitude, longitude and city for bidder_id.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... v) {

                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(bidder_id));
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                JSONObject json = rh.sendPostRequest("https://www.jobs-portal.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);
                // Filled in place on each loop pass, so with several rows the last one wins. With
                // no rows or a JSON error the object keeps its default fields.
                UserProfile userProfileClass = new UserProfile();

                try {
                    json = (JSONObject) json.get("response");

                    JSONArray arr = (JSONArray) json.get("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject profile = (JSONObject) arr.get(i);

                        userProfileClass.slNo = i + 1;
                        userProfileClass.latitude = profile.getString("latitude");
                        userProfileClass.longitude = profile.getString("longitude");
                        userProfileClass.city = profile.getString("city");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returned even after a JSONException, so onPostExecute still receives an object
                // in that case.
                return userProfileClass;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the message set in onCreate before the same dialog is shown.
                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile status) {
                super.onPostExecute(status);
                //Dismissing the progress dialog
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(getApplicationContext(), status.getLatitude(), Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), status.getLongitude(), Toast.LENGTH_SHORT).show();
                Log.i("Dev, Latitide ", "Latitude" + status.getLatitude());
                Log.i("Dev, Longitude", "Longitude" + status.getLongitude());
                // Puts the stored city in the search field, where the city search later reads it.
                city.setText(status.city);
                // Chains the project fetch on this result, so it runs only after the location
                // request completes.
                getProjects(status.getLatitude(), status.getLongitude(), status.getCity());
            }

        }
        new CreateProject().execute();
    }

    /**
     * Fetches projects for the given coordinates and city and appends them to m_parts, keeping any
     * rows already there.
     */
    private void getProjects(final String lat, final String longi, final String location ){

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ArrayList<AllPostedProjectsClass> rows = new ArrayList<AllPostedProjectsClass>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only sets the outside-touch rule; it does not show the dialog.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", lat);
                params.put("longitude", longi);
                params.put("city", location);

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                JSONObject json = rh.sendPostRequest("https://www.jobs-portal.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params, 1);
                String s;
                try {
                    json = (JSONObject) json.get("response");
                    JSONArray arr = (JSONArray) json.get("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject p = (JSONObject) arr.get(i);
                        AllPostedProjectsClass allProjects = new AllPostedProjectsClass();
                        allProjects.slNo = i + 1;
                        allProjects.projectId = p.getInt("id");
                        allProjects.projectTitle = p.getString("subject_line");
                        allProjects.description = p.getString("description");
                        allProjects.budgetRange = p.getString("budget");
                        allProjects.days = p.getString("days");
                        allProjects.hirer_id = p.getInt("hirer_id");
                        allProjects.custom_input = p.getInt("custom_input");
                        allProjects.custom_input_hour = p.getInt("custom_input_hour");
                        allProjects.flag_type = p.getInt("flag_type");
                        allProjects.bids = "";
                        allProjects.post_type = p.getString("post_type");
                        allProjects.post_date = p.getString("post_date");
                        // Collected here and appended to m_parts on the UI thread.
                        rows.add(allProjects);
                    }
                    // Status is read only after every row has parsed. A missing field ends parsing
                    // with null, and rows parsed before it are still appended.
                    s = json.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    s = null;
                }
                return s;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Appends rather than clearing first, unlike the city search, so repeated calls
                // accumulate rows.
                m_parts.addAll(rows);
                displayData();
                //Dismissing the progress dialog
                if (dialog.isShowing())
                    dialog.cancel();

            }
        }


        new RegisterUser().execute();
    }
    /**
     * Builds a new adapter over the shared m_parts on each call and attaches it, so the ListView
     * reflects the list's current contents. This activity is passed as the row-action listener.
     */
    private void displayData() {
        m_adapter = new AllPostedProjectsAdapter(AllPostedProjects.this,R.layout.list_item8, m_parts,this);
        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


/**
 * Left empty: the adapter can call these, but nothing happens on this screen.
 */
@Override
public void onSendEstimationClicked(int project_id, int bidder_id){}

@Override
public void onCallContractorClick(int project_id, int bidder_id, String first_mobile_number){}

@Override
public void onSendNoteClicked(AllPostedProjectsClass allPostProjectsAdap){}
    /**
     * Closes the shared dialog if a task left it open, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (dialog.isShowing())
            dialog.cancel();
        super.onDestroy();
    }
    @Override
    public void onShowMapClicked(int position) {
        Intent go = new Intent(AllPostedProjects.this, MapsDistanceAndDuration.class);
        go.putExtra("project_id",position);
        go.putExtra("contractor_id", bidder_id);
        startActivity(go);
    }

    @Override
    public void onSendWorkOffer(int bidder_id, int project_id, int contractor_id){}

    @Override
    public void onShowFilesClicked(int project_id){
        Intent allQnaForPostView = new Intent(AllPostedProjects.this, AttachedFilesGridForPostCreated.class);
        // bidder_id is passed under the hirer_id key alongside the chosen project id.
        allQnaForPostView.putExtra("hirer_id", bidder_id);
        allQnaForPostView.putExtra("project_id", project_id);
        startActivity(allQnaForPostView);
    }

    /**
     * Opens the estimate screen with the whole row object; the sent-estimate callback below does
     * the same.
     */
    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass allPro){
        Intent send = new Intent(AllPostedProjects.this, SendEstimateActivity.class);
        send.putExtra("projectObj", allPro);
        startActivity(send);
    }
    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass allPro){
        Intent send = new Intent(AllPostedProjects.this, SendEstimateActivity.class);
        send.putExtra("projectObj", allPro);
        startActivity(send);
    }

    @Override
    public void onShareEstimationClicked(int project_id, int bidder_id){}

  /**
   * Posts bidder_id to the project-by-bidder endpoint and shows the layout's progress bar while
   * the request runs.
   */
  private void getProjectToChangeButton(){

        class RegisterUser extends AsyncTask<Void, Void, String> {

           private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                            super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("bidder_id", String.valueOf(bidder_id));

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                JSONObject json = rh.sendPostRequest("https://www.jobs-portal.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params, 1);
                String s;
                try {
                    json = (JSONObject) json.get("response");
                    JSONArray arr = (JSONArray) json.get("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject p = (JSONObject) arr.get(i);
                        AllPostedProjectsClass allProjects = new AllPostedProjectsClass();
                        allProjects.slNo = i + 1;
                        // These rows carry only slNo and the bid's project id; every other field
                        // keeps its default.
                        allProjects.projectId_by_bid = p.getInt("project_id_by_bid");
                        // Appended to m_parts as each row parses, without clearing it first.
                        // displayData then redraws the list in onPostExecute.
                        m_parts.add(allProjects);
                    }
                    s = json.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    s = null;
                }
                return s;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Hides the progress bar before redrawing the list, whether or not the status came
                // back null.
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }


        new RegisterUser().execute();
    }
}
