/*
 * Presents a grid of the files attached to a project reached from the sell-properties flow, using
 * the project id sent in the Intent. onCreate reads the id and calls getAttachedFiles. A
 * background task posts the id to the attached-images service and fills m_parts with one
 * HirerImages per returned url. Once the task ends, its UI-thread callback calls displayData,
 * which binds the list to the grid. Any cell opens StartGalleryByProject for this project, and
 * Back returns to SellPropertiesCreated.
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

public class AttachedFilesGridForPostCreatedSell extends AppCompatActivity {

    /**
     * Filled on the worker thread and bound to the grid only after the task completes; the items
     * sit in reverse of the server's order.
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
     * Retrieved from the application controller when the activity object is built, before onCreate
     * is called.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_view);

        Bundle extras = getIntent().getExtras();
        // Yields 0 if the Intent has no "project_id" entry, and that 0 is still sent to the
        // service.
        project_id = extras.getInt("project_id", 0);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);
        // Must run after gridView is found, since the task's completion callback sets the grid's
        // adapter.
        getAttachedFiles();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The position is not passed, so every cell opens the same gallery for the whole
                // project.
                Intent intent = new Intent(AttachedFilesGridForPostCreatedSell.this, StartGalleryByProject.class);
                intent.putExtra("project_id", project_id);
                startActivity(intent);

            }
        });

    }

    private void getAttachedFiles() {
        final String contractor_id = newString;

        class GetAttachedFiles extends AsyncTask<Void, Void, String> {

            ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler( AppController.getAppContext());

                int projectId = project_id;
                HashMap<String, String> data = new HashMap<String, String>();
                // The id is posted as a decimal string form value, so 23 is sent as "23".
                data.put("project_id", String.valueOf(projectId));
                try
                {
                    // Off the UI thread. The reply must wrap a "data" array inside a "response"
                    // object, with a "url" on each entry.
                    JSONObject jsonObject1 = (JSONObject) ruc.sendPostRequest("https://api.freelance-app.example/contractors/php_web_service/public_html/index.php/task_attached_images", data, 1).get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject1.get("data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        HirerImages parts = new HirerImages();
                        parts.url = jsonObject.getString("url");
                        // Each item is inserted at the front: a reply of [d, e] ends up as [e, d]
                        // in the grid.
                        m_parts.add(0,parts);

                    }
                    // Passed on to onPostExecute as s.
                    return jsonObject1.getString("status");

                } catch (JSONException e) {
                    // A JSON error makes the task return null, while entries already added before
                    // it stay in m_parts.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before the request, so the spinner covers the
                // entire load.
                progressBar =(ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs for both success and a null result, so the grid shows whatever was
                // collected, including nothing.
                displayData();
            }
        }
        GetAttachedFiles ru = new GetAttachedFiles();
        ru.execute();
    }



    private void displayData() {

        m_adapter = new AttachedFilesGridViewAdapter1(AttachedFilesGridForPostCreatedSell.this, R.layout.grid_item_layout12, m_parts);
        m_adapter.notifyDataSetChanged();
        // The adapter is attached only once the list is filled, so the grid's first layout shows
        // all loaded files.
        gridView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, SellPropertiesCreated.class);
        // CLEAR_TOP brings an existing SellPropertiesCreated in the back stack to the front and
        // drops the activities above it, instead of opening a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
