/*
 * Displays, as a grid, the files attached to a newly created project whose id is passed in the
 * Intent. onCreate reads the id and calls getAttachedFiles. Its background task posts the id to
 * the attached-images service and adds a HirerImages for each returned url to m_parts. The task's
 * completion callback then calls displayData to bind the list to the grid. Tapping any cell opens
 * StartGalleryByProject for the project, and Back returns to PostCreated.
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

public class AttachedFilesGridForPostCreated extends AppCompatActivity {

    /**
     * Appended to by the worker thread and given to the adapter only after the task ends; holds
     * the reply's items in reverse order.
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
     * Taken from the application controller when the activity instance is constructed, ahead of
     * onCreate.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_view);

        Bundle extras = getIntent().getExtras();
        // Falls back to 0 when the Intent carries no "project_id" key.
        project_id = extras.getInt("project_id", 0);
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);
        // Placed after the grid lookup because the task's completion callback binds the adapter to
        // gridView.
        getAttachedFiles();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The tapped index is not forwarded; each cell opens the same project gallery.
                Intent intent = new Intent(AttachedFilesGridForPostCreated.this, StartGalleryByProject.class);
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
                // Sent as a string form value, for example project 9 is posted as "9".
                data.put("project_id", String.valueOf(projectId));
                try
                {
                    // Runs on the background thread. The reply's "response" object must contain a
                    // "data" array of entries, each with a "url".
                    JSONObject jsonObject1 = (JSONObject) ruc.sendPostRequest("https://api.freelance-app.example/contractors/php_web_service/public_html/index.php/task_attached_images", data, 1).get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject1.get("data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        HirerImages parts = new HirerImages();
                        parts.url = jsonObject.getString("url");
                        // Adding at index 0 reverses the order, so a reply of [a, b, c] is stored
                        // as [c, b, a].
                        m_parts.add(0,parts);

                    }
                    // Returned to onPostExecute as its argument s.
                    return jsonObject1.getString("status");

                } catch (JSONException e) {
                    // If parsing fails, the method falls through to return null, and the items
                    // added before the failure remain.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the spinner is
                // shown for the full request.
                progressBar =(ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Called regardless of the result, so the grid is built even when nothing or only
                // part was loaded.
                displayData();
            }
        }
        GetAttachedFiles ru = new GetAttachedFiles();
        ru.execute();
    }



    private void displayData() {

        m_adapter = new AttachedFilesGridViewAdapter1(AttachedFilesGridForPostCreated.this, R.layout.grid_item_layout12, m_parts);
        m_adapter.notifyDataSetChanged();
        // Set after the task has populated m_parts, so the grid's first draw sees the whole list.
        gridView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, PostCreated.class);
        // CLEAR_TOP reuses a PostCreated instance already in the back stack, removing the screens
        // above it, rather than stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
