/*
 * Shows a grid of the files attached to one project, whose id arrives in the launching Intent.
 * onCreate reads that id and starts a background task. The task posts the id to the
 * attached-images service, turns each returned entry into a HirerImages holding a url, and
 * collects them in m_parts. When the task finishes on the UI thread, displayData binds an adapter
 * over m_parts to the grid. Tapping any cell opens StartGalleryByProject for the same project, and
 * Back returns to IconTabBarC.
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

public class AttachedFilesGridForAwardedWorks extends AppCompatActivity {

    /**
     * Filled by the background task and handed to the grid adapter only after that task completes;
     * entries end up in reverse of the server's order.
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
     * Taken from the application controller when the activity object is constructed, before
     * onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_view);

        Bundle extras = getIntent().getExtras();
        // A missing key or missing extras both leave project_id at 0, and that 0 is still posted
        // to the service.
        project_id = extras == null ? 0 : extras.getInt("project_id", 0);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);
        // Must follow the gridView lookup, because the task's completion callback binds the
        // adapter to gridView.
        registerUser();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The clicked position i is not passed on, so every cell opens the same
                // project-wide gallery.
                Intent intent = new Intent(AttachedFilesGridForAwardedWorks.this, StartGalleryByProject.class);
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
                // The id travels as a form string, for example project_id 42 is sent as "42".
                data.put("project_id", String.valueOf(project_idd));
                try
                {
                    // Runs on the worker thread. The reply is expected to wrap its payload in a
                    // "response" object whose "data" is an array of entries, each with a "url".
                    JSONObject jsonObject1 = (JSONObject) ruc.sendPostRequest("https://api.freelance-app.example/contractors/php_web_service/public_html/index.php/task_attached_images", data, 1).get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject1.get("data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        HirerImages parts = new HirerImages();
                        parts.url = jsonObject.getString("url");
                        // Inserting at index 0 reverses the order: a reply of [a, b, c] leaves
                        // m_parts as [c, b, a].
                        m_parts.add(0,parts);

                    }
                    // This status string becomes the argument s of onPostExecute.
                    return jsonObject1.getString("status");



                } catch (JSONException e) {
                    // A JSON error ends the loop early and the method returns null. Entries added
                    // before the failure stay in m_parts and are still shown.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the spinner stays visible for
                // the whole request.
                progressBar =(ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Called whether the task returned a status or null, so an empty or partial list
                // still produces a grid.
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }



    private void displayData() {

        m_adapter = new AttachedFilesGridViewAdapter1(AttachedFilesGridForAwardedWorks.this, R.layout.grid_item_layout12, m_parts);
        m_adapter.notifyDataSetChanged();
        // Binding happens only here, after the task has filled m_parts, so the grid starts with
        // the complete list.
        gridView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, IconTabBarC.class);
        // With CLEAR_TOP, if an IconTabBarC is already in the back stack, the activities above it
        // are removed and that instance is brought forward instead of stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
