/*
 * Shows the posted-project layout and at once fetches created projects in the background, with a
 * progress bar visible while the request runs. The background step posts an empty parameter map
 * and walks the "data" array of the "response" object, field by field, into PostCreatedClass
 * instances. It then returns the response's "status" string. A missing or mistyped field throws
 * JSONException, which skips the status read, so the task returns null. onPostExecute only hides
 * the progress bar, whatever the result.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProject extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);
        // The fetch starts as soon as the layout is set, so the progress bar view must exist in
        // this layout for onPreExecute to work.
        createProject();
    }
    private void createProject() {


        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // No parameters are sent, so the request names neither a user nor a project.
                HashMap<String,String> params1 = new HashMap<>();
                JSONObject jobj = null;
                String message = null;
                try {
                    jobj = (JSONObject) requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/created_projects", params1, 1).get("response");
                    JSONArray recs = (JSONArray) jobj.get("data");

                    for (int x = 0; x < recs.length(); x++) {
                        JSONObject details = (JSONObject) recs.get(x);
                        PostCreatedClass dpc = new PostCreatedClass();
                        // slNo is one-based: the record at index 0 gets 1, and the one at index 2
                        // gets 3.
                        dpc.slNo=x+1;
                        dpc.projectId=details.getInt("id");
                        dpc.projectTitle=details.getString("subject_line");
                        dpc.budgetRange=details.getString("budget");
                        dpc.description = details.getString("description");
                        dpc.skills=details.getString("skills");
                        dpc.days=details.getString("days");
                        // bids is set to an empty string rather than read from the record.
                        dpc.bids ="";



                    }
                     // Reached only when every record parsed; otherwise message stays null.
                     message = jobj.getString("status");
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

                // Hidden whether the task returned a status or null.
                progressBar.setVisibility(View.GONE);



            }
        }

        CreateProject pu = new CreateProject();
        pu.execute();

    }

}
