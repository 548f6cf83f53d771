/*
 * Shows the attached files of a project that is reached from the posted-projects screen. onCreate
 * takes the project id from the Intent extras and starts a background task. The task posts the id
 * to the attached-images service, builds one HirerImages per returned url and collects them in
 * m_parts. On completion, displayData binds an adapter over that list to the grid. Any cell opens
 * StartGalleryByProject for the same project, and Back returns to AllPostedProjectsHolder.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachedFilesGridForPost extends AppCompatActivity {

    /**
     * Written by the background task and read by the adapter. It is bound to the grid only after
     * the task completes, and it holds the items in reverse of the reply's order.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    private AttachedFilesGridViewAdapter1 m_adapter;
    private AllCommentsAdapter m_adapter1;
    private Runnable viewParts;
    String contractor_id;
    ProgressDialog progressDialog;
    String newString;
    GridView gridView;
    TextView comments;
    EditText enter_comment;
    ImageView like, dislike, send_comment;
    int receiver_id, bidder_id;
    int hirer_id, project_id, cont_id;
    ListView comments_list, listView;
    ArrayList<LoginDBClass> lac;
    JobsApplier relatedProjects;

    /**
     * Fetched from the application controller when the activity object is created, before
     * onCreate.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_view);

        Bundle extras = getIntent().getExtras();
        // With no extras or no "project_id" key, project_id stays 0, and the request below is
        // still made with "0".
        project_id = extras == null ? 0 : extras.getInt("project_id", 0);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);
        // Needs gridView already assigned, because the completion callback of the task sets its
        // adapter.
        registerUser();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The position i is ignored, so each cell opens the same gallery for the whole
                // project.
                Intent intent = new Intent(AttachedFilesGridForPost.this, StartGalleryByProject.class);
                intent.putExtra("project_id", project_id);
                startActivity(intent);

            }
        });

    }

    private void registerUser() {
        final String contractor_id = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {

            ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler( AppController.getAppContext());

                int project_idd = project_id;
                HashMap<String, String> data = new HashMap<String, String>();
                // The id is posted as a string form field, for example 15 becomes "15".
                data.put("project_id", String.valueOf(project_idd));
                try
                {
                    // Executed off the UI thread. The reply is expected to have a "response"
                    // object whose "data" array lists entries with a "url" each.
                    JSONObject jsonObject1 = (JSONObject) ruc.sendPostRequest("https://api.freelance-app.example/contractors/php_web_service/public_html/index.php/task_attached_images", data, 1).get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject1.get("data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        HirerImages parts = new HirerImages();
                        parts.url = jsonObject.getString("url");
                        // Prepending reverses the reply: entries [p, q, r] are stored as [r, q,
                        // p].
                        m_parts.add(0,parts);

                    }
                    // Becomes the parameter s passed to onPostExecute.
                    return jsonObject1.getString("status");



                } catch (JSONException e) {
                    // On a malformed reply the task returns null. Any items added before the error
                    // stay in m_parts.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work begins, so the spinner shows
                // during the whole request.
                progressBar =(ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Invoked for both a status and a null result, so partial or empty data still
                // reaches the grid.
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }



    private void displayData() {

        m_adapter = new AttachedFilesGridViewAdapter1(AttachedFilesGridForPost.this, R.layout.grid_item_layout12, m_parts);
        m_adapter.notifyDataSetChanged();
        // The grid gets its adapter only now, after the list has been filled.
        gridView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, AllPostedProjectsHolder.class);
        // CLEAR_TOP removes any activities above an existing AllPostedProjectsHolder in the back
        // stack and brings it forward, instead of adding a second copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
