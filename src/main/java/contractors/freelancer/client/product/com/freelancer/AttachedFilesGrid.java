/*
 * Shows the images attached to one project in a grid. onCreate reads project_id from the launching
 * intent and starts a background task that posts it to the attached-images endpoint, collecting
 * each returned url into m_parts. When the task finishes, displayData wraps that list in a grid
 * adapter. Tapping any cell opens StartGalleryByProject for the same project, whatever image was
 * tapped.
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

public class AttachedFilesGrid extends AppCompatActivity {
    TextView comments;
    JobsApplier relatedProjects;
    GridView gridView;

    String contractor_id;
    String newString;
    ImageView like;
    ImageView dislike;
    ListView comments_list;
    EditText enter_comment;
    Button button;
    int project_id;
    ProgressDialog progressDialog;
    private Runnable viewParts;
    /**
     * Filled by the background task and only then passed to the adapter in displayData.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<>();
    private AllCommentsAdapter m_adapter1;
    private AttachedFilesGridViewAdapter1 m_adapter;
    ImageView send_comment;
    ListView listView;
    ArrayList<LoginDBClass> lac;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    int cont_id;
    int hirer_id;
    int receiver_id, bidder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        // Falls back to 0 when the intent carries no project_id, and 0 is then what gets posted.
        project_id  = this.getIntent().getIntExtra("project_id",0);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras at all, so the lookup is guarded.
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        gridView = (GridView) findViewById(R.id.gridView);
        // The grid has no adapter until this task completes, so there are no cells to tap before
        // then.
        registerUser();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Only the project id is passed on, not the tapped position or its url.
                Intent intent = new Intent(AttachedFilesGrid.this, StartGalleryByProject.class);
                intent.putExtra("project_id",project_id);
                 startActivity(intent);
            }
        });

    }

    private void registerUser() {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                // Reads the project_id field, which onCreate sets before starting this task.
                int Proj_id = project_id;

                HashMap<String,String> data = new HashMap<>();

                data.put("project_id",String.valueOf(Proj_id));
                try{
                    JSONObject j = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/task_attached_images",data,1);
                    JSONObject k = (JSONObject) j.get("response");
                    JSONArray l = (JSONArray) k.get("data");
                    for(int i2 = 0;i2<l.length();i2++){
                        JSONObject k2 = (JSONObject) l.get(i2);
                        HirerImages relatedProjects = new HirerImages();

                        relatedProjects.url = k2.getString("url");

                        // Inserting at index 0 reverses the server's order: urls a, b, c appear in
                        // the grid as c, b, a.
                        m_parts.add(0,relatedProjects);
                    }
                    // The status text becomes the task's result, which onPostExecute does not use.
                    // A JSONException anywhere above makes the task return null, and any urls
                    // already added stay in m_parts.
                    String st = k.getString("status");
                    return st;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar comes from main_view, the layout set in onCreate, and is shown while the
                // request runs.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);
                // displayData runs whether or not the request succeeded, so a failed request shows
                // whatever m_parts holds, possibly nothing.
                displayData();

            }
        }
        RegisterUser ui = new RegisterUser();
        ui.execute();
    }

    private void displayData() {
        // The adapter gets grid_item_layout12 as its row layout and m_parts as its data.
        m_adapter = new AttachedFilesGridViewAdapter1(this, R.layout.grid_item_layout12, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

}
