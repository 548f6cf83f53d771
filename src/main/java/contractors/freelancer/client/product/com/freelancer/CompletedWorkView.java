/*
 * Shows the completed projects of the contractor whose id arrives in the launching intent.
 * onCreate reads that id and starts a background task that posts it as assignee_id with status
 * "Completed". The task parses the returned records into m_parts in server order. Back on the UI
 * thread, it hides the progress bar and builds and binds the list adapter.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedWorkView extends AppCompatActivity {

    ListView listView;
    ViewPager viewPager;
    String newString;
    private Runnable viewParts;
    private AssignedWorkAdapterA m_adapter;
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList();
    TextView name;

    int contractor_id;
    Button button;

    AverageRatingClass relatedProjects;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer);
        name = (TextView) findViewById(R.id.name);
        Bundle extras = getIntent().getExtras();
        if(extras == null){
            newString=null;
        }
        else{
            // The "skill_passed" extra is only copied into newString and captured by
            // createProject; the request does not send it.
            newString = extras.getString("skill_passed");
        }

        listView = (ListView) findViewById(R.id.listview112);

        // A missing "contractor_id" extra defaults to 0, and the request is then sent with
        // assignee_id "0".
        contractor_id = getIntent().getIntExtra("contractor_id",0);

        createProject();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

    }


    private void createProject(){
        final String skill_passed = newString;
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // The progress bar comes from the activity's own layout and is hidden whether or
                // not the fetch succeeded.
                progressBar.setVisibility(View.GONE);
                displayData();


            }

            @Override
            protected String doInBackground(Void... params) {


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(CompletedWorkView.this);
                //createing request parameters

                HashMap<String, String> params1 = new HashMap<>();
                params1.put("status", "Completed");
                params1.put("assignee_id", String.valueOf(contractor_id));

                int connectionPriority = 1;

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/user_completed_projects", params1, connectionPriority);

                    JSONObject responseObj = null;

                    responseObj = (JSONObject) obj.get("response");

                    // The records are expected under response.data; a missing key or a wrong type
                    // throws and ends in the catch below.
                    JSONArray dataArray = (JSONArray) responseObj.get("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject explrObject = (JSONObject) dataArray.get(i);
                        AssignedWorkClass awc = new AssignedWorkClass();
                        awc.slNo = i + 1;
                        awc.hirer_id = explrObject.getInt("hirer_id");

                        awc.assignee_id = explrObject.getInt("assignee_id");
                        awc.project_id = explrObject.getString("project_id");
                        awc.project_name = explrObject.getString("subject_line");
                        awc.bid_id = explrObject.getString("bid_id");
                        awc.assignee_name = explrObject.getString("user_name");
                        awc.assigned_date = explrObject.getString("assigned_date");

                        // Appending keeps the server order, so slNo reads 1, 2, 3 from the top,
                        // unlike the fragments, which insert at index 0.
                        m_parts.add(awc);
                    }

                    return responseObj.getString("status");


                } catch (JSONException e) {

                    e.printStackTrace();

                }

                // Null is returned only after a JSONException; rows parsed before the error are
                // still displayed.
                return null;
            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    private void displayData(){
        //set Adapater;
        m_adapter = new AssignedWorkAdapterA(CompletedWorkView.this, R.layout.listitem11, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");
    }

}
