/*
 * Loads a user's skill entries from a web service on a background thread and shows them in a grid;
 * tapping a cell opens a per-skill screen with that skill and the same user id. The user id comes
 * from the launching intent, and the provider id comes from the last login entry held by the
 * session manager. Each request runs as an AsyncTask: the request runs in doInBackground, and the
 * UI is updated in onPostExecute. Helpers post likes and dislikes, fetch like and dislike counts,
 * post a comment and load comments into a list, all against the same service. Restarting the
 * activity finishes it and relaunches it with the original intent.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewWorks1 extends AppCompatActivity{
    private contractors.freelancer.client.product.com.freelancer.GridViewWorksAdapter2 m_adapter;
    private Runnable viewParts;
    /**
     * Skill rows from the skills_grid response; the background task fills it and the grid adapter
     * reads the same list instance, and nothing in this class clears it.
     */
    private ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    /**
     * Comment rows from the get_comments response, filled in the background and handed to the
     * comments adapter.
     */
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    /**
     * user_id is read from the launching intent (0 when the key is absent), sent with the grid
     * request and forwarded to the per-skill screen.
     */
    int user_id;int hirer_id;
    /**
     * Holds the "skill_passed" extra, or null when the intent carries no extras.
     */
    String newString;
    GridView gridView;

    TextView like_count;
    TextView dislike_count,comments;
    ImageView like,dislike,send_comment;
    ListView listView,comments_list;
    TextView edit_pf;
    ArrayList<LoginDBClass> lac;
    ProgressDialog progressDialog;
    /**
     * contractor_id is sent as "provider" with like and dislike posts.
     */
    int contractor_id,bidder_id;
    JobsApplier relatedProjects;
    SessionManager sm;
    /**
     * cont_id is the logged-in id parsed from the session; it stays 0 when the session list is
     * empty and is sent as "provider" with comments.
     */
    int cont_id;
    /**
     * receiver_id is kept as a String; it is sent as "receiver" when posting a comment and as
     * "user_id" when fetching comments.
     */
    String receiver_id;
    private AllCommentsAdapter m_adapter1;
    EditText enter_comment;
    Button button;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_gridview1);

        sm = new SessionManager(getApplicationContext());

        // The last stored login entry determines the current contractor id
        for (LoginDBClass pc : sm.getUserId()) {
            // parseInt throws NumberFormatException if a stored id is not numeric, and onCreate
            // does not catch it.
            cont_id = Integer.parseInt(pc.getUser_id());
        }

        // contractor_id is copied here, so it does not change if the session changes later in this
        // activity's life.
        contractor_id = cont_id;
        user_id = getIntent().getExtras().getInt("user_id",0);
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        gridView = (GridView)findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Each grid item is a ContractorImages taken from m_parts through the adapter, so
                // the cast holds only for lists built by displayData.
                String name = ((ContractorImages) parent.getItemAtPosition(position)).getSkills();
                Intent i = new Intent(GridViewWorks1.this,GridViewActivityForEachWork.class);
                i.putExtra("skills", name);
                i.putExtra("user_id",user_id);
                startActivity(i);
            }
        });

        // Starts the skills request; the grid stays empty until that task finishes.
        registerUser();
    }

    private void registerUser()
    {
        // The task's doInBackground runs off the UI thread, and onPreExecute and onPostExecute run
        // on it, so only the pre and post steps touch views.
        class RegisterUser extends AsyncTask <Object,Object,ArrayList<ContractorImages>>
        {
            private ProgressBar pb;

            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... arg0)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                int bp_id = user_id;

                HashMap<String,String> data = new HashMap<String,String>();
                // The id is sent as its decimal string, for example 0 becomes "0" when the intent
                // had no user_id.
                data.put("user_id", String.valueOf(bp_id));

                try
                {
                    JSONObject json;
                    JSONObject json_data;
                    JSONArray jArray1;
                    ContractorImages parts1 = null;
                    // The reply must contain a "response" object with a "data" array; if either is
                    // missing, get throws JSONException and the catch below handles it.
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/skills_grid",data,1);
                    json_data = (JSONObject) json.get("response");
                    jArray1 = (JSONArray) json_data.get("data");
                    for (int i = 0; i < jArray1.length(); i++)
                    {
                        json_data = (JSONObject) jArray1.get(i);
                        parts1 = new ContractorImages();
                        parts1.skills = json_data.getString("skills");
                        // Each row is inserted at index 0, so the grid shows rows in reverse
                        // server order: server rows A, B, C end up as C, B, A.
                        m_parts.add(0,parts1);
                    }
                }
                catch (JSONException ErrorJson)
                {
                    // A JSONException stops the loop, but rows inserted before the failing item
                    // stay in m_parts and are still shown.
                    ErrorJson.printStackTrace();
                }
                // The field list itself is returned; onPostExecute ignores the parameter, and
                // displayData reads m_parts directly.
                return m_parts;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Every task in this class shows and hides the same progress bar from the layout.
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<ContractorImages> result)
            {
                super.onPostExecute(result);
                pb.setVisibility(View.GONE);
                // The adapter is built here, after the background work is done, so it sees the
                // completed list on the UI thread.
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData()
    {
        // The adapter wraps m_parts with the grid_item_layout cell layout for each skill.
        m_adapter = new contractors.freelancer.client.product.com.freelancer.GridViewWorksAdapter2(GridViewWorks1.this, R.layout.grid_item_layout, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Posts a like from contractor_id to the relatedProjects user and returns the server's
     * "message", or null when the reply cannot be parsed.
     */
    private void getLikes()
    {

        class RateUser extends AsyncTask<Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                // relatedProjects must be set before this task runs, because its user id is read
                // on the background thread.
                int receiver_id = relatedProjects.getUser_id();
                int liked = 1;

                HashMap<String,String> data = new HashMap<String,String>();

                // The flag is always sent as "1"; the endpoint alone separates likes from
                // dislikes.
                data.put("like",String.valueOf(liked));
                data.put("provider",String.valueOf(contractor_id));
                data.put("receiver",String.valueOf(receiver_id));

                String name;

                try {
                    JSONObject json;
                    JSONObject json_data;
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/like_bp",data,1);
                    json_data = (JSONObject) json.get("response");
                    // The status value is discarded, but getString throws if "status" is missing,
                    // which sends the task to the catch and returns null.
                    json_data.getString("status");


                    name = json_data.getString("message");


                    Log.i("Jordan, web response",json.toString());
                    return name;
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                Toast.makeText(GridViewWorks1.this,"You liked it",Toast.LENGTH_SHORT);
                pb.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Mirrors getLikes but posts a "dislike" flag to the dislike_bp endpoint with the same
     * provider and receiver.
     */
    private void getDisLikes()
    {

        class RateUser extends AsyncTask<Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                int receiver_id = relatedProjects.getUser_id();
                int disliked = 1;

                HashMap<String,String> data = new HashMap<String,String>();

                // The dislike flag is always "1", built from a constant just as in getLikes.
                data.put("dislike",String.valueOf(disliked));
                data.put("provider",String.valueOf(contractor_id));
                data.put("receiver",String.valueOf(receiver_id));

                String name;

                try {
                    JSONObject json;
                    JSONObject json_data;
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/dislike_bp",data,1);
                    json_data = (JSONObject) json.get("response");
                    json_data.getString("status");


                    name = json_data.getString("message");


                    Log.i("Jordan, web response",json.toString());
                    return name;
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pb.setVisibility(View.GONE);
                Toast.makeText(GridViewWorks1.this,"You Disliked it",Toast.LENGTH_SHORT);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Asks for the like count of the relatedProjects user and shows the returned "message" text in
     * like_count.
     */
    private void getLikesCount()
    {

        class RateUser extends AsyncTask<Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                int receiver_id = relatedProjects.getUser_id();

                HashMap<String,String> data = new HashMap<String,String>();

                // Only the receiver is sent; the count belongs to that user and not to the viewer.
                data.put("receiver",String.valueOf(receiver_id));

                String name;

                try {
                    JSONObject json;
                    JSONObject json_data;
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/count_profilelike",data,1);
                    json_data = (JSONObject) json.get("response");
                    json_data.getString("status");


                    name = json_data.getString("message");


                    Log.i("Jordan, web response",json.toString());
                    return name;
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                Toast.makeText(GridViewWorks1.this,"You liked it",Toast.LENGTH_SHORT);
                // The count arrives as the message string and is shown as-is, with no parsing into
                // a number.
                like_count.setText(result);
                pb.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Same flow as getLikesCount, using the count_profiledislike endpoint and the dislike_count
     * view.
     */
    private void getDisLikesCount()
    {

        class RateUser extends AsyncTask<Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                int receiver_id = relatedProjects.getUser_id();

                HashMap<String,String> data = new HashMap<String,String>();

                data.put("receiver",String.valueOf(receiver_id));

                String name;

                try {
                    JSONObject json;
                    JSONObject json_data;
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/count_profiledislike",data,1);
                    json_data = (JSONObject) json.get("response");
                    json_data.getString("status");


                    name = json_data.getString("message");


                    Log.i("Jordan, web response",json.toString());
                    return name;
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                Toast.makeText(GridViewWorks1.this,"You liked it",Toast.LENGTH_SHORT);
                // Shows the server's message text as the dislike count.
                dislike_count.setText(result);
                pb.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Validates the typed comment on the UI thread, then posts it with cont_id as provider and
     * receiver_id as receiver.
     */
    private void send_comment_to_server()
    {

        // The trimmed text is captured once in a final local, so the background task sends exactly
        // what was checked here.
        final String comment_sending = enter_comment.getText().toString().trim();
        // Input that is empty after trimming (for example "   " becomes "") sets an error on the
        // field and returns before any request is made.
        if(enter_comment.getText().toString().trim().equalsIgnoreCase(""))
        {
            if(enter_comment.getText().toString().trim().equalsIgnoreCase(""))
            {
                enter_comment.setError("Please Enter Name!!!");
            }
            return;
        }
        else
        {
            // Clearing the error removes any message left from an earlier empty submit.
            enter_comment.setError(null);
        }

        class CommentManager extends AsyncTask<Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {
                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());

                String my_cont_id = String.valueOf(cont_id);
                String hirer_id = receiver_id;

                HashMap<String,String> data = new HashMap<String,String>();
                data.put("comment",comment_sending);
                data.put("provider",my_cont_id);
                data.put("receiver",hirer_id);

                String message = null;

                try {
                    JSONObject json;
                    JSONObject json_data;
                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/write_comment",data,1);
                    json_data = (JSONObject) json.get("response");
                    // getInt throws when "status" is missing or not numeric; then message stays
                    // null and null is returned.
                    json_data.getInt("status");


                    // The message is only assigned when both earlier reads succeed, so a partial
                    // reply still returns null.
                    message = json_data.getString("message");


                    Log.i("Jordan, web response",json.toString());
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                }
                // The result reaches onPostExecute, which only hides the progress bar and does not
                // show it.
                return message;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pb.setVisibility(View.GONE);
            }
        }
        CommentManager ru = new CommentManager();
        ru.execute();

    }

    /**
     * Fetches the comments for receiver_id, adds them to m_parts1 and then builds the comment
     * adapter.
     */
    private void get_and_show_comments()
    {

        class RegisterUser extends AsyncTask <Void,Void,String>
        {
            private ProgressBar pb;

            @Override
            protected String doInBackground(Void... params)
            {

                RequestHandler rh = new RequestHandler(GridViewWorks1.this.getApplicationContext());
                String hirer_id = receiver_id;


                HashMap<String,String> data = new HashMap<String,String>();
                // The receiver id is sent under the "user_id" key that get_comments reads.
                data.put("user_id",hirer_id);

                try
                {
                    JSONObject json;
                    JSONObject json_data;
                    JSONArray jArray;
                    AllCommentsClass parts1 = null;

                    json = rh.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/get_comments",data,1);
                    json_data = (JSONObject) json.get("response");
                    jArray = (JSONArray) json_data.get("data");

                    for (int i = 0; i<jArray.length(); i++ )
                    {
                        JSONObject item = (JSONObject) jArray.get(i);
                        parts1 = new AllCommentsClass();
                        // slNo is the 1-based position in the server's array, worked out before
                        // the reverse insertion: three comments get 1, 2, 3 and are stored as 3,
                        // 2, 1.
                        parts1.slNo = i+1;
                        parts1.comment = item.getString("comment");
                        parts1.date = item.getString("date");
                        parts1.url = item.getString("url");
                        // Inserting at index 0 reverses the server order, as the skills loop also
                        // does.
                        m_parts1.add(0,parts1);
                    }

                    // The status is read after the loop, so a missing "status" throws only after
                    // every comment row has been added.
                    return json_data.getString("status");
                }
                catch (JSONException ErrorJson)
                {
                    ErrorJson.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                pb = (ProgressBar)findViewById(R.id.progressBar);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pb.setVisibility(View.GONE);
                // displayData1 runs whether the result is a status string or null, so rows parsed
                // before an error are still handed to the adapter.
                displayData1();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Wraps m_parts1 in an AllCommentsAdapter that uses the list_item53 row layout.
     */
    private void displayData1()
    {
        m_adapter1 = new AllCommentsAdapter(GridViewWorks1.this, R.layout.list_item53, m_parts1);


        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Relaunch the activity so its data is loaded again
        finish();
        // getIntent returns the intent that started this instance, so the relaunched activity gets
        // the same user_id and skill_passed extras and loads its data again.
        startActivity(getIntent());
    }

}
