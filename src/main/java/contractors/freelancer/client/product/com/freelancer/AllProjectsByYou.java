/*
 * Lists the projects the signed-in user has posted. onCreate takes the user id from the launch
 * intent through UserSession, then registerUser fetches projects_by_you in an AsyncTask and
 * prepends each parsed row to m_parts. displayData then binds that list through
 * AllProjectsByYouAdapter. It reuses the posted_project_freelancer layout for its list view and
 * progress bar.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllProjectsByYou extends AppCompatActivity{

    String newString;
    ListView listView;
    private AllProjectsByYouAdapter m_adapter;
    private Runnable viewParts;

    /**
     * Filled only by registerUser and never cleared; onCreate starts one load per activity
     * instance.
     */
    private ArrayList<AllProjectsByYouClass> m_parts = new ArrayList<AllProjectsByYouClass>();

    int bidder_id;
    Button button;

    int hirer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);

        // hirer_id and bidder_id get the same user id; only hirer_id is sent, as user_id.
        hirer_id = UserSession.getUserSession(getIntent()).getUserId();

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        bidder_id = UserSession.getUserSession(getIntent()).getUserId();

        listView = (ListView) findViewById(R.id.listview112);

        // The progress bar is shown at once, and the list is bound when the request ends, even
        // when it failed.
        registerUser();

        new Thread(null, viewParts, "MagentoBackground").start();
    }

    /**
     * Sends user_id to projects_by_you, fills m_parts, then hides the progress bar and shows the
     * list. If parsing fails, it returns null, and any rows parsed so far are still shown with
     * an error message.
     */
    private void registerUser() {
        //First we will get the values
        final String skills = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {


                //creating request handler object
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(hirer_id));

                try {
                    JSONObject response = rh.sendPostRequest("https://api.jobs-portal.example/contractors/php_web_service/public_html/index.php/projects_by_you", params,1);
                    JSONObject q = (JSONObject) response.get("response");
                    JSONArray js = (JSONArray) q.get("data");

                    int hs_ll = js.length();

                    for (int i =0; i < hs_ll; i++)
                    {
                        JSONObject js123 = (JSONObject) js.get(i);
                        AllProjectsByYouClass cp12 = new AllProjectsByYouClass();

                        // slNo follows the server's order, but each row is put at index 0, so the
                        // list is reversed: three entries show as 3, 2, 1 from the top.
                        cp12.slNo = i+1;
                        cp12.projectId = js123.getInt("id");
                        cp12.projectTitle = js123.getString("subject_line");
                        cp12.budgetRange = js123.getString("budget");
                        cp12.description = js123.getString("description");
                        cp12.skills = js123.getString("skills");
                        cp12.days = js123.getString("days");
                        // The row's status is read from the "state" key, not "status".
                        cp12.status = js123.getString("state");
                        cp12.bids = "";

                        // newest first
                        m_parts.add(0, cp12);
                    }

                    String message = q.getString("status");

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up on the UI thread because onPreExecute runs there; it is hidden again
                // in onPostExecute.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(AllProjectsByYou.this, "Could not load all projects", Toast.LENGTH_LONG).show();
                }
                displayData();
            }
        }

        //creating a RegisterUser object
        RegisterUser ru = new RegisterUser();

        //executing the async task
        ru.execute();
    }


    private void displayData() {

        // Each call makes a new adapter over the same m_parts; the adapter always inflates
        // list_item22 for its rows itself.
        m_adapter = new AllProjectsByYouAdapter(this, R.layout.list_item22, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

}
