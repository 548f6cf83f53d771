/*
 * Shows one user's image grid and comment list and lets the signed-in user post comments to that
 * user. onCreate reads the receiver id and a JobsApplier project object from the launching Intent,
 * then starts two background fetches: one fills m_parts with image URLs for the GridView, the
 * other fills m_parts1 with comments for the ListView. Each network call is a local AsyncTask that
 * posts form fields through RequestHandler in doInBackground and reads a JSON "response" object,
 * then hides the shared progress bar and updates views in onPostExecute. Sending a comment queues
 * a write followed by a fresh read of the comment list. Like and dislike calls each follow up with
 * a count request whose message becomes the counter text.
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

public class HorizontalImageView extends AppCompatActivity {
    ListView listView;
    GridView gridView;
    String newString;
    JobsApplier relatedProjects;
    /**
     * cont_id is the signed-in user and is sent as the comment provider; contractor_id is the
     * owner of the passed project, whose images are fetched and who is sent as provider by the
     * like and dislike calls.
     */
    int cont_id, contractor_id, bidder_id, hirer_id;
    ProgressDialog progressDialog;
    ImageView send_comment;
    private GridViewAdapter m_adapter;
    /**
     * Filled on the image task's background thread and handed to the grid adapter only after that
     * task's onPostExecute runs.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    private Runnable viewParts;
    EditText enter_comment;
    TextView like_count, dislike_count, comments;
    ListView comments_list;
    /**
     * Id of the user whose comments are shown and who receives new comments, taken from the
     * "receiver" extra.
     */
    String receiver_id;
    SessionManager sm;
    Button button;
    ImageView like, dislike;
    /**
     * Changed only on the main thread, in the comment task's onPostExecute, so the list adapter
     * never sees a half-built list.
     */
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    private AllCommentsAdapter m_adapter1;
    ArrayList<LoginDBClass> lac;
    /**
     * Taken from the AppController singleton when the activity instance is constructed, before
     * onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        // Requires the launching Intent to carry extras with a "receiver" string; without extras,
        // getExtras() returns null and this call throws.
        receiver_id=getIntent().getExtras().getString("receiver");
        enter_comment=(EditText)findViewById(R.id.enter_comment);
        comments_list=(ListView)findViewById(R.id.comments);
        send_comment=(ImageView)findViewById(R.id.send_comm);
        Intent intent = getIntent();
        // The "projectObj" extra must be a serialized JobsApplier; its user id becomes
        // contractor_id and is also read again by the rating tasks.
        relatedProjects = (JobsApplier) intent.getSerializableExtra("projectObj");
        contractor_id = relatedProjects.getUser_id();
        // The signed-in user posts the comments; the last stored login entry wins.
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        for (LoginDBClass lo : lac) {
            cont_id = Integer.parseInt(lo.getUser_id());
        }
        // Get the Intent that started this activity and extract the string
        Intent intent1 = getIntent();
        Bundle extras = intent1.getExtras();
        // With no extras newString is null; otherwise it holds the "skill_passed" string, or null
        // if that key is absent.
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        gridView = (GridView) findViewById(R.id.gridView);
        // Loads the image grid; this runs in parallel with the comment fetch started on the next
        // call.
        registerUser();

        get_and_show_comments();
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls use AsyncTask.execute, which by default runs background work on one
                // serial executor, so the comment write finishes before the re-fetch reads the
                // list. If the input is blank, only the re-fetch runs.
                send_comment_to_server();
                get_and_show_comments();
            }
        });
    }

    private void registerUser() {
        // Despite its name, this task loads the profile's image URLs; it sends contractor_id and
        // expects response.data to be an array of objects with a "url" field.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                int user_id = contractor_id;
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("user_id", String.valueOf(user_id));
                String result = null;


                JSONObject result1 = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/retrieve_images", data, 1);
                try {
                    // A missing "response" or "data" key, or a value of the wrong type, throws
                    // here; the JSONException catch leaves result null and adds no images.
                    JSONObject jObj = (JSONObject) result1.get("response");
                    JSONArray jsonArray = (JSONArray) jObj.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jObj1 = (JSONObject) jsonArray.get(i);
                        HirerImages bean = new HirerImages();
                        bean.url = jObj1.getString("url");
                        // Inserting at index 0 reverses server order: URLs a, b, c arrive as c, b,
                        // a in the grid.
                        m_parts.add(0, bean);
                    }
                    // Reached only when every item parsed; a parse error part way through keeps
                    // the items already added but returns null.
                    result = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // The grid is rebuilt whatever the status, so a failed request shows whatever
                // m_parts already holds.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // A new adapter is built over the shared m_parts on each call rather than updating an
        // existing one.
        m_adapter = new GridViewAdapter(this, R.layout.grid_item_layout, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    /**
     * Posts like=1 from the project owner to the same user id, then chains getLikesCount to
     * refresh the like counter.
     */
    private void getLikes() {

        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                // This local copy shadows the field; the provider line below reads the field
                // explicitly through HorizontalImageView.this, and both come from
                // relatedProjects.getUser_id().
                int contractor_id = relatedProjects.getUser_id();

                data.put("like", String.valueOf(1));
                data.put("provider", String.valueOf(HorizontalImageView.this.contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));
                String status = "";
                String message = null;

                try {
                    JSONObject result = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/like_bp", data, 1);
                    JSONObject jsonObject = (JSONObject) result.get("response");
                    status = jsonObject.getString("status");
                    // message is the value returned to onPostExecute; a JSON error leaves it null.
                    message = jsonObject.getString("message");
                    Log.i("Robin, web response", result.toString());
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
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                Toast toast;
                toast = Toast.makeText(HorizontalImageView.this, "You liked it", Toast.LENGTH_SHORT);
                // Starts a new count request, so the counter updates only after that second round
                // trip completes.
                getLikesCount();

                progressBar.setVisibility(View.GONE);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();


    }


    /**
     * Mirrors getLikes with dislike=1, then chains getDisLikesCount to refresh the dislike
     * counter.
     */
    private void getDisLikes() {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int contractor_id = relatedProjects.getUser_id();

                data.put("dislike", String.valueOf(1));
                data.put("provider", String.valueOf(HorizontalImageView.this.contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));
                String status = "";
                String message = null;

                try {
                    JSONObject result = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/dislike_bp", data, 1);
                    JSONObject jsonObject = (JSONObject) result.get("response");
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    Log.i("Robin, web response", result.toString());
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
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                // The count refresh is queued before the progress bar is hidden, so the bar shows
                // again when the count task starts.
                getDisLikesCount();
                progressBar.setVisibility(View.GONE);

                Toast toast = Toast.makeText(HorizontalImageView.this, "You Disliked it", Toast.LENGTH_SHORT);

            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Asks the server for the like total of the project owner and writes the returned message into
     * like_count.
     */
    private void getLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int contractor_id = relatedProjects.getUser_id();
                // Only the receiver is sent; the count is for the profile, not for the signed-in
                // user's own likes.
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));
                String status = "";
                String message = null;

                try {
                    JSONObject result = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/count_profilelike", data, 1);
                    JSONObject jsonObject = (JSONObject) result.get("response");
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    Log.i("Robin, web response", result.toString());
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
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                Toast toast;
                toast = Toast.makeText(HorizontalImageView.this, "You liked it", Toast.LENGTH_SHORT);
                // The server's message string is shown as is, so the counter text is whatever the
                // server sends, or empty if message is null.
                like_count.setText(message);
                progressBar.setVisibility(View.GONE);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Same flow as getLikesCount, reading the dislike total and writing it into dislike_count.
     */
    private void getDisLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<>();
                int contractor_id = relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));
                String status = "";
                String message = null;

                try {
                    JSONObject result = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/count_profiledislike", data, 1);
                    JSONObject jsonObject = (JSONObject) result.get("response");
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    Log.i("Robin, web response", result.toString());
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
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                Toast toast;
                toast = Toast.makeText(HorizontalImageView.this, "You liked it", Toast.LENGTH_SHORT);
                dislike_count.setText(message);
                progressBar.setVisibility(View.GONE);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    private void send_comment_to_server() {
        // Captured once, so later edits to the field do not change what the task sends.
        final String comment_sending = enter_comment.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and shows the field error
        // instead of posting.
        if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {


            if (enter_comment.getText().toString().trim().equalsIgnoreCase(""))
                enter_comment.setError("Please Enter Name!!!");
        } else {
            // Clears any error left from an earlier empty attempt before posting.
            enter_comment.setError(null);


            class CommentManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... params) {

                    RequestHandler rh = new RequestHandler(getApplicationContext());
                    HashMap<String, String> data = new HashMap<>();
                    // The provider is the signed-in user from the session and the receiver is the
                    // "receiver" extra, not the project owner used by the rating calls.
                    String p = String.valueOf(cont_id);
                    String q = receiver_id;
                    data.put("comment", comment_sending);
                    data.put("provider", p);
                    data.put("receiver", q);
                    String status = "";
                    String message = null;

                    try {
                        JSONObject result = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/write_comment", data, 1);
                        JSONObject jsonObject = (JSONObject) result.get("response");
                        // status must be numeric; a non-numeric status throws here, message stays
                        // null and the failure toast is shown.
                        int stat = jsonObject.getInt("status");
                        message = jsonObject.getString("message");
                        Log.i("Robin, web response", result.toString());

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
                }

                @Override
                protected void onPostExecute(String message) {
                    super.onPostExecute(message);
                    progressBar.setVisibility(View.GONE);
                    // Null message means the request or parsing failed; on success nothing is
                    // shown, and the comment appears through the re-fetch queued in onClick.
                    if (message == null) {
                        Toast.makeText(HorizontalImageView.this, "Comment could not be posted", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            CommentManager cm = new CommentManager();
            cm.execute();
        }
    }

    private void get_and_show_comments() {
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Each task parses into its own list, so overlapping fetches never write into m_parts1
             * from a background thread.
             */
            private final ArrayList<AllCommentsClass> fetched = new ArrayList<AllCommentsClass>();

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                String user_id = receiver_id;
                HashMap<String, String> data = new HashMap<String, String>();
                // Comments are fetched for receiver_id; the server is expected to return
                // response.data as an array of objects with comment, date and url.
                data.put("user_id", user_id);
                String result = null;


                JSONObject result1 = rh.sendPostRequest("https://www.jobsboard.example/contractors/php_web_service/public_html/index.php/get_comments", data, 1);
                try {
                    JSONObject response = (JSONObject) result1.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jObj = (JSONObject) jsonArray.get(i);
                        AllCommentsClass bean1 = new AllCommentsClass();
                        // slNo is the 1-based server position, taken before the reversal below:
                        // three comments get slNo 1, 2, 3 and are listed as 3, 2, 1.
                        bean1.slNo = i + 1;
                        bean1.comment = jObj.getString("comment");
                        bean1.date = jObj.getString("date");
                        bean1.url = jObj.getString("url");

                        // Prepending shows the last item in the server's array first.
                        fetched.add(0, bean1);
                    }

                    // Left null when parsing fails; onPostExecute does not check it.
                    result = response.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // Replacing rather than appending prevents duplicates when the list is re-fetched
                // after each post; after a mid-array parse error, only the comments parsed before
                // it are shown.
                m_parts1.clear();
                m_parts1.addAll(fetched);
                displayData1();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData1() {

        // A new adapter is attached on each refresh, so the list redraws from the current m_parts1
        // contents.
        m_adapter1 = new AllCommentsAdapter(this, R.layout.list_item53, m_parts1);
        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    @Override

    public void onRestart() {

        super.onRestart();
        // Closing this instance and starting it again with the same Intent reruns onCreate, so
        // returning to the screen reloads images and comments with the original extras.
        finish();

        startActivity(getIntent());
    }

}
