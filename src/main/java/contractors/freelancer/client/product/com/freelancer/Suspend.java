/*
 * Lists published projects that match the skills string passed in the "skill_passed" extra and
 * lets the user suspend one. A background AsyncTask fills m_parts, and displayData binds it to a
 * SuspendProjectsAdapter on the main thread. Tapping a row opens PostABidActivity with that
 * project. The adapter's row button calls SuspendOnButtonClick, which posts a "Suspended" status,
 * shows the server's message and rebinds the same m_parts without fetching again.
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

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Suspend extends AppCompatActivity {

    private ArrayList<SuspendProjectsClass> m_parts = new ArrayList<SuspendProjectsClass>();
    private SuspendProjectsAdapter m_adapter;
    private Runnable viewParts;
    Button button;
    String newString;
    int bidder_id;
    TextView textSuccess;
    ListView listView;

    protected void onCreate(final Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);
        Bundle extras = getIntent().getExtras();

        textSuccess = (TextView)findViewById(R.id.textSuccess);

        // With no extras the skills value is null, and it is still put into the request map, which
        // accepts null values.
        if (extras == null) {
            newString = null;
        } else {
            newString= extras.getString("skill_passed");
        }

        bidder_id = 0;
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        List<LoginDBClass> ldb = sessionManager.getUserId();
        for (LoginDBClass l : ldb) {
            Integer.parseInt(l.getUser_id());
        }

        listView = (ListView) findViewById(R.id.listview112);

        // Despite its name, this starts the project list request.
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the adapter's SuspendProjectsClass for the tapped row.
                SuspendProjectsClass p = (SuspendProjectsClass) parent.getItemAtPosition(position);

                Intent intent = new Intent(Suspend.this, PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getIntent(), intent);
                // putExtra only accepts this object if SuspendProjectsClass is Serializable or
                // Parcelable.
                intent.putExtra("projectObj", p);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }

    /**
     * Fetches published projects for the captured skills and shows them when done; the list is
     * displayed even when parsing failed.
     */
    private void registerUser() {
        // Captured as a final local so the local AsyncTask class can read it.
        final String skills = newString;
        class CreateProject extends AsyncTask<Void,Void,String> {

            private ProgressBar progressBar;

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

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();

                params.put("skills", skills);

                JSONObject jsonObject = null;
                try {
                    jsonObject = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/published_projects", params, 1);
                    JSONObject jObj = (JSONObject) jsonObject.get("response");

                    JSONArray jsonArray = (JSONArray) jObj.get("data");
                    JSONObject temporary;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        temporary = (JSONObject) jsonArray.get(i);
                        SuspendProjectsClass product = new SuspendProjectsClass();
                        product.slNo = i+1;
                        product.projectId = temporary.getInt("id");
                        product.projectTitle = temporary.getString("subject_line");
                        product.budgetRange = temporary.getString("budget");
                        product.description = temporary.getString("description");
                        product.skills = temporary.getString("skills");
                        product.days = temporary.getString("days");
                       // The response carries no bid field, so bids starts empty.
                       product.bids = "";
                        // Inserting at index 0 reverses the server order, so the row with slNo 1
                        // ends up last.
                        m_parts.add(0, product);

                    }
                    // Returned to onPostExecute, which ignores it.
                    return jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();

    }

    /**
     * Makes a new adapter over the shared m_parts on every call, both after loading and after a
     * suspend.
     */
    private void displayData() {
        m_adapter = new SuspendProjectsAdapter(this, R.layout.list_item20, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    /**
     * Public so SuspendProjectsAdapter can call it from a row button with that row's project id.
     */
    public void SuspendOnButtonClick(final int project_id) {
        class SuspendOnButtonClick extends AsyncTask<Void,Void,String> {

            private ProgressBar progressBar;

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
                // The server message is shown as is; a null result sets empty text, since TextView
                // treats null as "".
                textSuccess.setText(s);
                displayData();
            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();

                params.put("project_id", String.valueOf(project_id));
                // The same publish endpoint is used with a status value, here "Suspended".
                params.put("status", "Suspended");

                JSONObject jsonObject = null;
                try {
                    jsonObject = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/publish_project", params, 1);
                    JSONObject jObj = (JSONObject) jsonObject.get("response");

                    String status = null;
                    // Both branches pick the server's message, so the shown text does not depend
                    // on whether the status was 200.
                    final int status1 = (jObj.getInt("status"));
                    final String success = jObj.getString("message");
                    if (status1 == 200) {

                        status = success;

                    } else {
                        status = success;
                    }
                    Log.i("Alex, web response", jsonObject.toString());

                    return status;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

        }
        SuspendOnButtonClick ru = new SuspendOnButtonClick();
        ru.execute();

    }
}
