/*
 * Lists the signed-in hirer's created projects and acts on them. onCreate takes the user id from
 * the session, and a background task posts it to the created-projects service. Each returned row
 * becomes a PostCreatedClass in m_parts, and displayData binds that list to the ListView through
 * PostCreatedAdapter. The listener callbacks change a project's status (publish, draft, cancel)
 * through background requests and then open another screen, while edit and attachments open their
 * own activities with the project id. One ProgressDialog is shared by every task: it is shown in
 * onPreExecute and cancelled in onPostExecute.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCreated extends AppCompatActivity implements MyCustomClickListener,
                            MyCustomClickListener1, MyCustomClickListener2,
        MyCustomClickListener3 {

    ProgressDialog progressBar;
    String newString;
    int hirer_id;
    int cont_id;
    Button publish_a_project;
    SessionManager sessionManager;
    TextView textSuccess;
    TextView description;
    TextView attach;
    Button button;



    /**
     * Filled on the background thread during the load and read by the adapter on the main thread
     * once the load finishes. Rows are only appended, never cleared.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    private Runnable viewParts;
    private PostCreatedAdapter m_adapter;
    ArrayList<LoginDBClass> loginList;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer33);
        // This single dialog is reused by every task in this class, so its message is reset before
        // each show.
        progressBar = new ProgressDialog(this);
        Bundle extras = getIntent().getExtras();
        attach =(TextView)findViewById(R.id.attach);

        textSuccess = (TextView)findViewById(R.id.textSuccess);

        sessionManager = new SessionManager(getApplicationContext());
        loginList = sessionManager.getUserId();
        // Only the last entry's user id is kept. An empty list leaves cont_id and hirer_id at 0.
        Iterator<LoginDBClass> iter = loginList.iterator();
        while(iter.hasNext()) {
            LoginDBClass ci = iter.next();
            cont_id=Integer.parseInt(ci.getUser_id());
        }
        hirer_id=cont_id;


        // extras is null when the activity is started without any extras, in which case newString
        // is also null.
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }



        listView =(ListView)findViewById(R.id.listview112);
        // createProject returns at once. The list is only bound to the ListView in the task's
        // onPostExecute.
        createProject();
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
    }
    private void createProject() {
        class CreateProject extends AsyncTask<Void, Void, String> {

            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                String webLink = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/created_projects";

                // The hirer's id is sent under the user_id key.
                data.put("user_id", String.valueOf(hirer_id));
                JSONObject json;

                try {
                    json = requestHandler.sendPostRequest(webLink, data, 1);

                    JSONObject jsonObject = (JSONObject) json.get("response");
                    JSONArray array = (JSONArray) jsonObject.get("data");

                    int i = 0;
                    // A missing field or wrong type makes getInt/getString throw JSONException.
                    // That ends the loop, keeps the rows already added and returns null.
                    while(i < array.length()) {
                        JSONObject innerobj=(JSONObject)array.get(i);
                        PostCreatedClass cbc = new PostCreatedClass();
                        // The serial number is 1-based: the row at index 0 gets 1.
                        cbc.slNo = i+1;
                        cbc.projectId = innerobj.getInt("id");
                        cbc.projectTitle = innerobj.getString("subject_line");
                        cbc.budgetRange = innerobj.getString("budget");
                        cbc.description =  innerobj.getString("description");
                        cbc.skills =  innerobj.getString("skills");
                        cbc.days =  innerobj.getString("days");
                        cbc.state = innerobj.getString("state");
                        cbc.date = innerobj.getString("post_date");
                        // bids is set to an empty string rather than read from the response.
                        cbc.bids = "";

                        cbc.hirer_id = innerobj.getInt("hirer_id");

                        cbc.custom_input = innerobj.getInt("custom_input");
                        cbc.custom_input_hour = innerobj.getInt("custom_input_hour");
                        cbc.flag_type = innerobj.getInt("flag_type");
                        cbc.post_type = innerobj.getString("post_type");

                        m_parts.add(cbc);
                        i++;

                    }
                    // status is read only after every row has been parsed. onPostExecute ignores
                    // this value.
                    String status = jsonObject.getString("status");

                    return status;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress dialog while the projects are loaded
                progressBar.setMessage("Please Wait! Redirecting....");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // displayData runs even when s is null, so the list shows whatever rows were
                // parsed before any error.
                progressBar.cancel();
                displayData();

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }
    private void displayData(){
        // Each call builds a new adapter over the same m_parts list, so refreshes after an action
        // show the same rows unless m_parts itself changed.
        m_adapter = new PostCreatedAdapter(PostCreated.this, R.layout.list_item13, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }
    /**
     * Publishes the project with the given id and, for a direct hire, also awards it to the
     * contractor named in the intent.
     */
    public void onCustomClickListener(int id) {
        Log.i("Alex, publish Id", "publish" + id);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String webLink = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project_click";
                //creating request parameters
                String status;



                // This map is reused for the assignment request, so assign_project also receives
                // project_id and hirer_id.
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(id));
                params.put("hirer_id", String.valueOf(hirer_id));
                params.put("status", "Published");

                //Sending a test method to publish_project

                String webLink2 = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project";

                // The response of this call is discarded. Only the request that follows decides
                // the outcome.
                requestHandler.sendPostRequest(webLink2,null, 1);


                //returing the response
                JSONObject json, jsonObject;
                try {
                    json = requestHandler.sendPostRequest(webLink, params, 1);
                    // A null response returns null, which onPostExecute turns into the failure
                    // toast.
                    if (json == null) {
                        return null;
                    }
                    jsonObject = (JSONObject) json.get("response");
                    int top = jsonObject.getInt("status");
                    // assignee_id and project_id default to 0. For example, with intent extras
                    // assignee_id 57 and project_id 12, clicking project 12 with status 200 posts
                    // assign_project with assignee_id 57, status "Awarded" and contractor_status
                    // "Awaiting".
                    int assignee_id = getIntent().getIntExtra("assignee_id", 0);
                    // A direct hire: the project just posted is awarded to the chosen contractor
                    // as Response's award does.
                    if (top == 200 && assignee_id != 0 && id == getIntent().getIntExtra("project_id", 0)) {
                        // put overwrites the earlier "Published" status in the same map.
                        params.put("assignee_id", String.valueOf(assignee_id));
                        params.put("status", "Awarded");
                        params.put("contractor_status", "Awaiting");
                        // The assignment response is not checked, so the publish result alone
                        // decides what the user sees.
                        requestHandler.sendPostRequest("https://www.contractors.example/contractors/php_web_service/public_html/index.php/assign_project", params, 1);
                    }

                    String msg = "";
                    // Both branches read the same message. If the field is missing, the call
                    // throws and the method returns null.
                    if(top == 1){

                        msg = jsonObject.getString("message");
                    }
                    else {
                        msg = jsonObject.getString("message");
                    }

                    Log.i("Alex, web response", json.toString());

                    status = msg;
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress dialog while the request runs
                progressBar.setMessage("Please Wait!");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();

                // The description is hidden and the success text shown before the request
                // finishes.
                textSuccess = (TextView)findViewById(R.id.textSuccess);
                description =(TextView)findViewById(R.id.description);
                description.setVisibility(View.GONE);
                textSuccess.setVisibility(View.VISIBLE);



            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // s is null either after a null response or after a JSONException.
                if (s == null) {
                    progressBar.cancel();
                    Toast.makeText(getApplicationContext(), "Could not publish the project.", Toast.LENGTH_SHORT).show();
                    return;
                }

                textSuccess.setText(s);

                // Shown whatever message s holds.
                Toast.makeText(getApplicationContext(), "Congrats! Successfully Posted! Redirecting.....", Toast.LENGTH_SHORT).show();
                progressBar.cancel();

                // The list refresh below still runs on this activity after SuccessPost is started.
                Intent intent = new Intent(PostCreated.this, SuccessPost.class);
                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);

                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();



    }

    /**
     * Follows the same request sequence as publishing, but sends status "Draft" with no hirer id
     * and opens IconTabBar afterwards.
     */
    public void onMyClickListener1(int id) {
        Log.i("Alex, publish Id", "publish" + id);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String webLink = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project";
                //creating request parameters
                String status;



                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(id));
                params.put("status", "Draft");

                //Sending a test method to publish_project

                String webLink2 = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project";

                requestHandler.sendPostRequest(webLink2,null, 1);


                //returing the response
                JSONObject json, jsonObject;
                try {
                    json = requestHandler.sendPostRequest(webLink, params, 1);

                    // There is no null check here, unlike the publish flow.
                    jsonObject = (JSONObject) json.get("response");
                    int top = jsonObject.getInt("status");

                    String msg = "";
                    if(top == 1){

                        msg = jsonObject.getString("message");
                    }
                    else {
                        msg = jsonObject.getString("message");
                    }

                    Log.i("Alex, web response", json.toString());

                    status = msg;
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress dialog while the request runs
                progressBar.setMessage("Please Wait!");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();

                textSuccess = (TextView)findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);



            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is cancelled and s is shown before navigating to IconTabBar.
                progressBar.cancel();
                textSuccess.setText(s);
                Intent intent = new Intent(PostCreated.this, IconTabBar.class);
                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);

                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();



    }
    /**
     * Opens ProjectEditing with the chosen project's id under the project_id key.
     */
    public void onMyClickListener2(int projectId) {
        Intent i = new Intent(PostCreated.this, ProjectEditing.class);
        i.putExtra("project_id", projectId);
        startActivity(i);



    }



    public void publishOnButtonClick(int id) {

    }
    public void editOnButtonClick(int id) {

    }

    /**
     * An interface method overridden with an empty body, so this action does nothing on this
     * screen.
     */
    @Override
    public void DraftOnButtonClick(int id) {

    }

    public void CancelOnButtonClick(int id) {

    }
    public void onAwardButtonClick(int id, String subject, int hirer_id, int contri_id){
    }


    public void onStartButtonClick(int proj_id, int hirer_id, int user_id, int bidAmount) {

    }

    /**
     * Follows the draft flow with status "Cancelled", then opens IconTabBar.
     */
    public void onMyClickListener3(int id) {
        Log.i("Alex, publish Id", "publish" + id);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String webLink = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project";
                //creating request parameters
                String status;



                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(id));
                params.put("status", "Cancelled");

                //Sending a test method to publish_project

                String webLink2 = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/publish_project";

                requestHandler.sendPostRequest(webLink2,null, 1);


                //returing the response
                JSONObject json, jsonObject;
                try {
                    json = requestHandler.sendPostRequest(webLink, params, 1);

                    jsonObject = (JSONObject) json.get("response");
                    int top = jsonObject.getInt("status");

                    String msg = "";
                    if(top == 1){

                        msg = jsonObject.getString("message");
                    }
                    else {
                        msg = jsonObject.getString("message");
                    }

                    Log.i("Alex, web response", json.toString());

                    status = msg;
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress dialog while the request runs
                progressBar.setMessage("Please Wait!");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();

                textSuccess = (TextView)findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);



            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.cancel();
                textSuccess.setText(s);
                Intent intent = new Intent(PostCreated.this, IconTabBar.class);
                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);

                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();



    }


    public void onMyClickListener4(int projectId) {
        Intent i=new Intent(PostCreated.this, AttachedFilesGridForPostCreated.class);
        // cont_id holds the same value as hirer_id, both set in onCreate.
        i.putExtra("hirer_id", cont_id);
        i.putExtra("project_id",projectId);
        startActivity(i);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),IconTabBar.class);
        // If IconTabBar is already in the task, CLEAR_TOP finishes the activities above it instead
        // of stacking a new copy. finish then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }


}
