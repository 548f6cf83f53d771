/*
 * Shows the awarded work still awaiting the contractor's answer for one project, named by the
 * "project_id" extra, and lets the contractor accept or decline it. onCreate reads the extras and
 * starts the fetch, whose background step adds rows straight into m_parts; its onPostExecute then
 * builds a new adapter through displayData. Accepting recreates this screen and opens Works, while
 * declining clears the rows and fetches them again. Back opens UserDetailsUI and finishes this
 * activity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardedWorkActivity extends AppCompatActivity implements MyCustomClickListener5 {
    /**
     * Filled by the background fetch and handed to each new adapter; rows leave only through an
     * explicit clear, so a fetch that runs without a clear first adds the same rows again.
     */
    private ArrayList<AwardedWorksClass> m_parts = new ArrayList<AwardedWorksClass>();
    private AwardedWorksAdapter m_adapter;
    ListView listView;
    ViewPager viewPager;
    Button button;
    String newString;
    ArrayList<LoginDBClass> loginRecords;
    View view;
    SessionManager sessionManager;
    private String sharedPrefKey3;
    private Runnable viewParts;
    int project_id;
    /**
     * Returns a new AwardedWork fragment, not an instance of this activity.
     */
    public static AwardedWork newInstance(){
        return new AwardedWork();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer11);
        sessionManager = new SessionManager(getApplicationContext());
        // loginRecords stays empty; the fetch here filters by project and never uses the session's
        // user id.
        loginRecords = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        // If the extras hold no "project_id", getInt returns 0 and the fetch asks for project 0.
        project_id = getIntent().getExtras().getInt("project_id");
        listView = (ListView) findViewById(R.id.listview112);
        // No adapter exists until the fetch ends, because displayData creates it, so the list
        // stays empty until then.
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        viewPager = (ViewPager) findViewById(R.id.pager);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AwardedWorksClass p = (AwardedWorksClass) parent.getItemAtPosition(position);
                Intent skills = new Intent(getApplicationContext(), PostABidActivity.class);
                AllPostedProjectsClass posted = new AllPostedProjectsClass();
                posted.projectId = p.project_id;
                posted.hirer_id = p.hirer_id;
                skills.putExtra("projectObj", posted);
                startActivity(skills);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    private void registerUser() {
        String pasc = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            String assignee_id;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();
                // Asks only for rows of this project whose contractor_status is "awaiting".
                params.put("project_id", String.valueOf(project_id));
                params.put("contractor_status", "awaiting");
                JSONObject object = null;


                try {
                    object = rh.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/individual_awarded_work", params, 1);
                    JSONObject joinObject = (JSONObject) object.get("response");

                    JSONArray array = (JSONArray) joinObject.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject post = (JSONObject) array.get(i);
                        AwardedWorksClass rp = new AwardedWorksClass();
                        rp.slNo = i + 1;
                        rp.project_id = post.getInt("project_id");
                        rp.project_name = post.getString("subject_line");
                        rp.bid = post.getString("bidding_price");
                        rp.bid_days = post.getString("bidding_days");
                        rp.hirer_name = post.getString("hirer_name");
                        // Rows go straight into m_parts from the background thread at index 0, so
                        // they show in reverse server order: server rows A, B get slNo 1, 2 and
                        // are listed B, A.
                        m_parts.add(0, rp);
                    }
                    return joinObject.getString("status");
                } catch (JSONException e) {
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
                // On failure any rows added before the error are dropped and a toast is shown;
                // displayData still runs and binds the now empty list.
                if (s == null) {
                    m_parts.clear();
                    Toast.makeText(getApplicationContext(), "Could not load awarded work", Toast.LENGTH_SHORT).show();
                }
                displayData();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /* Call this function whenever you want to update the display */
    private void displayData() {
        // A new adapter on each call, so m_adapter always refers to the most recently built one,
        // which the accept and decline handlers notify.
        m_adapter = new AwardedWorksAdapter(this, R.layout.accept_project, m_parts,this);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onAcceptButtonClick(final int project_id) {
        class AcceptOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(project_id));
                params1.put("status", "Ongoing");
                params1.put("contractor_status", "Accepted");
                params1.put("bid_Status", "Accepted");
                try {

                    JSONObject joinObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/update", params1, 1);
                    JSONObject response = (JSONObject) joinObject.get("response");
                    // Here any status counts as success; only a parse failure yields null and the
                    // failure toast.
                    int status = response.getInt("status");
                    String message = response.getString("message");

                    Log.i("Alex, web response", joinObject.toString());
                    return message;
                } catch (JSONException e) {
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
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Could not accept the project", Toast.LENGTH_SHORT).show();
                    return;
                }
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                // recreate rebuilds this activity, and its onCreate fetches again, while Works is
                // then started on top of it.
                recreate();
                Intent skills = new Intent(getApplicationContext(), Works.class);
                startActivity(skills);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                displayData();
            }
        }
        AcceptOnButtonClick aoc = new AcceptOnButtonClick();
        aoc.execute();
        // Runs right after execute, before the request ends, so it only redraws the current rows.
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeclineButtonClick(final int project_id) {
        class DeclineOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(project_id));
                params1.put("status", "Rejected");
                params1.put("contractor_status", "Rejected");
                params1.put("bid_Status", "Rejected");
                // Starts empty rather than null, so a failed request still returns a non-null
                // value; onPostExecute does not read it and refreshes either way.
                String message = "";
                try {

                    JSONObject joinObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/update", params1, 1);
                    JSONObject response = (JSONObject) joinObject.get("response");
                    int status = response.getInt("status");
                    message = response.getString("message");
                    Log.i("Alex, web response", joinObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return message;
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
                // Clears the rows and fetches again, so only projects still awaiting are listed.
                m_parts.clear();
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                registerUser();
            }
        }
        DeclineOnButtonClick aod = new DeclineOnButtonClick();
        aod.execute();
        m_adapter.notifyDataSetChanged();
    }



    @Override
    public void onBackPressed() {
        Intent openForm = new Intent(getApplicationContext(), UserDetailsUI.class);
        openForm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openForm);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
