/*
 * Shows the projects returned by the posted_editable endpoint for one project id taken from the
 * launching intent, and routes row taps and row buttons to other screens. onCreate reads the
 * session user, the project id and the list view, then starts the CreateProject task. That task
 * fills m_parts in the background, and its onPostExecute calls displayData, which attaches the
 * adapter. Tapping a row opens PostABidActivity with that row's object. The edit and files
 * callbacks open ProjectEditing and AttachedFilesGrid with the row's project id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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

public class PublishedByMe extends AppCompatActivity implements MyCustomClickListener14 {


    /**
     * Shared by the background task, which prepends parsed rows, and the adapter, which renders
     * them, so it must stay the same list instance.
     */
    private ArrayList<AllPublishedProjectsClass> m_parts = new ArrayList<>();
    private AllPublishedProjectsActivityAdapter m_adapter;
    private Runnable viewParts;
    String newString;
    ListView listView;
    Button button;
    private int project_id;

    SessionManager sm;
    ImageView jobs_app, seller_log,hirer_log,contractor_log;
    TextView textSuccess;
    int bidder_id;
    /**
     * Static holder for the application context, read and written through the static getter and
     * setter at the end of the class so code without an activity reference can reach a context.
     */
    private static Context mContext;
    int hirer_id,cont_id;
    View view;
    TextView tv2,tv1,tv3, tv4;


    public static AllPublishedProjectsActivity newInstance() {

        AllPublishedProjectsActivity frag = new AllPublishedProjectsActivity();
        return frag;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer1);

        sm = new SessionManager(getApplicationContext());

        getAssets();

        // The application context is stored rather than the activity, so the static field does not
        // hold on to this screen after it closes.
        mContext = getApplicationContext();
        setCurrentACtivityContext(mContext);
        Iterator iterator;
        SessionManager session = new SessionManager(getApplicationContext());
        ArrayList users = session.getUserId();
        // Every user in the session list overwrites cont_id, so only the last one's id survives;
        // with an empty list cont_id stays 0, and a non-numeric id makes parseInt throw
        // NumberFormatException.
        for (iterator = users.iterator(); iterator.hasNext(); ) {
            LoginDBClass tmp = (LoginDBClass) iterator.next();
            cont_id = Integer.parseInt(tmp.getUser_id());


        }
        hirer_id = cont_id;



        getIntent().getExtras();



        textSuccess = (TextView) findViewById(R.id.textSuccess);


        // getExtras() is null when the intent carries no extras, which makes this line throw, so
        // the launcher must supply extras; a missing "project_id" key yields 0 and that 0 is sent
        // to the server.
        project_id = getIntent().getExtras().getInt("project_id");
        listView = (ListView) findViewById(R.id.listview112);
        registerUser();


        // Creating the adapter after the task has started still works, because onPostExecute is
        // posted to the UI thread and cannot run until onCreate returns.
        m_adapter = new AllPublishedProjectsActivityAdapter(getApplicationContext(), R.layout.list_item21, m_parts, this);

        new Thread(null, viewParts, "MagentoBackground").start();


        // Row taps open the bid screen for the tapped project; putExtra only accepts the row
        // object if AllPublishedProjectsClass is Serializable or Parcelable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //Getting the project details from adapter
                AllPublishedProjectsClass pp = (AllPublishedProjectsClass) parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), PostABidActivity.class);

                //Passing the project details to post a bid activity
                intent.putExtra("projectObj", pp);

                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }

    /**
     * Starts a task that posts the activity's project id, parses every returned row into m_parts
     * and then redraws the list, clearing it first when the load failed.
     */
    private void registerUser() {
        final String project_id = newString;

        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override


            protected String doInBackground(Void... voids) {


                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> param = new HashMap<>();

                // Uses the activity's int field through PublishedByMe.this, not the local String
                // of the same name declared above, which holds newString.
                param.put("project_id", String.valueOf(PublishedByMe.this.project_id));


                try {
                    JSONObject response_array_pp = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/posted_editable", param, 1);
                    if (response_array_pp == null) {
                        return null;
                    }
                    JSONObject web_user_val = (JSONObject) response_array_pp.get("response");

                    JSONArray arr = (JSONArray) web_user_val.get("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject tmp = (JSONObject) arr.get(i);
                        AllPublishedProjectsClass pp = new AllPublishedProjectsClass();
                        pp.slNo = i + 1;
                        pp.projectId = tmp.getInt("id");
                        pp.projectTitle = tmp.getString("subject_line");
                        pp.budgetRange = tmp.getString("budget");
                        pp.description = tmp.getString("description");
                        pp.skills = tmp.getString("skills");

                        pp.days = tmp.getString("days");
                        pp.state = tmp.getString("state");
                        pp.date = tmp.getString("post_date");
                        pp.bids = "";
                        // getInt throws when a value is missing or not numeric, so one bad row
                        // aborts the whole parse and the task returns null.
                        pp.hirer_id = tmp.getInt("hirer_id");
                        pp.custom_input = tmp.getInt("custom_input");
                        pp.custom_input_hour = tmp.getInt("custom_input_hour");

                        pp.flag_type = tmp.getInt("flag_type");
                        pp.post_type = tmp.getString("post_type");



                        m_parts.add(0, pp);
                    }
                    String status_web = web_user_val.getString("status");


                    return status_web;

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
                    // Clearing drops rows already prepended before a parse failure, so the screen
                    // shows an empty list rather than a partial one; displayData still runs so the
                    // ListView reflects that.
                    m_parts.clear();
                    Toast.makeText(PublishedByMe.this, "Unable to load projects", Toast.LENGTH_SHORT).show();
                }
                displayData();
            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    private void displayData() {


        // The adapter is notified and then set again on each call, so the first call attaches it
        // and later calls rebind it to the refreshed list.
        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }


    @Override
    public void editOnButtonClick(int project_id) {
        String project_id1 = newString;

        Intent intent = new Intent(this, ProjectEditing.class);
        // The intent carries the id passed in by the caller, not newString.
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);


    }

    @Override
    public void filesOnButtonClick(int project_id) {

        Intent intent = new Intent(this, AttachedFilesGrid.class);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    /**
     * The row-click callback of the listener interface has no action here; row taps go through the
     * item click listener set in onCreate.
     */
    @Override
    public void onMyClickListener1(int position) {


    }

    public static Context getCurrentActivityContext() {
        return mContext;
    }

    public static void setCurrentACtivityContext(Context context) {
        mContext = context;

    }
}
