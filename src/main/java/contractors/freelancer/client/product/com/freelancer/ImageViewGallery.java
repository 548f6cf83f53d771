/*
 * Activity for one user's picture gallery, plus like, dislike and comment actions. onCreate takes
 * the logged-in user's id from SessionManager and the "bidder" id from the intent, then loads the
 * user's images into a grid the same way the project image grid does. Each other action builds a
 * local AsyncTask that posts form fields to one web-service endpoint on a background thread. Each
 * task shows the shared progress bar before running and hides it afterwards, reading ids from the
 * activity's fields.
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

public class ImageViewGallery extends AppCompatActivity {


    GridView gridView;
    ListView comments_list;
    ListView listView;
    private GridViewAdapter m_adapter;
    private AllCommentsAdapter m_adapter1;
    String newString;
    int hirer_id, contractor_id, bidder_id;
    Button button;
    private Runnable viewParts;
    /**
     * m_parts is filled by the image task started in onCreate, and m_parts1 by
     * get_and_show_comments. Both are written on background threads.
     */
    private ArrayList<HirerImages> m_parts = new ArrayList<HirerImages>();
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    SessionManager sm;
    int cont_id;
    /**
     * Raw "bidder" extra. It is sent as the receiver of a comment and as the user_id when fetching
     * comments.
     */
    String receiver_id;
    JobsApplier relatedProjects;
    TextView dislike_count, like_count;
    ImageView like ,dislike;
    ImageView send_comment;
    EditText enter_comment;
    ArrayList<LoginDBClass> lac;

    TextView comments,edit_pf;
    ProgressDialog progressDialog;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gridview2);

        sm = new SessionManager(getApplicationContext());


        // The last stored user is the logged-in contractor
        for (LoginDBClass lo : sm.getUserId()) {
            cont_id = Integer.parseInt(lo.getUser_id());
        }

        // Both contractor_id and cont_id hold the same id from here on. The image and rating
        // requests read contractor_id, while the comment request reads cont_id.
        contractor_id = cont_id;

        // getString returns null when there is no "bidder" key, and the comment requests then
        // carry no receiver value.
        receiver_id = getIntent().getExtras().getString("bidder");



        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }



         gridView = (GridView) findViewById(R.id.gridView);


        // The image load starts here, after both ids are set, because the task reads contractor_id
        // on its background thread.
        registerUser();
    }


    private void registerUser(){
        String skill = newString;

        // Returns m_parts itself, or null if the response cannot be read. displayData reads the
        // field.
        class RegisterUser extends AsyncTask<Object,Object,ArrayList<HirerImages>> {

            private ProgressBar progressBar;



            @Override
            protected ArrayList<HirerImages> doInBackground(Object... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                int contractoor_id =contractor_id;
                HashMap<String,String> data = new HashMap<String,String>();
                // Unlike the project grid, the request is keyed only by the logged-in user's id.
                data.put("user_id",String.valueOf(contractoor_id));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/retrieve_hirer_images",
                            data,1);
                    JSONObject user = (JSONObject) root.get("response");
                    JSONArray posts  = (JSONArray) user.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        HirerImages gvi = new HirerImages();

                        gvi.url = post.getString("url");

                        // Inserting at index 0 reverses the server order: entries A, B, C end up
                        // in the grid as C, B, A.
                        m_parts.add(0,gvi);
                    }

                    // Returns the field itself, not a copy, so the null check in onPostExecute is
                    // the only use of the result.
                    return m_parts;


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
            protected void onPostExecute(ArrayList<HirerImages> serverResponse) {
                super.onPostExecute(serverResponse);

                progressBar.setVisibility(View.GONE);
                // The grid is built before the failure toast, so any entries parsed before an
                // exception still appear.
                displayData();
                if (serverResponse == null) {
                    Toast.makeText(ImageViewGallery.this, "Could not load images", Toast.LENGTH_SHORT).show();
                }





            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {

        m_adapter = new GridViewAdapter(ImageViewGallery.this, R.layout.grid_item_layout, m_parts);

        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Posts like=1 to like_bp, with the logged-in user as provider and relatedProjects' user as
     * receiver. The server message is returned but not shown.
     */
    private void getLikes() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("like", String.valueOf(1));
                data.put("provider", String.valueOf(contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/like_bp",
                            data, 1);
                    JSONObject user = (JSONObject) root.get("response");
                    // If status or message is missing, JSONException is thrown and the task
                    // returns null.
                    String res = user.getString("status");
                    String msg = user.getString("message");
                    Log.i("Robin, web response", root.toString());
                    return msg;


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
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);

                // The toast appears whether the request succeeded or returned null.
                Toast.makeText(ImageViewGallery.this, "You liked it", Toast.LENGTH_SHORT).show();

                progressBar.setVisibility(View.GONE);


            }

        }

        RateUser ru = new RateUser();
        ru.execute();
    }
    /**
     * Same flow as getLikes, but it posts dislike=1 to dislike_bp.
     */
    private void getDisLikes() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<String, String>();
                // The receiver comes from relatedProjects, which must be set before this runs.
                relatedProjects.getUser_id();
                data.put("dislike", String.valueOf(1));
                data.put("provider", String.valueOf(contractor_id));
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/dislike_bp",
                            data, 1);
                    JSONObject user = (JSONObject) root.get("response");
                    String res = user.getString("status");
                    String msg = user.getString("message");
                    Log.i("Robin, web response", root.toString());
                    return msg;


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
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);

                progressBar.setVisibility(View.GONE);

                // The toast appears whether the request succeeded or returned null.
                Toast.makeText(ImageViewGallery.this, "You Disliked it", Toast.LENGTH_SHORT).show();




            }

        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Posts only the receiver id to count_profilelike. The message field of the reply is used as
     * the count text.
     */
    private void getLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/count_profilelike",
                            data, 1);
                    JSONObject user = (JSONObject) root.get("response");
                    String res = user.getString("status");
                    String msg = user.getString("message");
                    Log.i("Robin, web response", root.toString());
                    return msg;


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
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);
                Toast.makeText(ImageViewGallery.this, "You liked it", Toast.LENGTH_SHORT);
                // A failed request passes null here, and TextView.setText(null) shows empty text.
                like_count.setText(serverResponse);

                progressBar.setVisibility(View.GONE);


            }

        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Same flow as getLikesCount, but it asks count_profiledislike and fills dislike_count.
     */
    private void getDisLikesCount() {

        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/count_profiledislike",
                            data, 1);
                    JSONObject user = (JSONObject) root.get("response");
                    String res = user.getString("status");
                    String msg = user.getString("message");
                    Log.i("Robin, web response", root.toString());
                    return msg;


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
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);
                Toast.makeText(ImageViewGallery.this, "You liked it", Toast.LENGTH_SHORT);
                dislike_count.setText(serverResponse);

                progressBar.setVisibility(View.GONE);


            }

        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    /**
     * Validates the comment box on the UI thread. Empty input only sets an error on the field and
     * no request is sent. Otherwise it posts the comment, cont_id as provider and receiver_id as
     * receiver to write_comment.
     */
    private void send_comment_to_server() {

        // Declared final so the local task class below can capture it. A comment made only of
        // spaces trims to "" and is rejected.
        final String comment_sending = enter_comment.getText().toString().trim();

        if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {

            if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
                enter_comment.setError("Please Enter Name!!!");
            }
        } else {
            // Clears an error left by an earlier empty attempt.
            enter_comment.setError(null);

            class CommentManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;


                @Override
                protected String doInBackground(Void... params) {
                    RequestHandler ruc = new RequestHandler(getApplicationContext());

                    HashMap<String, String> data = new HashMap<String, String>();
                    String provider = String.valueOf(cont_id);
                    String receiver = receiver_id;
                    data.put("comment", comment_sending);
                    data.put("provider", provider);
                    data.put("receiver", receiver);

                    try {
                        JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/write_comment",
                                data, 1);
                        JSONObject user = (JSONObject) root.get("response");
                        // getInt accepts a number or a numeric string. Any other value throws, and
                        // the request is then reported as failed.
                        int res = user.getInt("status");
                        String msg = user.getString("message");
                        Log.i("Robin, web response", root.toString());
                        return msg;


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
                protected void onPostExecute(String serverResponse) {
                    super.onPostExecute(serverResponse);

                    progressBar.setVisibility(View.GONE);
                    // Only failure gets a toast; a successful send gives no feedback beyond hiding
                    // the bar.
                    if (serverResponse == null) {
                        Toast.makeText(ImageViewGallery.this, "Could not send comment", Toast.LENGTH_SHORT).show();
                    }


                }

            }

            CommentManager ru = new CommentManager();
            ru.execute();
        }
    }
    /**
     * Posts receiver_id as user_id to get_comments and parses each entry into m_parts1.
     */
    private void get_and_show_comments() {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());

                String receiver = receiver_id;
                HashMap<String, String> data = new HashMap<String, String>();

                data.put("user_id", receiver);


                try {
                    JSONObject root = ruc.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_comments",
                            data, 1);
                    JSONObject user = (JSONObject) root.get("response");
                    JSONArray posts = (JSONArray) user.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        AllCommentsClass rpc = new AllCommentsClass();
                        // slNo is the 1-based position in server order, while add(0) reverses the
                        // list. Entries X, Y, Z get slNo 1, 2, 3 and end up in the list as Z(3),
                        // Y(2), X(1).
                        rpc.slNo = i + 1;
                        rpc.comment = post.getString("comment");
                        rpc.date = post.getString("date");
                        rpc.url = post.getString("url");

                        m_parts1.add(0, rpc);
                    }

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

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String serverResponse) {
                super.onPostExecute(serverResponse);

                // The only UI effect here is hiding the bar.
                progressBar.setVisibility(View.GONE);


            }

        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }



    // Reloads the activity when the user comes back to it
    @Override
    public void onRestart()
    {
        // finish() followed by startActivity with the same intent starts a new instance. Its
        // onCreate runs again with the same extras and fetches the images afresh.
        super.onRestart();
        finish();
        startActivity(getIntent());

    }
}
