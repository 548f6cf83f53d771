/*
 * Shows the comments stored for the user whose id arrives in the "receiver" extra and lets the
 * signed-in user add one. onCreate reads the extras and the session's user id, then loads the
 * comments; tapping the send icon posts the comment and starts a fresh load. Each load fills its
 * own list on the background thread. Back on the UI thread, it replaces m_parts only if the server
 * answered, and then displayData binds a new adapter to it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentSystem extends AppCompatActivity {
    int bidder_id, cont_id;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    String newString;
    Button button;
    EditText enter_comment;
    ImageView send_comment;
    ListView listView, comments_list;
    private AllCommentsAdapter m_adapter;
    /**
     * Touched only on the UI thread, in onPostExecute and displayData; background work fills a
     * task-local list instead.
     */
    private ArrayList<AllCommentsClass> m_parts = new ArrayList<AllCommentsClass>();
    private Runnable viewParts;
    String receiver_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_system);
        Bundle extras = getIntent().getExtras();
        // Requires extras to exist; receiver_id is null when the "receiver" key is absent.
        String str = (String) extras.getString("receiver");
        receiver_id = str;
        enter_comment = (EditText) findViewById(R.id.enter_comment);
        comments_list = (ListView) findViewById(R.id.comments);
        send_comment = (ImageView) findViewById(R.id.send_comm);
        Bundle extr = getIntent().getExtras();
        if (extr == null) {
            newString = null;
        } else {
            newString = extr.getString("skill_passed");
        }
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        // The last session entry wins; cont_id stays 0 with no entries and is sent as the
        // comment's provider.
        for (LoginDBClass r: lac) {
            cont_id = Integer.parseInt(r.getUser_id());
        }
        bidder_id=cont_id;
        get_and_show_comments();

        send_comment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // AsyncTask.execute runs tasks one at a time on a shared background thread by
                // default, so the write request finishes before the reload's request starts, and
                // the reload can include the new comment. An empty comment starts no write, but
                // the reload still runs.
                send_comment_to_server();
                get_and_show_comments();
            }
        });

        new Thread(null, viewParts, "MagentoBackground").start();

    }

    private void send_comment_to_server() {

        // Read once into an effectively final local so the background task sends the text present
        // at tap time.
        String comment_sending = enter_comment.getText().toString().trim();
        if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
            if (enter_comment.getText().toString().trim().equalsIgnoreCase("")) {
                enter_comment.setError("Please Enter Name!!!");
            }
        } else {
            // Clears any earlier empty-input error before sending.
            enter_comment.setError(null);
            class CommentManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;
                @Override
                protected String doInBackground(Void... params) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> data = new HashMap<>();
                    // The author is the session user; the receiver is the user whose comments this
                    // screen shows.
                    String provider_id = String.valueOf(cont_id);
                    String receiver_str = receiver_id;
                    data.put("comment", comment_sending);
                    data.put("provider", provider_id);
                    data.put("receiver", receiver_str);
                    String apiResponseMessage = null;
                    try {
                        JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/write_comment", data, 1);
                        JSONObject apiResponse = (JSONObject) response.get("response");
                        int status = apiResponse.getInt("status");
                        // The server's message text becomes the toast; a JSONException leaves it
                        // null and the fallback text is shown. status is read but does not decide
                        // the outcome.
                        apiResponseMessage = apiResponse.getString("message");
                        Log.i("Alex, web response", response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return apiResponseMessage;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Both tasks share this bar, so when a send and a reload overlap, the first to
                    // finish hides it while the other is still running.
                    progressBar = (ProgressBar) CommentSystem.this.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(CommentSystem.this, s != null ? s : "Comment could not be sent", Toast.LENGTH_SHORT).show();
                }
            }

            CommentManager ru = new CommentManager();
            ru.execute();
        }

    }

    private void get_and_show_comments() {
        // Posts receiver_id as user_id to get_comments, the same id the write request sends as
        // receiver.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            private ArrayList<AllCommentsClass> loaded = new ArrayList<AllCommentsClass>();

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                String employer_id = receiver_id;

                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", employer_id);
                String mStatus = null;
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/get_comments", data, 1);
                    JSONObject msg = (JSONObject) response.get("response");
                    JSONArray posts = (JSONArray) msg.get("data");
                    // Numbers items from 1 in server order, then prepends each, so they show in
                    // reverse: a reply of a, b, c becomes c(3), b(2), a(1).
                    int count=0;
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        AllCommentsClass item = new AllCommentsClass();
                        item.slNo = (count+=1);
                        item.comment = post.getString("comment");
                        item.date = post.getString("date");
                        item.url = post.getString("url");
                        loaded.add(0, item);
                    }
                    // Read after the loop, so a JSONException leaves mStatus null and the previous
                    // list untouched.
                    mStatus = msg.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return mStatus;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) CommentSystem.this.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s != null) {
                    // the server returns the full list, so drop what an earlier load added
                    m_parts.clear();
                    m_parts.addAll(loaded);
                } else {
                    Toast.makeText(CommentSystem.this, "Could not load comments", Toast.LENGTH_SHORT).show();
                }

                // Runs on failure too, so the previous comments stay on screen next to the toast.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }
    /**
     * Builds a new adapter over the same m_parts on each load rather than notifying the old one,
     * passing list_item53 as the layout resource.
     */
    private void displayData() {
        m_adapter = new AllCommentsAdapter(CommentSystem.this,R.layout.list_item53,m_parts);
        m_adapter.notifyDataSetChanged();
        comments_list.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }
}
