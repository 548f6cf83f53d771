/*
 * Shows the signed-in user's sell property posts in a list and handles the per-row actions:
 * publish, revert to draft, cancel, edit and open attachments. onCreate reads the user id from the
 * session and calls createProject. createProject fetches the posts on a background task, appends
 * them to m_parts and then calls displayData, which binds a new SellPostCreatedAdapter to the
 * list. The publish, draft and cancel callbacks each post a status change for one post and then
 * move to another screen. The edit and attachment callbacks only open screens with the post id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellPropertiesCreated extends AppCompatActivity implements MyCustomClickListener, MyCustomClickListener1, MyCustomClickListener3, MyCustomClickListener2 {

    TextView description;
    TextView attach;
    TextView textSuccess;
    ListView listView;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    /**
     * User id of the signed-in user, taken from the last session entry; it stays 0 when the
     * session holds none. hirer_id is copied from it and is the id sent in requests.
     */
    int cont_id;
    int hirer_id;
    String newString;
    Button button;
    Button publish_a_project;
    /**
     * Written by createProject's background thread and read only afterwards on the UI thread in
     * displayData; rows are appended here and this file never clears them.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    private SellPostCreatedAdapter m_adapter;
    private Runnable viewParts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_sell_list);
        Bundle extras = getIntent().getExtras();
        attach = (TextView) findViewById(R.id.attach);
        textSuccess = (TextView) findViewById(R.id.textSuccess);
        sm = new SessionManager(this.getApplicationContext());
        lac = sm.getUserId();
        // Each entry overwrites cont_id, so the last one wins; a non-numeric id makes parseInt
        // throw NumberFormatException and onCreate fails.
        for (LoginDBClass view : lac) {
            cont_id = Integer.parseInt(view.getUser_id());
        }
        hirer_id = cont_id;

        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        listView = (ListView) findViewById(R.id.listview112);
        // Starts the asynchronous load; the list is bound only when it finishes, in onPostExecute.
        createProject();
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
    }

    private void createProject() {
        class CreateProject extends AsyncTask<Void,Void,String> {


            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/created_projects_sell_info";
                HashMap<String,String> params2 = new HashMap<String,String>();
                params2.put("user_id", String.valueOf(hirer_id));
                JSONObject responseObj;
                try {
                    // Posts user_id and expects a reply shaped as response with status and a data
                    // array; each data item becomes one PostCreatedClass row.
                    JSONObject r = requestHandler.sendPostRequest(url, params2, 1);
                    responseObj = (JSONObject) r.get("response");
                    JSONArray array = (JSONArray) responseObj.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject;jsonObject=(JSONObject) array.get(i);
                        PostCreatedClass ac = new PostCreatedClass();
                        // slNo is the 1-based row number, so the third item (i = 2) is numbered 3.
                        ac.slNo = i + 1;
                        ac.projectId = jsonObject.getInt("id");
                        ac.projectTitle = jsonObject.getString("subject_line");
                        ac.description = jsonObject.getString("description");
                        ac.state = jsonObject.getString("state");
                        ac.date = jsonObject.getString("post_date");
                        // This response carries no bid data, so bids is left empty.
                        ac.bids = "";
                        ac.hirer_id = jsonObject.getInt("hirer_id");
                        ac.post_type = jsonObject.getString("post_type");
                        ac.bedrooms = jsonObject.getString("bedroom");
                        ac.bathroom_nos = jsonObject.getString("bathroom");
                        ac.price = jsonObject.getString("price");
                        ac.external_link = jsonObject.getString("link");
                        ac.purpose=jsonObject.getString("purpose");
                        m_parts.add(ac);
                    }
                    // The status string serves only as a success marker: any non-null value lets
                    // onPostExecute skip the error toast.
                    return responseObj.getString("status");
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                progressBar.setVisibility(View.GONE);
                if (message == null) {
                    Toast.makeText(getApplicationContext(), "Could not load projects. Please try again.", Toast.LENGTH_SHORT).show();
                }
                // displayData runs even after a failure, so any rows parsed before the error are
                // still shown.
                displayData();
            }
        }

        CreateProject cl = new CreateProject();
        cl.execute();
    }

    private void displayData() {
        // A new adapter is built over the same m_parts list on every call rather than reusing
        // m_adapter.
        m_adapter = new SellPostCreatedAdapter(this, R.layout.property_post_created, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
    }

    @Override
    public void onCustomClickListener(final int a) {
        Log.i("Dev, publish Id", "publish" + a);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String url1 = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project";
                // This reply is discarded; only the second request's reply decides the outcome.
                requestHandler.sendPostRequest(url1, null, 1);
                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project_click";

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("project_id", String.valueOf(a));
                params1.put("hirer_id", String.valueOf(hirer_id));
                params1.put("status", "Published");
                String message = null;
                JSONObject responseObj;
                try {
                    JSONObject r = requestHandler.sendPostRequest(url, params1, 1);
                    responseObj = (JSONObject) r.get("response");
                    int status = responseObj.getInt("status");
                    // message stays null unless the server reports status 200; a status of 400,
                    // for example, leads to the failure toast in onPostExecute.
                    if (status == 200) message = responseObj.getString("message");
                    Log.i("Dev, web response", r.toString());
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                textSuccess = (TextView) findViewById(R.id.textSuccess);
                description = (TextView) findViewById(R.id.description);
                description.setVisibility(View.GONE);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                // On failure the progress bar is hidden, a toast is shown and the user stays on
                // this screen.
                if (message == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Could not publish the post. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                textSuccess.setText(message);
                Toast.makeText(getApplicationContext(), "Congrats! Successfully Posted! Redirecting.....", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                // On success the user is sent to UserDetailsUI; the list refresh that follows runs
                // on this activity, which is not finished and stays in the back stack.
                Intent intent = new Intent(SellPropertiesCreated.this, UserDetailsUI.class);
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

    @Override
    public void onMyClickListener1(final int a) {
        Log.i("Dev, publish Id", "publish" + a);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String url1 = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project";
                requestHandler.sendPostRequest(url1, null, 1);
                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project";
                HashMap<String, String> draft = new HashMap<String, String>();
                draft.put("project_id", String.valueOf(a));
                draft.put("status", "Draft");
                String message = null;
                JSONObject responseObj;
                try {
                    JSONObject r = requestHandler.sendPostRequest(url, draft, 1);
                    responseObj = (JSONObject) r.get("response");
                    int status = responseObj.getInt("status");
                    // Unlike publishing, the message is taken for any status value, so any reply
                    // carrying a message is treated as done.
                    message = responseObj.getString("message");
                    Log.i("Dev, web response", r.toString());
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
                textSuccess = (TextView) findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                progressBar.setVisibility(View.GONE);
                // Whatever message came back is shown, and the user is then taken to IconTabBar.
                textSuccess.setText(message);
                Intent intent = new Intent(SellPropertiesCreated.this, IconTabBar.class);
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

    @Override
    public void onMyClickListener2(int a) {
        Intent intent = new Intent(this, ProjectEditing.class);
        intent.putExtra("project_id", a);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener3(final int a) {
        Log.i("Dev, publish Id", "publish" + a);
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                String url1 = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project";
                requestHandler.sendPostRequest(url1, null, 1);
                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/publish_project";
                HashMap<String, String> draft = new HashMap<String, String>();
                draft.put("project_id", String.valueOf(a));
                draft.put("status", "Cancelled");
                String message = null;
                JSONObject responseObj;
                try {
                    JSONObject r = requestHandler.sendPostRequest(url, draft, 1);
                    responseObj = (JSONObject) r.get("response");
                    int status = responseObj.getInt("status");
                    message = responseObj.getString("message");
                    Log.i("Dev, web response", r.toString());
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
                textSuccess = (TextView) findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                progressBar.setVisibility(View.GONE);
                textSuccess.setText(message);
                Intent intent = new Intent(SellPropertiesCreated.this, IconTabBar.class);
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

    @Override
    public void onMyClickListener4(int project_id) {
        Intent intent = new Intent(this, AttachedFilesGridForPostCreatedSell.class);
        intent.putExtra("hirer_id", cont_id);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(getApplicationContext(), IconTabBar.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void CancelOnButtonClick(int a) {

    }

    @Override
    public void DraftOnButtonClick(int a) {

    }

    @Override
    public void onAwardButtonClick(int project_id, String description, int cont_provider, int cont_id) {

    }

    @Override
    public void editOnButtonClick(int a) {

    }

    @Override
    public void onStartButtonClick(int my, int str, int stri, int strin) {

    }

    @Override
    public void publishOnButtonClick(int a) {

    }
}
