/*
 * Shows one contractor's images in a grid and the comments on a user in a list, and lets the
 * signed-in user post a new comment. onCreate reads the target IDs from the launching intent and
 * the session, then starts two background tasks. One posts the project_hirer_id to retrieve_images
 * and fills m_parts; the other posts the user_id extra to get_comments and fills m_parts1. Each
 * task parses the JSON on the worker thread and builds its adapter in onPostExecute on the UI
 * thread, so a list is only read after it is filled. Pressing send posts the comment and then
 * reloads the comments; the like and dislike helpers follow the same post-then-refresh pattern for
 * their counts.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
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

public class GridViewActivity extends AppCompatActivity {
    /**
     * cont_id is the signed-in user's ID and is sent as the comment provider; receiver_id comes
     * from the user_id extra and names the user whose comments are read and written.
     */
    int cont_id, receiver_id, bidder_id, hirer_id;
    GridView gridView;
    private GridViewAdapter m_adapter;
    private AllCommentsAdapter m_adapter1;
    /**
     * Image rows, appended by the background image task and handed to the grid adapter only after
     * that task finishes.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    /**
     * Comment rows shown in comments_list; replaced wholesale after each successful comment fetch
     * and kept unchanged when a fetch fails.
     */
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    JobsApplier relatedProjects;
    String newString, contractor_id;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ProgressDialog progressDialog;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    EditText enter_comment;
    ListView listView, comments_list;
    Button button;
    ImageView like, dislike, send_comment;
    TextView like_count, dislike_count, comments;

    private Runnable viewParts;

    /**
     * Reads the intent and session before any task starts, since the tasks read contractor_id,
     * receiver_id and cont_id from fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);

        Bundle extras = getIntent().getExtras();
        // getInt yields 0 if the extra is absent, and that 0 would then be sent as the user_id for
        // comments.
        receiver_id = extras.getInt("user_id");
        // Kept as a string and sent unchanged as the user_id for the image lookup, and as provider
        // in the like and dislike requests.
        contractor_id = extras.getString("project_hirer_id");
        // The signed-in user posts the comments; the last stored login entry wins.
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        for (LoginDBClass lo : lac) {
            // parseInt throws NumberFormatException if a stored ID is not numeric, which would
            // stop onCreate here.
            cont_id = Integer.parseInt(lo.getUser_id());
        }
        enter_comment = (EditText) findViewById(R.id.enter_comment);
        comments_list = (ListView) findViewById(R.id.comments);
        send_comment = (ImageView) findViewById(R.id.send_comm);

        //The key argument here must match that used in the other activity
        Bundle extras1 = getIntent().getExtras();
        if (extras1 == null) {
            newString = null;
        } else {
            newString = extras1.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);

        // Both loads start here; AsyncTask.execute runs tasks one at a time in submission order,
        // so the image request completes before the comment request begins.
        registerUser();
        get_and_show_comments();

        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is queued before the reload, and because execute runs tasks serially
                // the reload sees the new comment; when the box is empty nothing is posted, but
                // the list is still refetched.
                send_comment_to_server();
                get_and_show_comments();
            }
        });

    }

    /**
     * Fetches the image URLs stored for contractor_id and shows them in the grid once the request
     * finishes.
     */
    private void registerUser() {
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // All tasks share this one progress bar; onPreExecute runs on the UI thread at
                // execute time, so when two tasks are queued the first to finish hides it while
                // the second is still running.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                String username = contractor_id;
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", username);


                try {
                    JSONObject jsonObject;
                    // The request runs on the worker thread; the reply is read as a response
                    // object holding a status and a data array of objects with a url field.
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/retrieve_images", data, 1);
                    jsonObject = (JSONObject) jo.get("response");
                    JSONArray jArray = (JSONArray) jsonObject.get("data");
                    HirerImages hi;
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject cmp = (JSONObject) jArray.get(i);
                        hi = new HirerImages();
                        hi.url = cmp.getString("url");
                        // Inserting at index 0 reverses the server order: data [a, b, c] leaves
                        // m_parts as [c, b, a].
                        m_parts.add(0, hi);
                    }
                    return jsonObject.getString("status");
                } catch (JSONException e) {
                    // On a parse error the task returns null, but any URLs already added stay in
                    // m_parts and are still shown.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs whether or not the fetch succeeded, so an empty or partial grid is shown on
                // failure.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // Builds a fresh adapter over the already-filled m_parts; this runs on the UI thread after
        // the background task has stopped writing to the list.
        m_adapter = new GridViewAdapter(this, R.layout.grid_item_layout1, m_parts);

        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }


    /**
     * Posts like=1 with the contractor as provider and the related user as receiver, then
     * refreshes the like count when the post returns.
     */
    private void getLikes() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int user_id = relatedProjects.getUser_id();
                data.put("like", String.valueOf(1));
                data.put("provider", String.valueOf(contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/like_bp", data, 1);

                    JSONObject jsonObject = (JSONObject) jo.get("response");
                    // The status value is read so that a missing key raises JSONException and the
                    // task returns null.
                    jsonObject.getString("status");
                    String Message = jsonObject.getString("message");


                    Log.i("Jordan, web response", jo.toString());

                    return Message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivity.this, "You liked it", Toast.LENGTH_SHORT);
                // Chaining the count request here makes it start only after the like request has
                // returned.
                getLikesCount();
                progressBar.setVisibility(View.GONE);
            }
        }

        final RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Same flow as getLikes, but posts dislike=1 to dislike_bp and then refreshes the dislike
     * count.
     */
    private void getDisLikes() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int user_id = relatedProjects.getUser_id();
                data.put("dislike", String.valueOf(1));
                data.put("provider", String.valueOf(contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/dislike_bp", data, 1);

                    JSONObject jsonObject = (JSONObject) jo.get("response");
                    jsonObject.getString("status");
                    String Message = jsonObject.getString("message");


                    Log.i("Jordan, web response", jo.toString());

                    return Message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                getDisLikesCount();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(GridViewActivity.this, "You Disliked it", Toast.LENGTH_SHORT);
            }
        }

        final RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Asks count_profilelike for the related user's like total and writes the returned message
     * text into like_count.
     */
    private void getLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int user_id = relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/count_profilelike", data, 1);

                    JSONObject jsonObject = (JSONObject) jo.get("response");
                    jsonObject.getString("status");
                    String Message = jsonObject.getString("message");


                    Log.i("Jordan, web response", jo.toString());

                    return Message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivity.this, "You liked it", Toast.LENGTH_SHORT);
                // s is the server's message string, or null after a parse error, which leaves the
                // field showing empty text.
                like_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        final RateUser ru = new RateUser();
        ru.execute();
    }


    /**
     * Counterpart of getLikesCount that reads count_profiledislike and fills dislike_count.
     */
    private void getDisLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int user_id = relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/count_profiledislike", data, 1);

                    JSONObject jsonObject = (JSONObject) jo.get("response");
                    jsonObject.getString("status");
                    String Message = jsonObject.getString("message");


                    Log.i("Jordan, web response", jo.toString());

                    return Message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivity.this, "You liked it", Toast.LENGTH_SHORT);
                dislike_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        final RateUser ru = new RateUser();
        ru.execute();
    }

    private void send_comment_to_server() {
        // Trimmed so that whitespace-only input counts as empty; the final copy is captured by the
        // background task.
        final String comment_sending = enter_comment.getText().toString().trim();

        // Empty input only sets an error on the field and starts no request.
        if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
            if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
                enter_comment.setError("Please Enter Name!!!");
            }
        } else {
            enter_comment.setError(null);

            class CommentManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected String doInBackground(Void... params) {
                    RequestHandler ruc = new RequestHandler(getApplicationContext());
                    HashMap<String, String> data = new HashMap<>();
                    // The signed-in user from the session is the provider, and the profile user
                    // from the intent is the receiver.
                    String providerId = String.valueOf(cont_id);
                    int receiverId = receiver_id;
                    String message = null;
                    data.put("comment", comment_sending);
                    data.put("provider", providerId);
                    data.put("receiver", String.valueOf(receiver_id));

                    try {
                        JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/write_comment", data, 1);

                        JSONObject jsonObject = (JSONObject) jo.get("response");
                        // status must be numeric here; a non-integer status throws before message
                        // is set, so the task returns null.
                        jsonObject.getInt("status");
                        message = jsonObject.getString("message");


                        Log.i("Jordan, web response", jo.toString());

                        return message;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return message;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // Only failure is reported, and null comes from a parse error; a successful
                    // send shows nothing and relies on the reload queued by the click handler.
                    if (s == null) {
                        Toast.makeText(GridViewActivity.this, "Comment could not be sent", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            CommentManager cm = new CommentManager();
            cm.execute();
        }
    }

    /**
     * Fetches every comment for receiver_id into a task-local list and swaps it into m_parts1 on
     * the UI thread.
     */
    private void get_and_show_comments() {
        class RegisterUser extends AsyncTask<Void, Void, String> {

            /**
             * Local to each task, so the worker thread never touches m_parts1 while the adapter
             * may be reading it.
             */
            private ArrayList<AllCommentsClass> loaded = new ArrayList<AllCommentsClass>();

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                int username = receiver_id;
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(username));


                try {
                    JSONObject jsonObject;
                    JSONObject jo = ruc.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/get_comments", data, 1);
                    jsonObject = (JSONObject) jo.get("response");
                    JSONArray jArray = (JSONArray) jsonObject.get("data");
                    AllCommentsClass hj;
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject cmp = (JSONObject) jArray.get(i);
                        hj = new AllCommentsClass();
                        // slNo is the 1-based server position, taken before reversal: three
                        // comments end up stored with slNo 3, 2, 1 from first to last.
                        hj.slNo = i + 1;
                        hj.comment = cmp.getString("comment");
                        hj.date = cmp.getString("date");
                        hj.url = cmp.getString("url");
                        loaded.add(0, hj);
                    }
                    // Status is returned only when the whole array parsed, which tells
                    // onPostExecute that loaded is complete.
                    return jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // On failure the previous comments stay on screen instead of being cleared.
                if (s != null) {
                    m_parts1.clear();
                    m_parts1.addAll(loaded);
                }
                // Called in both cases, so the list is rebound even when nothing changed.
                displayData1();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData1() {
        // A new adapter over m_parts1 on each reload, so the list always reflects the latest swap.
        m_adapter1 = new AllCommentsAdapter(this, R.layout.list_item53, m_parts1);

        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter1);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    // Relaunch the activity so images and comments are loaded again
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        // Reusing getIntent keeps the same user_id, project_hirer_id and skill_passed extras, so
        // the new instance loads the same data into empty lists.
        startActivity(getIntent());
    }
}
