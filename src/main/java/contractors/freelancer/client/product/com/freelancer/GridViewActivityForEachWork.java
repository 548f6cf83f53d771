/*
 * Loads one album's image URLs into a grid and, for the album's owner, shows like and dislike
 * counts and a comment list, where the signed-in user can add a like, a dislike or a comment.
 * onCreate reads the signed-in id from the session and the album and owner ids from the intent,
 * wires the listeners, then queues four background loads: images, the two counts and the comments.
 * Each task posts a form to the server in doInBackground, reads the JSON "response" object, and
 * touches views only in onPreExecute and onPostExecute on the main thread. Images gather in
 * m_parts and comments in m_parts1, and each display method attaches a new adapter over its list.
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

/**
 * Shows the images of one album in a grid. The album is chosen by the "album_id" intent extra, and
 * the images are fetched from the server when the activity is created. The signed-in user likes,
 * dislikes and comments on the album's owner, the "user_id" extra.
 */
public class GridViewActivityForEachWork extends AppCompatActivity {
    TextView comments,like_count,dislike_count,edit_pf;
    ListView comments_list;
    ImageView like,dislike;
    ListView listView;
    EditText enter_comment;
    ImageView send_comment;
    GridView gridView;
    private Runnable viewParts;
    String newString;
    JobsApplier relatedProjects;
    ArrayList<LoginDBClass> lac;
    /**
     * receiver_id is the album owner from the "user_id" extra, and cont_id and contractor_id both
     * end up holding the signed-in user's id.
     */
    int receiver_id,cont_id,hirer_id,album_id,bidder_id,contractor_id;
    /**
     * Grid items, filled by the image task and read through the adapter that displayData creates
     * over this same list.
     */
    private ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    /**
     * Comment items for comments_list, changed only in the comment task's onPostExecute, so the
     * adapter's list is never modified from a background thread.
     */
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    Button button;
    String skills;
    SessionManager sm;
    private GridViewWorksAdapter3 m_adapter;
    private AllCommentsAdapter m_adapter1;
    ContractorImages ci;
    ProgressDialog progressDialog;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        sm = new SessionManager(getApplicationContext());
        // The session may return several login rows; the loop keeps the id of the last one,
        // cont_id stays 0 if the list is empty, and a non-numeric id throws NumberFormatException.
        ArrayList<LoginDBClass> lac = sm.getUserId();
        for (LoginDBClass nameIndex2 : lac) {
            cont_id = Integer.parseInt(nameIndex2.getUser_id());
        }
        contractor_id = cont_id;
        // getExtras() is used directly here, so the intent must carry extras; getInt returns 0 for
        // a missing key, so an absent album_id posts "0" as the album.
        album_id = getIntent().getExtras().getInt("album_id");
        receiver_id = getIntent().getExtras().getInt("user_id");
        relatedProjects = new JobsApplier();
        // The like, dislike and count tasks send relatedProjects.getUser_id() as the receiver, so
        // it is given the same owner id as receiver_id.
        relatedProjects.user_id = receiver_id;
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            // newString holds the optional "skill_passed" extra, and getString gives null when
            // that key is missing.
            newString= extras.getString("skill_passed");
        }
        gridView = (GridView) findViewById(R.id.gridView);
        like = (ImageView) findViewById(R.id.like);
        dislike = (ImageView) findViewById(R.id.dislike);
        like_count = (TextView) findViewById(R.id.like_count);
        dislike_count = (TextView) findViewById(R.id.dislike_count);
        enter_comment = (EditText) findViewById(R.id.enter_comment);
        comments_list = (ListView) findViewById(R.id.comments);
        send_comment = (ImageView) findViewById(R.id.send_comm);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The gallery opens at the tapped picture, whose URL the grid's item keeps in
                // skills.
                AlbumCover an = new AlbumCover();
                an.url = ((ContractorImages) parent.getItemAtPosition(position)).getSkills();
                Intent intent = new Intent(GridViewActivityForEachWork.this,StartGallery.class);
                // putExtra accepts the AlbumCover only as a Serializable or Parcelable;
                // StartGallery also gets the same album and owner ids this screen was opened with.
                intent.putExtra("projectObj", an);
                intent.putExtra("album_id", album_id);
                intent.putExtra("user_id", receiver_id);
                startActivity(intent);
            }
        });

        // Each task queues on AsyncTask's serial executor, so the counts and comments are fetched
        // after the like, dislike or comment is sent.
        like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getLikes();
                getLikesCount();
                getDisLikesCount();
            }
        });
        dislike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDisLikes();
                getLikesCount();
                getDisLikesCount();
            }
        });
        send_comment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // get_and_show_comments runs even when the input was blank and nothing was sent,
                // in which case the list just reloads.
                send_comment_to_server();
                get_and_show_comments();
            }
        });

        // Initial load: images for the grid, then the like and dislike labels, then the comment
        // list.
        registerUser();
        getLikesCount();
        getDisLikesCount();
        get_and_show_comments();
    }
    /**
     * Fetches the album's image URLs in a background task and shows them in the grid when it
     * completes.
     */
    private void registerUser()    {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {
            private ProgressBar progressBar;
            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                String user_id = String.valueOf(receiver_id);
                String skills = GridViewActivityForEachWork.this.skills;
                HashMap<String, String> data = new HashMap<String, String>();
                // Only album_id is posted; the reply's response.data is read as an array of
                // objects, each with a "url" string.
                data.put("album_id", String.valueOf(album_id));
                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/get_images_by_album", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray years = (JSONArray) response.get("data");
                    for (int i = 0; i < years.length(); i++) {
                        JSONObject band_det = (JSONObject) years.get(i);
                        ContractorImages ci = new ContractorImages();
                        ci.skills = band_det.getString("url");
                        // add(0, ...) prepends, so the grid shows the server's order reversed:
                        // server data [a, b, c] is shown as c, b, a.
                        m_parts.add(0,ci);

                    }
                    // The returned list is m_parts itself; onPostExecute ignores its parameter and
                    // displayData reads the field.
                    return m_parts;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return m_parts;


            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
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
    /**
     * Attaches a new GridViewWorksAdapter3 over m_parts on each call, so the grid shows the list's
     * current contents.
     */
    private void displayData(){
        m_adapter = new GridViewWorksAdapter3(GridViewActivityForEachWork.this,R.layout.grid_item_layout3, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    /**
     * Posts a like from the signed-in user (provider) to the album owner (receiver) and toasts
     * when the task completes.
     */
    private void getLikes()    {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("like", String.valueOf(1));
                data.put("provider", String.valueOf(GridViewActivityForEachWork.this.contractor_id));
                // provider is the session id from onCreate, and receiver is the owner id stored in
                // relatedProjects.
                data.put("receiver", String.valueOf(GridViewActivityForEachWork.this.relatedProjects.getUser_id()));
                String resultToDisplay = null;

        try {

            JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/like_bp", data,1);
            JSONObject response = (JSONObject) result.get("response");
            String status = (String) response.getString("status");
            String msg = (String) response.getString("message");

            Log.i("Sam, web response", result.toString());
            // Only the message is returned and status is not checked; the toast in onPostExecute
            // does not depend on s, which is this message or null after a JSON error.
            return msg;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultToDisplay;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivityForEachWork.this,"You liked it",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }
    /**
     * Same flow as getLikes, posting "dislike" = "1" to the dislike_bp endpoint instead.
     */
    private void getDisLikes()    {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("dislike", String.valueOf(1));
                data.put("provider", String.valueOf(GridViewActivityForEachWork.this.contractor_id));
                data.put("receiver", String.valueOf(GridViewActivityForEachWork.this.relatedProjects.getUser_id()));
                String resultToDisplay = null;

                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/dislike_bp", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    String status = (String) response.getString("status");
                    String msg = (String) response.getString("message");

                    Log.i("Sam, web response", result.toString());
                    return msg;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return resultToDisplay;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(GridViewActivityForEachWork.this,"You Disliked it",Toast.LENGTH_SHORT).show();
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }
    /**
     * Asks the server for the owner's like count and writes the reply into like_count.
     */
    private void getLikesCount()    {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(GridViewActivityForEachWork.this.relatedProjects.getUser_id()));
                String resultToDisplay = null;

                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/count_profilelike", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    String status = (String) response.getString("status");
                    String msg = (String) response.getString("message");
                    Log.i("Sam, web response", result.toString());
                    // The count arrives as the message text, for example "5", and is shown
                    // unchanged; after a JSON error s is null and setText(null) leaves the label
                    // empty.
                    return msg;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return resultToDisplay;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivityForEachWork.this,"You liked it",Toast.LENGTH_SHORT);
                like_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }
    /**
     * Same flow as getLikesCount, but reads count_profiledislike and writes into dislike_count.
     */
    private void getDisLikesCount()    {
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String, String>();
                relatedProjects.getUser_id();
                data.put("receiver", String.valueOf(GridViewActivityForEachWork.this.relatedProjects.getUser_id()));
                String resultToDisplay = null;

                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/count_profiledislike", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    String status = (String) response.getString("status");
                    String msg = (String) response.getString("message");
                    Log.i("Sam, web response", result.toString());
                    return msg;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return resultToDisplay;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(GridViewActivityForEachWork.this,"You liked it",Toast.LENGTH_SHORT);
                dislike_count.setText(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser ru = new RateUser();
        ru.execute();
    }


    /**
     * Sends the trimmed text of enter_comment as the signed-in user's comment on the owner; blank
     * input only puts an error on the field.
     */
    private void send_comment_to_server(){
        final String comment_sending = enter_comment.getText().toString().trim();
        // After trim, equalsIgnoreCase("") is true just for empty text, so input of only spaces
        // counts as blank.
        if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
            if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
                enter_comment.setError("Please Enter Name!!!");
            }

        } else
        {
            // Clearing the error removes an earlier blank-input message once real text is sent.
            enter_comment.setError(null);


        // The task class is declared and started inside the else branch, so nothing is posted for
        // blank input.
        class CommentManager extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> data = new HashMap<String, String>();
                // This uses cont_id where the like tasks use contractor_id; onCreate sets both to
                // the same value.
                String provider_id = String.valueOf(cont_id);
                // The local receiver_id shadows the field, so the field is reached through
                // GridViewActivityForEachWork.this.
                String receiver_id = String.valueOf(GridViewActivityForEachWork.this.receiver_id);
                data.put("comment", comment_sending);
                data.put("provider", provider_id);
                data.put("receiver", receiver_id);
                String resultToDisplay = null;

                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/write_comment", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    // getInt throws JSONException if status cannot be read as a number, and then
                    // resultToDisplay stays null.
                    int status = (int) response.getInt("status");
                    resultToDisplay = (String) response.getString("message");

                    Log.i("Sam, web response", result.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return resultToDisplay;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

            }
        }
        CommentManager ru = new CommentManager();
        ru.execute();
    }}
    /**
     * Fetches the owner's comments, replaces the contents of m_parts1 with them and rebuilds the
     * list's adapter.
     */
    private void get_and_show_comments(){
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Built off the main thread and copied into m_parts1 only in onPostExecute.
             */
            private ArrayList<AllCommentsClass> fetched;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                String user_id = String.valueOf(receiver_id);
                String resultToDisplay = null;
                HashMap<String, String> data = new HashMap<String, String>();
                // Comments are requested by the owner's user_id, not album_id, so every album of
                // the same owner shows the same list.
                data.put("user_id", user_id);

                try {

                    JSONObject result = rh.sendPostRequest("https://www.backend-host.example/contractors/php_web_service/public_html/index.php/get_comments", data,1);
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray years = (JSONArray) response.get("data");
                    // fetched is created only after the data array is read, so a failure before
                    // this point leaves it null.
                    fetched = new ArrayList<AllCommentsClass>();
                    for (int i = 0; i < years.length(); i++) {
                        JSONObject band_det = (JSONObject) years.get(i);
                        AllCommentsClass ac = new AllCommentsClass();
                        // Numbers follow the server's order starting at 1, but add(0, ...)
                        // reverses the list. Server data [x, y, z] displays as z(3), y(2), x(1).
                        ac.slNo = i + 1;
                        ac.comment = band_det.getString("comment");
                        ac.date = band_det.getString("date");
                        ac.url = band_det.getString("url");
                        fetched.add(0, ac);
                    }
                    // The status string becomes the task's result, but onPostExecute does not read
                    // it.
                    resultToDisplay = (String) response.getString("status");


                } catch (JSONException e) {
                    e.printStackTrace();

            }

            return resultToDisplay;
        }
            @Override
            protected void onPreExecute () {
            super.onPreExecute();
            //Display progress bar
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute (String s){
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
                    // A null fetched keeps the old comments; if parsing failed partway through the
                    // array, the comments parsed so far replace them.
                    if (fetched != null) {
                        m_parts1.clear();
                        m_parts1.addAll(fetched);
                    }
                    displayData1();

        }
    }
        RegisterUser ru = new RegisterUser();
        ru.execute();
}
    /**
     * Attaches a new AllCommentsAdapter over m_parts1 each time comments are fetched.
     */
    private void displayData1(){
        m_adapter1 = new AllCommentsAdapter(GridViewActivityForEachWork.this,R.layout.list_item53, m_parts1);
        m_adapter1.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    /**
     * finish() followed by startActivity(getIntent()) starts a new instance with the same extras,
     * so its onCreate runs every load again.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();
        //When the activity comes back to the foreground, it is reloaded
        finish();
        startActivity(getIntent());
    }

}
