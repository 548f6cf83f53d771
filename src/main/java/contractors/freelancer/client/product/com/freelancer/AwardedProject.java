/*
 * Shows the assigned-work rows of one project and lets a project be marked completed. onCreate
 * reads project_id from the intent and the user from SessionManager. awardedProject then starts a
 * background fetch whose onPostExecute calls displayData, which puts a fresh AssignedWorkAdapterS
 * over m_parts on the list view. onMyClickListener sends a completion update for a given project
 * id and, on success, moves the pager to its second page and rebuilds the adapter over the same
 * m_parts without fetching again. Both requests run as AsyncTasks, so network work happens in
 * doInBackground and views are touched only in onPreExecute and onPostExecute.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardedProject   extends  AppCompatActivity  {
    ListView listView;
    ViewPager viewPager;
    private AssignedWorkAdapterS m_adapter;
    private Runnable viewParts;
    /**
     * Filled once by the fetch in awardedProject; the adapter built in displayData reads this same
     * list.
     */
    private ArrayList <AssignedWorkClass> m_parts = new ArrayList<AssignedWorkClass>();
    ArrayList<LoginDBClass> lac ;
    ImageView hirer_log;
    ImageView contractor_log;
    ImageView seller_log;


    int cont_id ;
    String newString;
    int hirer_id;
    int project_id;
    Button button;
    private SessionManager sm;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer28);
        sm = new SessionManager(AppController.getAppContext());

         // The activity must be started with extras; Bundle.getInt yields 0 when project_id is
         // absent.
         project_id = this.getIntent().getExtras().getInt("project_id");
        lac = sm.getUserId();
        // With several session entries cont_id ends as the last one's id, and with none it stays
        // 0; each id must parse as an int or parseInt throws NumberFormatException.
        for (LoginDBClass ldb : lac) {
            cont_id = Integer.parseInt(ldb.getUser_id());
        }
        hirer_id = cont_id;

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        viewPager = findViewById(R.id.pager);
        
        listView = findViewById(R.id.listview112);

        awardedProject();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();




    }



    private void awardedProject() {

        final String skill = this.newString;
        @SuppressLint("StaticFieldLeak")

        class CreateProject extends AsyncTask<Void, Void, String> {
            //ProgressBar
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                // Only the project id is sent; the reply's rows are read from response.data.
                params.put("project_id",String.valueOf(project_id));
                JSONObject json = null;
                try {
                    json = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/individual_ongoing_project", params,1);
                    JSONObject jsonObject;
                    jsonObject = (JSONObject) json.get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    int cn=0;
                    // slNo counts in server order while each row is inserted at index 0, so the
                    // list ends reversed: for three rows A, B, C the list shows C(3), B(2), A(1).
                    for(int n=0; n < jsonArray.length(); n++)
                    {
                        JSONObject object1 = (JSONObject) jsonArray.get(n);
                        AssignedWorkClass apc = new AssignedWorkClass();
                        apc.slNo = ++cn;
                        apc.hirer_id = object1.getInt("hirer_id");
                        apc.assignee_id = object1.getInt("assignee_id");

                        apc.project_id = object1.getString("project_id");
                        apc.project_name = object1.getString("subject_line");
                        apc.bid_id = object1.getString("bid_id");
                        apc.assignee_name = object1.getString("user_name");
                        apc.assigned_date = object1.getString("assigned_date");


                        // newest entries go to the top of the list
                        m_parts.add(0, apc);
                    }
                    // The status string is returned only when parsing gets this far; a
                    // JSONException makes the task return null, yet onPostExecute still shows
                    // whatever rows were added before the failure.
                    String message = jsonObject.getString("status");
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute( String s) {
                super.onPostExecute(s);
                // The progress bar is looked up here because onPreExecute never assigned it; it is
                // hidden whether or not the fetch succeeded.
                progressBar= findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }
        CreateProject cpp = new CreateProject();
        cpp.execute();

    }

    private void displayData() {

        // A new adapter is made on each call, which also picks up any change in m_parts since the
        // previous one.
        m_adapter = new AssignedWorkAdapterS(AwardedProject.this,R.layout.listitem10, m_parts);
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }




    public void onMyClickListener( int id) {

        int fpublish = id;

        Log.i("Robin, fpublish Id", "publish" + fpublish);
        @SuppressLint("StaticFieldLeak") class PublishOnButtonClick extends AsyncTask<Void, Void, String> {

            //ProgressBar
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar= findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //params to sent to the server
                HashMap<String, String> params = new HashMap<>();

                // id is the project id handed in by the caller; status and contractor_status are
                // both set to Completed in the same request.
                params.put("project_id",String.valueOf(id));
                params.put("status",String.valueOf("Completed"));
                params.put("contractor_status",String.valueOf("Completed"));


                JSONObject jsonObject;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/update", params,1);
                    JSONObject object2 = (JSONObject) jsonObject.get("response");
                    // status must be present and numeric even though only message is returned;
                    // otherwise getInt throws and the task yields null.
                    int rg = object2.getInt("status");
                    String message = object2.getString("message");
                    Log.i("Robin, web response", jsonObject.toString());
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute( String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // A null result means the request or its parsing failed, so the list and pager are
                // left as they were.
                if (s == null) {
                    Toast.makeText(AwardedProject.this, "Update failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the pager moves to its second page and the list is redrawn; m_parts
                // is not refetched, so the rows keep the data from the first load.
                viewPager.setCurrentItem(1);
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();

            }
        }
        PublishOnButtonClick perform = new PublishOnButtonClick();
        perform.execute();
        // This runs right after execute(), before the update finishes; only onPostExecute sees the
        // server's answer.
        m_adapter.notifyDataSetChanged();


    }


}
