/*
 * Shows a grid of the signed-in contractor's work entries. onCreate reads the user id from
 * SessionManager and an optional "skill_passed" extra. registerUser then starts a background task
 * that posts the id to the retrieve_images endpoint and fills m_parts from the "skills" field of
 * each returned item. Back on the main thread, displayData binds that list to the grid through
 * GridViewWorksAdapter. The like, dislike, count and comment helpers follow the same AsyncTask
 * pattern: build a form map, post it with RequestHandler, read the "response" object, then update
 * the view on the main thread. onRestart replaces the activity with a fresh copy, so the grid is
 * fetched again.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewWorks2 extends AppCompatActivity {


    /**
     * Filled by the RegisterUser task on a background thread and then handed, as the same list
     * instance, to GridViewWorksAdapter. The adapter therefore reads exactly what the task wrote.
     * Nothing here clears the list; a reload happens through onRestart creating a new activity
     * instead.
     */
    private ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    private Runnable viewParts;
    private GridViewWorksAdapter m_adapter;
    /**
     * contractor_id is copied from cont_id in onCreate before any task starts. It is sent as
     * user_id when fetching images and as provider when posting likes or dislikes.
     */
    int contractor_id,hirer_id;
    GridView gridView;
    TextView edit_pf;
    SessionManager sm;
    int cont_id;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    JobsApplier relatedProjects;
    ImageView like,dislike,send_comment;
    TextView like_count,dislike_count;
    EditText enter_comment;
    ListView comments_list;
    TextView comments;

    ProgressDialog progressDialog;
    /**
     * Comment rows built by get_and_show_comments, shared with AllCommentsAdapter in the same way
     * m_parts is shared with the grid adapter.
     */
    private ArrayList<AllCommentsClass> m_parts1= new ArrayList<AllCommentsClass>();
    Button button;
    /**
     * Sent as receiver when posting a comment and as user_id when fetching comments; it is read
     * inside the background tasks at the moment they run.
     */
    String receiver_id;
    int bidder_id;
    private AllCommentsAdapter m_adapter1;
    ListView listView;
    /**
     * Holds the "skill_passed" extra, or null when the activity was started with no extras or
     * without that key.
     */
    String newString;
    ArrayList<LoginDBClass> lac;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_gridview);
        edit_pf=(TextView)findViewById(R.id.edit_pf);
        sm = new SessionManager(getApplicationContext());
        // the last stored login entry wins
        for (LoginDBClass o : sm.getUserId()) {
            // With no stored entries the loop body never runs and cont_id keeps the int default 0.
            // A user id that is not a decimal integer makes parseInt throw NumberFormatException
            // here, ending onCreate.
            cont_id=(Integer.parseInt(o.getUser_id()));
        }
        // Must be set before registerUser below, because the background task reads contractor_id
        // when it builds its request.
        contractor_id=cont_id;
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
        newString= null;
    } else {
        // getString returns null when the key is absent, so newString can be null on both
        // branches.
        newString= extras.getString("skill_passed");
    }
        gridView=(GridView)findViewById(R.id.gridView);
        // Opens the upload screen. When the user comes back, onRestart recreates this activity, so
        // newly uploaded entries are fetched and shown.
        edit_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(GridViewWorks2.this,UploadWorkImages.class);
                startActivity(in);
            }
        });
    // Runs last, after gridView is looked up, because onPostExecute calls displayData, which sets
    // the adapter on gridView.
    registerUser();
    }

    private void registerUser() {

        final String skill_name=newString;

        // onPreExecute and onPostExecute run on the main thread and touch views; only
        // doInBackground does the network post. The list it returns is not used by onPostExecute,
        // which reads m_parts through displayData.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            private ProgressBar progressBar;
            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                int user_id=contractor_id;
                HashMap<String, String> data = new HashMap<String,String>();
                // The only form field is the user id as a decimal string, e.g. contractor_id 37 is
                // sent as "37".
                data.put("user_id", String.valueOf(user_id));
                JSONObject result = null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/retrieve_images";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    // The reply is expected to look like
                    // {"response":{"data":[{"skills":...},...]}}. A missing key or wrong type
                    // throws JSONException, caught below.
                    JSONObject object = (JSONObject) result.get("response");
                    JSONArray projects = (JSONArray) object.get("data");


                    for (int i=0;i<projects.length();i++)
                    {
                        JSONObject a_project = (JSONObject) projects.get(i);
                        ContractorImages workersObject=new ContractorImages();
                        workersObject.skills = a_project.getString("skills");

                        // Inserting at index 0 reverses the server order: items A, B, C arrive as
                        // list C, B, A, so the grid shows the last item first.
                        m_parts.add(0, workersObject);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Every task in this activity looks up and toggles the same progressBar view, so
                // overlapping tasks share one indicator.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(ArrayList<ContractorImages> s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void displayData() {

        // A new adapter is created over the shared m_parts on each call, rather than reusing the
        // previous one.
        m_adapter = new GridViewWorksAdapter(GridViewWorks2.this,
                R.layout.grid_item_layout, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");
    }

    /**
     * The receiver comes from relatedProjects.getUser_id(), and relatedProjects is dereferenced in
     * the background, so relatedProjects must be set before this runs. The provider is
     * contractor_id.
     */
    private void getLikes() {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String,String>();

                int like_chk=1;
                int receiver=relatedProjects.getUser_id();
                int provider=contractor_id;
                data.put("like", String.valueOf(like_chk));
                data.put("provider",String.valueOf(provider));
                data.put("receiver",String.valueOf(relatedProjects.getUser_id()));
                JSONObject result = null;
                String message=null;
                String status=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/like_bp";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    status = object.getString("status");
                    // message becomes the task result. If "status" or "message" is missing, the
                    // JSONException is caught and null is returned.
                    message=object.getString("message");
                    Log.i("Alex, web response", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Shown after every request, whatever the server message or parse outcome, since s
                // is not inspected.
                Toast.makeText(GridViewWorks2.this, "You liked it", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();

    }
    /**
     * Same flow as getLikes, but it sends the key "dislike" to the dislike_bp endpoint.
     */
    private void getDisLikes() {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String,String>();

                int like_chk=1;
                int receiver=relatedProjects.getUser_id();
                int provider=contractor_id;
                data.put("dislike", String.valueOf(like_chk));
                data.put("provider",String.valueOf(provider));
                data.put("receiver",String.valueOf(relatedProjects.getUser_id()));
                JSONObject result = null;
                String status=null;
                String message=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/dislike_bp";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    status = object.getString("status");
                    message=object.getString("message");
                    Log.i("Alex, web response", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);
                Toast.makeText(GridViewWorks2.this, "You Disliked it", Toast.LENGTH_SHORT).show();
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Sends only the receiver id. The server's "message" string is written into like_count
     * unchanged, so the count is shown exactly as the server formats it.
     */
    private void getLikesCount() {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String,String>();

                int receiver=relatedProjects.getUser_id();

                data.put("receiver",String.valueOf(relatedProjects.getUser_id()));
                JSONObject result = null;
                String status=null;
                String message=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/count_profilelike";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    status = object.getString("status");
                    message=object.getString("message");
                    Log.i("Alex, web response", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Toast.makeText(GridViewWorks2.this, "You liked it", Toast.LENGTH_SHORT);
                like_count.setText(s);

                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Counterpart of getLikesCount for dislikes; the returned message goes into dislike_count.
     */
    private void getDisLikesCount() {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String,String>();

                int receiver=relatedProjects.getUser_id();

                data.put("receiver",String.valueOf(relatedProjects.getUser_id()));
                JSONObject result = null;
                String status=null;
                String message=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/count_profiledislike";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    status = object.getString("status");
                    message=object.getString("message");
                    Log.i("Alex, web response", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Toast.makeText(GridViewWorks2.this, "You liked it", Toast.LENGTH_SHORT);
                dislike_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    private void send_comment_to_server() {
      // The trimmed text is captured in a local before the task is declared, so the background
      // thread sends this value and not later edits to the field.
      String comment_sending= enter_comment.getText().toString().trim();
        // Whitespace-only input trims to "" and is rejected the same way as empty input: an error
        // is set on the field and no request is sent.
        if(enter_comment.getText().toString().trim().equalsIgnoreCase(""))
        {
            if(enter_comment.getText().toString().trim().equalsIgnoreCase(""))
                enter_comment.setError("Please Enter Name!!!");

            return;
        }
        // Clears any error left from an earlier empty attempt before the request goes out.
        enter_comment.setError(null);
        class CommentManager extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String,String>();

                String receiver=receiver_id;
                // cont_id holds the same value as contractor_id after onCreate, so the provider
                // matches the one used for likes.
                String provider=String.valueOf(cont_id);
                data.put("comment", comment_sending);
                data.put("provider",provider);
                data.put("receiver",receiver);
                JSONObject result = null;
                int status=0;
                String message=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/write_comment";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    // Here status is read with getInt, while the other tasks read it as a string;
                    // it is not used after being read.
                    status = object.getInt("status");
                    message=object.getString("message");
                    Log.i("Alex, web response", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                // Only hides the progress bar; the returned message is ignored, and the comment
                // list is not reloaded here.
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        CommentManager ru = new CommentManager();
        ru.execute();
    }
    /**
     * Posts receiver_id as user_id to get_comments and fills m_parts1, then displayData1 binds it
     * to comments_list on the main thread.
     */
    private void get_and_show_comments() {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                String  user_id=receiver_id;
                HashMap<String, String> data = new HashMap<String,String>();
                data.put("user_id", user_id);
                JSONObject result = null;
                String status=null;
                try {
                    String URL="https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/get_comments";
                    int val=1;
                    result = rh.sendPostRequest(URL,data,val);
                    JSONObject object = (JSONObject) result.get("response");
                    JSONArray projects = (JSONArray) object.get("data");


                    for (int i=0;i<projects.length();i++)
                    {
                        JSONObject a_project = (JSONObject) projects.get(i);
                        AllCommentsClass workersObject=new AllCommentsClass();
                        // slNo follows server order, but each row is inserted at index 0, so with
                        // three comments the list reads slNo 3, 2, 1.
                        workersObject.slNo = 1+i;
                        workersObject.comment = a_project.getString("comment");
                        workersObject.date = a_project.getString("date");
                        workersObject.url = a_project.getString("url");
                        m_parts1.add(0, workersObject);

                    }
                    // Read after the loop, so if any item fails to parse, status stays null and
                    // that null is returned.
                    status = object.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return status;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData1();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    private void displayData1() {

        // Like displayData, this builds a fresh adapter over the shared list each time it runs.
        m_adapter1= new AllCommentsAdapter(GridViewWorks2.this,
                R.layout.list_item53, m_parts1);
        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter1);

        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onRestart(){
        // finish followed by startActivity(getIntent()) reopens this screen with the same extras,
        // so onCreate runs again and refetches everything. The old instance's lists are dropped
        // with it.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
