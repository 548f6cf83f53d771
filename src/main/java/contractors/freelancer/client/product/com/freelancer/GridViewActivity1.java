/*
 * Shows one image picked on the previous screen, a grid of related images and a comment thread,
 * and lets the user share the app or post a comment. The data comes from intent extras: a
 * serialized image object, a receiver user id, a hirer id and an optional skill string. Each
 * server call runs in a local AsyncTask. The task posts form fields through RequestHandler, reads
 * a "response" object from the reply, then updates the views on the UI thread. onCreate starts the
 * grid and comment loads, and a tap on send posts the comment and then reloads the thread.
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
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewActivity1 extends AppCompatActivity {
    private String url;
    private ContractorImages project;
    String newString;
    /**
     * Grid image list. It is filled on a background thread by prepending each item, and it is
     * bound to a GridViewAdapter only after the load task finishes.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    /**
     * Backing list for the comments adapter. It is changed only on the UI thread, where each fetch
     * replaces its whole contents.
     */
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    GridView gridView;
    ListView listView;
    Button button;
    /**
     * Id of the signed-in user, sent as "provider" with comments and dislikes. It stays 0 when the
     * session holds no users, because cont_id is never assigned in that case.
     */
    private int provider;
    private Runnable viewParts;
    private AllCommentsAdapter m_adapter, m_adapter1;
    ListView comments_list;
    int hirer_id;
    String contractor_id;
    int cont_id;
    ImageView share;
    EditText enter_comment;
    ImageView send_comment;
    /**
     * Comes from the "user_id" extra. Comments are fetched for this user and new comments are
     * addressed to them.
     */
    int receiver_id;
    int bidder_id;
    SessionManager sm;
    ArrayList<LoginDBClass> loginUsers;
    TextView like_count, dislike_count, comments;
    ImageView like, dislike;
    JobsApplier relatedProjects;
    ProgressDialog progressDialog;
    /**
     * Shared image loader from the application controller, used by NetworkImageView to fetch the
     * header image by URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview1);

        // The image URL is read from this object's getSkills(). It feeds the header image and is
        // posted as the "url" field when a single grid image is looked up.
        project = (ContractorImages) getIntent().getSerializableExtra("projectObj");
        Bundle extras = getIntent().getExtras();
        receiver_id = extras.getInt("user_id");
        contractor_id = extras.getString("project_hirer_id");
        url = project.getSkills();
        NetworkImageView image = (NetworkImageView) findViewById(R.id.image);
        image.setImageUrl(project.getSkills(), imageLoader);
        share = (ImageView) findViewById(R.id.share);
        enter_comment = (EditText) findViewById(R.id.enter_comment);
        comments_list = (ListView) findViewById(R.id.comments);
        send_comment = (ImageView) findViewById(R.id.send_comm);
        sm = new SessionManager(getApplicationContext());

        // The last logged-in user becomes the comment provider
        int usr_id;
        // Each pass overwrites cont_id, so the last user in the session list wins. For users with
        // ids "3" then "8", provider ends as 8. A non-numeric id makes parseInt throw
        // NumberFormatException.
        for (LoginDBClass model : sm.getUserId()){
            usr_id = Integer.parseInt(model.getUser_id());
            cont_id = usr_id;
        }
        provider =  cont_id;

        Bundle extras1 = getIntent().getExtras();
        // newString is null when there are no extras, and also null when the "skill_passed" key is
        // absent.
        if(extras1 == null){
            newString = null;
        }else{
            newString = extras1.getString("skill_passed");
        }

        gridView = (GridView) findViewById(R.id.gridView);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hire Contractors, Plumbers, Electricians, Taxi and lot more!");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Contractors - We get work done.. Download the App Now!");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        // Both loads start with execute(), which on current Android runs AsyncTasks one at a time
        // on a serial executor, so the grid request finishes before the comment request starts.
        registerUser();
        get_and_show_comments();
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post and the reload are both queued on the serial executor, so the reload's
                // request is sent only after the post's request has returned, letting the new
                // comment appear in the refreshed list.
                send_comment_to_server();
                get_and_show_comments();
            }
        });

    }

    private void registerUser() {
        final String id = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                // contractor_id, taken from the "project_hirer_id" extra, is posted as "user_id"
                // to select whose images are returned.
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                String usr_id = contractor_id;

                HashMap<String,String> data = new HashMap<>();
                data.put("user_id",usr_id);

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/retrieve_images";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray result = (JSONArray) response.get("data");
                    for(int i = 0; i < result.length(); i++) {
                        JSONObject jo = (JSONObject) result.get(i);
                        HirerImages sample = new HirerImages();

                        sample.url = jo.getString("url");
                        // Inserting at index 0 reverses the server order: items [A, B, C] end up
                        // as [C, B, A] in the grid.
                        m_parts.add(0, sample);
                    }

                    // Returns the server status on success; a JSONException anywhere above falls
                    // through to return null, and any items added before it stay in m_parts.
                    return response.getString("status");
                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // The adapter is bound whatever the returned status is, so after a failed parse
                // the grid shows only the items added before the error.
                gridView.setAdapter(new GridViewAdapter(GridViewActivity1.this, R.layout.grid_item_layout1, m_parts));
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void get_a_particular_grid_image() {
        final String id = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                String usr_id = contractor_id;

                HashMap<String,String> data = new HashMap<>();
                // The lookup is keyed by the header image's URL rather than by a user id, and each
                // match is prepended to the same m_parts list the grid uses.
                data.put("url",project.getSkills());

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/grid_image_by_url";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray result = (JSONArray) response.get("data");
                    for(int i = 0; i < result.length(); i++) {
                        JSONObject jo = (JSONObject) result.get(i);
                        HirerImages sample = new HirerImages();

                        sample.url = jo.getString("url");
                        m_parts.add(0, sample);
                    }

                    return response.getString("status");
                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Only the progress bar is updated here. Images added to m_parts show in the grid
                // only when an adapter over that list is bound or refreshed.
                progressBar.setVisibility(View.GONE);
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void getDisLikes() {


        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                int user_id = relatedProjects.getUser_id();
                // The dislike flag is sent as the constant 1, together with the current provider
                // id and the receiver id from relatedProjects.
                int dislike = 1;
                int provider_id = provider;
                int receiver_id_db = relatedProjects.getUser_id();
                HashMap<String,String> data = new HashMap<>();
                data.put("dislike",String.valueOf(dislike));
                data.put("provider",String.valueOf(provider_id));
                data.put("receiver",String.valueOf(receiver_id_db));

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/dislike_bp";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    response.getString("status");
                    String message = response.getString("message");
                    Log.i("Alex, web response", jsonObject.toString());
                    return message;

                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dislike total is fetched again only after the server has answered the
                // dislike post, so the count shown reflects that dislike.
                getDisLikesCount();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(GridViewActivity1.this, "You Disliked it", Toast.LENGTH_SHORT);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    private void getLikesCount() {


        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                int user_id = relatedProjects.getUser_id();
                int receiver_id_db = relatedProjects.getUser_id();
                HashMap<String,String> data = new HashMap<>();
                // Only the receiver id is posted. The server's "message" field carries the like
                // total, which onPostExecute puts into like_count.
                data.put("receiver",String.valueOf(receiver_id_db));

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/count_profilelike";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    response.getString("status");
                    String message = response.getString("message");
                    Log.i("Alex, web response", jsonObject.toString());
                    return message;

                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivity1.this, "You liked it", Toast.LENGTH_SHORT);
                // s is the message text from doInBackground, or null when the reply could not be
                // parsed.
                like_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }


    private void getDisLikesCount() {


        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                int user_id = relatedProjects.getUser_id();
                int receiver_id_db = relatedProjects.getUser_id();
                HashMap<String,String> data = new HashMap<>();
                // Same request shape as the like count, but sent to the dislike-count endpoint;
                // the returned message becomes the dislike_count text.
                data.put("receiver",String.valueOf(receiver_id_db));

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/count_profiledislike";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    response.getString("status");
                    String message = response.getString("message");
                    Log.i("Alex, web response", jsonObject.toString());
                    return message;

                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivity1.this, "You liked it", Toast.LENGTH_SHORT);
                dislike_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }

    private void send_comment_to_server() {
        // The trimmed text is captured once here, so edits made while the request is in flight do
        // not change what is sent.
        final String m_comm = enter_comment.getText().toString().trim();
        // Whitespace-only input trims to "" and counts as empty, which takes the error branch and
        // sends no request.
        if (!enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
            enter_comment.setError(null);

            class CommentManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... params) {
                    RequestHandler ruc = new RequestHandler(getApplicationContext());
                    String provider_id = String.valueOf(provider);
                    int receiver_id_db = receiver_id;

                    HashMap<String,String> data = new HashMap<>();
                    data.put("comment",m_comm);
                    data.put("provider",provider_id);
                    data.put("receiver",String.valueOf(receiver_id_db));

                    String result = null;
                    try {
                        String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/write_comment";
                        JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                        JSONObject response = (JSONObject) jsonObject.get("response");
                        // getInt accepts a numeric status such as 1 or "1". A non-numeric status
                        // throws before the message is read, so result stays null and the failure
                        // toast appears.
                        int obj = response.getInt("status");
                        result = response.getString("message");
                        Log.i("Alex, web response", jsonObject.toString());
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
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // A null result means the reply could not be parsed. A reply that parses but
                    // reports a failure status still returns its message and shows no toast.
                    if (s == null) {
                        Toast.makeText(GridViewActivity1.this, "Comment could not be posted, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            CommentManager cu = new CommentManager();
            cu.execute();
        }
        else {
            if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
                enter_comment.setError("Please Enter Name!!!");
            }
        }
    }

    private void get_and_show_comments() {

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Each task collects into its own list, so the shared m_parts1 is not touched from the
             * background thread.
             */
            private ArrayList<AllCommentsClass> fetched = new ArrayList<AllCommentsClass>();

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                int receiver_id_db = receiver_id;
                HashMap<String,String> data = new HashMap<>();
                data.put("user_id", String.valueOf(receiver_id_db));

                try {
                    String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_comments";
                    JSONObject jsonObject = ruc.sendPostRequest(url, data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray result = (JSONArray) response.get("data");
                    for(int i = 0; i < result.length(); i++) {
                        JSONObject jo = (JSONObject) result.get(i);
                        AllCommentsClass sample = new AllCommentsClass();

                        // Numbers follow server order before the reversal below. For three
                        // comments the first sent gets 1 but ends up last, so the list shows 3, 2,
                        // 1 from the top.
                        sample.slNo = (i+1);
                        sample.comment = jo.getString("comment");
                        sample.date = jo.getString("date");
                        sample.url = jo.getString("url");
                        fetched.add(0, sample);
                    }

                    return response.getString("status");
                } catch (JSONException e) {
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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Clearing before addAll replaces the thread rather than appending to it, so
                // repeated reloads never duplicate comments. After a failed parse, whatever was
                // fetched before the error becomes the list.
                m_parts1.clear();
                m_parts1.addAll(fetched);
                displayData1();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void displayData1() {
        // A new adapter is built over m_parts1 on every reload and replaces the previous one on
        // the list view.
        m_adapter1 = new AllCommentsAdapter(this,R.layout.list_item53, m_parts1);
        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }


    // Reload the screen whenever the user comes back to it
    @Override
    public void onRestart(){
        super.onRestart();
        // Finishing and restarting with the same intent runs onCreate again, so the grid and
        // comments are reloaded from the server each time the user returns to this screen.
        finish();
        startActivity(getIntent());
    }


}
