/*
 * Shows the images for one project in a grid. onCreate reads hirer_id and project_id from the
 * launching intent and starts a background task. The task posts both ids to the
 * retrieve_images_by_project service and parses each returned entry into m_parts. Back on the UI
 * thread, the task hides the progress bar and calls displayData, which attaches a new
 * GridViewAdapter over that same list to the grid.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageGirdForProject extends AppCompatActivity {


    GridView gridView;
    private GridViewAdapter m_adapter;
    String newString;
    int hirer_id, bidder_id;
    int project_id;
    Button button;
    private Runnable viewParts;
    /**
     * Written by the background task and read by displayData only after onPostExecute, so the two
     * threads never touch it at the same time.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);

        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        // Bundle.getInt returns 0 for a missing key, so an absent id is sent to the service as
        // "0".
        hirer_id =extras.getInt("hirer_id");
        project_id =extras.getInt("project_id");

         gridView = (GridView) findViewById(R.id.gridView);


        registerUser();
    }


    private void registerUser(){
        String skill = newString;

        class RegisterUser extends AsyncTask<Void,Void,String> {



            private ProgressBar progressBar;

            /**
             * These copies are taken when the task object is built in registerUser, on the UI
             * thread, after onCreate has set both ids.
             */
            int hirer_id1 = hirer_id;
            int project_id1 =project_id;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String,String> data = new HashMap<>();
                data.put("hirer_id",String.valueOf(hirer_id1));
                data.put("project_id",String.valueOf(project_id1));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/retrieve_images_by_project",
                            data,1);
                    // The expected body is {"response": {"data": [...], "status": ...}}. Any
                    // missing key or wrong type throws JSONException, which the catch turns into a
                    // null result.
                    JSONObject user = (JSONObject) root.get("response");
                    JSONArray posts  = (JSONArray) user.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        HirerImages gvi = new HirerImages();
                        gvi.user_id =post.getInt("hirer_id");
                        gvi.url = post.getString("url");
                        // Inserting at index 0 reverses the server order: entries A, B, C end up
                        // in the grid as C, B, A.
                        m_parts.add(0,gvi);
                    }
                    // onPostExecute shows an error when the result is null. The grid is built
                    // from m_parts whether parsing succeeded or returned null.
                    String res = user.getString("status");
                    return res;


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The bar is looked up here on the UI thread, and AsyncTask runs onPreExecute
                // before onPostExecute, so the later call to hide it finds it set.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);

                progressBar.setVisibility(View.GONE);
                if (serverResponse == null) {
                    Toast.makeText(ImageGirdForProject.this, "Could not load images", Toast.LENGTH_LONG).show();
                }
                // This runs on failure too, so the grid shows any entries parsed before an
                // exception was thrown.
                displayData();





            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Builds a new adapter on each call rather than updating an existing one, so the grid always
     * reflects the current contents of m_parts.
     */
    private void displayData() {

        m_adapter = new GridViewAdapter(ImageGirdForProject.this, R.layout.grid_item_layout, m_parts);

        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");
    }


}
