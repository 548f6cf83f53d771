/*
 * Activity form of the hirer's project list. onCreate takes the hirer id from the session's user
 * records and reads the skill_passed extra. registerUser's AsyncTask then posts the id and
 * prepends one row per returned project to m_parts. Before displayData binds a new adapter,
 * onPostExecute shows a toast when no status came back. Tapping a row opens PostABidActivity with
 * the row object; editOnButtonClick, from MyCustomClickListener1, opens ProjectEditing with the
 * project id.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPublishedProjectsActivity1 extends AppCompatActivity implements MyCustomClickListener1 {

    ListView listView;
    int bidder_id,cont_id,hirer_id;
    TextView textSuccess;
    String newString;
    Button button;

    private Runnable viewParts;
    private ArrayList<AllPublishedProjectsClass> m_parts = new ArrayList<AllPublishedProjectsClass>();
    private AllPublishedProjectsActivityAdapter1 m_adapter;

    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);


        SessionManager sessionManager = new SessionManager(getApplicationContext());
        ArrayList array_from_online_server = sessionManager.getUserId();

        Iterator itr = array_from_online_server.iterator();

        // Each record overwrites cont_id, so the last one wins; with none it stays 0, and a
        // non-numeric id throws NumberFormatException.
        while (itr.hasNext()) {
            LoginDBClass obj = (LoginDBClass) itr.next();
            cont_id = Integer.parseInt(obj.getUser_id());

        }
        hirer_id = cont_id;


        Bundle extras = getIntent().getExtras();
        textSuccess = (TextView) findViewById(R.id.textSuccess);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        listView = (ListView) findViewById(R.id.listview112);
        // Started only after listView is found, because displayData, reached from onPostExecute,
        // sets the adapter on it.
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //custom array adapter use for click object contains
                AllPublishedProjectsClass str = (AllPublishedProjectsClass) parent.getItemAtPosition(position);

                Intent intent = new Intent(AllPublishedProjectsActivity1.this, PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getIntent(),intent);
                intent.putExtra("projectObj",str);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }
    private void registerUser() {
        final String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Read when the task object is created, after hirer_id was taken from the session.
             */
            int hirer_id1 = hirer_id;
            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/editable";
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id1));

                JSONObject result = requestHandler.sendPostRequest(url, params,1);
                try {

                    // Only id, subject line, budget, description, skills, days and state are read
                    // from each row; a missing one throws JSONException and stops parsing.
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray data = (JSONArray)response.get("data");
                    int count_row = 0;
                    while (count_row < data.length()) {
                        JSONObject data_row = (JSONObject)data.get(count_row);
                        AllPublishedProjectsClass _part = new AllPublishedProjectsClass();
                        _part.slNo = ++count_row;
                        _part.projectId = data_row.getInt("id");
                        _part.projectTitle = data_row.getString("subject_line");
                        _part.budgetRange = data_row.getString("budget");
                        _part.description = data_row.getString("description");
                        _part.skills = data_row.getString("skills");
                        _part.days = data_row.getString("days");
                        _part.state = data_row.getString("state");
                        _part.bids = "";
                        // Each row goes to the front, so for returned rows A, B, C the list shows
                        // C with slNo 3, then B with 2, then A with 1.
                        m_parts.add(0,_part);
                    }

                    return response.getString("status");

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
                // s is null when the reply could not be parsed; the list is still bound below with
                // any rows read before the failure.
                if (s == null) {
                    Toast.makeText(AllPublishedProjectsActivity1.this, "Could not load projects", Toast.LENGTH_LONG).show();
                }
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData(){

        // A new adapter is built on each call, always over the same m_parts list.
        m_adapter = new AllPublishedProjectsActivityAdapter1(this, R.layout.list_item21, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void editOnButtonClick(final int project_id) {

        final String skills = newString;

        // Only the project id is passed; the editing screen gets no session extras from this
        // intent.
        Intent intent = new Intent(AllPublishedProjectsActivity1.this, ProjectEditing.class);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }
    @Override
    public void onMyClickListener1(final int body){
    }

}
