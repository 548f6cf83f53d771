/*
 * Shows the conversation between the signed-in user and the contact passed in as "projectObj", and
 * lets the user send messages and receive pushed ones. onCreate shows a progress dialog and starts
 * fetchMessages. When the fetch finishes, it dismisses the dialog and creates the ThreadAdapter
 * over the messages list. sendMessage adds the user's message locally, then posts it in the
 * background. A local broadcast receiver, registered only between onResume and onPause, adds
 * pushed messages through processMessage. messages is the state all of these share, so each add to
 * it is synchronized on the list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatWindow extends AppCompatActivity implements View.OnClickListener {

    private Button buttonSend;
    private EditText editTextMessage;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The same list object backs the ThreadAdapter, so adds appear after notifyDataSetChanged
     * without a new adapter.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    private ProgressDialog dialog;
    ArrayList<LoginDBClass> lac;
    int user_id,cont_id;
    ChatUIClass relatedProject;
    private SessionManager sm;
    ArrayList <Message> message=new ArrayList<Message>();
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_interface);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Dismissed only in FetchMessage.onPostExecute, so it stays up until the history request
        // ends, whether it succeeded or not.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Getting Ready");
        dialog.show();
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        // The last session entry's id wins; with no entries user_id stays 0.
        for (LoginDBClass r: lac) {
            cont_id = Integer.parseInt(r.getUser_id());
        }
        user_id=cont_id;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells the RecyclerView that its own size does not change when the adapter's contents do.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Must be present: fetchMessages and sendMessage read the contact's id, name and email
        // from it on a background thread.
        relatedProject = (ChatUIClass) getIntent().getSerializableExtra("projectObj");
        // The adapter stays null until this fetch completes. sendMessage and scrollToBottom skip
        // it until then.
        fetchMessages();
        buttonSend = (Button) findViewById(R.id.buttonSend);
        editTextMessage = (EditText) findViewById(R.id.editTextMessage);

        buttonSend.setOnClickListener(this);

        // Register a new Broadcast manager to receive chat push messages
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {
                    String title = intent.getStringExtra("title");
                    String newMessage = intent.getStringExtra("message");
                    // A missing sender id reads as 0.
                    int senderId = intent.getIntExtra("user_id", 0);

                    processMessage(title, newMessage, senderId);

                }
            }
        };
    }

    /**
     * Posts the user's id and the contact's id to get_chat and turns each element of "data" into a
     * Message, kept in server order. Then, on the UI thread, it creates the adapter and scrolls to
     * the end even when the request failed, so a failed load shows an empty or partial thread plus
     * a toast.
     */
    private void fetchMessages() {


        class FetchMessage extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(user_id));
                data.put("sender_id", String.valueOf(relatedProject.getUserId()));
                String mStatus = null;
                ChatUIClass item=new ChatUIClass();
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/get_chat", data, 1);
                    JSONObject msg = (JSONObject) response.get("response");
                    JSONArray posts = (JSONArray) msg.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        int userId = post.getInt("user_id");
                        String message = post.getString("notification");
                        String userName = post.getString("user_name");
                        String timeStamp = post.getString("time");

                            // Arguments go as id, text, time, name, the same order processMessage
                            // and sendMessage use.
                            Message mg= new Message(userId,message,timeStamp,userName);
                            synchronized (messages) {
                                messages.add(mg);
                            }


                    }
                    // Read after the loop, so a JSONException anywhere leaves mStatus null and
                    // triggers the toast below.
                    mStatus = msg.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return mStatus;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);


                dialog.dismiss();
                if (s == null) {
                    Toast.makeText(ChatWindow.this, "Could not load messages", Toast.LENGTH_SHORT).show();
                }
                // Pushes that arrived during the fetch were added to the same list, so they appear
                // here along with the history.
                adapter = new ThreadAdapter(ChatWindow.this,messages, user_id);
                recyclerView.setAdapter(adapter);

                // scrolling to bottom of the recycler view
                scrollToBottom();
            }
        }

        FetchMessage fm = new FetchMessage();
        fm.execute();
    }

      /**
       * A pushed message is stamped with the device's current time, not a server time, and the
       * push title becomes its display name. If it arrives before the fetch ends, it waits in the
       * list until the adapter is created.
       */
      private void processMessage(final String title, final String newMessage, final int senderId) {

        final Message message = new Message(senderId,newMessage,getTimeStamp(),title);

        synchronized (messages) {
            messages.add(message);
        }
        // scrolling to bottom of the recycler view
        scrollToBottom();
    }
    /**
     * Input is trimmed, so whitespace-only text returns without sending.
     */
    private void sendMessage() {
        final String newMessage = editTextMessage.getText().toString().trim();
        if(newMessage.equalsIgnoreCase("")){
            return;
        }

        // Local device time, used only for the on-screen copy; the request below carries no time.
        // The sender name below comes from a preferences file whose name and key are the same
        // string resource, and is empty when unset.
        String stamp= getTimeStamp();

        // The user's own message: sent by the signed-in user, under the user's name.
        String sender = getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE)
                .getString(getString(R.string.username_frag_preference_file_key), "");
        final Message message = new Message(user_id,newMessage,stamp,sender);
        // The message is listed and the field cleared before the request goes out. A failed send
        // still leaves it in the list, and a toast tells of it.
        synchronized (messages) {
            messages.add(message);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // scrolling to bottom of the recycler view
        scrollToBottom();
        // Cleared before the request runs; newMessage was captured above, so the task still sends
        // the text.
        editTextMessage.setText("");
        class SendChat extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            String type = "message";
            String apiResponseMessage;

            @Override
            protected String doInBackground(Void... params) {

                String uId = String.valueOf(user_id);
                String rId = String.valueOf(relatedProject.getUserId());
                String name = relatedProject.getUserName();
                // uId and seId hold the same value, the signed-in user's id, while rId, name and
                // email all describe the contact, not the sender.
                String seId = String.valueOf(user_id);
                String email = relatedProject.getEmail();

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", uId);
                data.put("sender_id", seId);
                data.put("message", newMessage);
                data.put("name", name);
                data.put("receiver_id", rId);
                data.put("email", email);
                data.put("type", type);
                try {

                    JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/send_chat", data, 1);
                    // Null, as for no reply, unless the server took the message (status 200).
                    return response.getJSONObject("response").getInt("status") == 200 ? response.toString() : null;
                }catch (Exception e){
                    // Any exception, such as a missing key or a null reply, falls through to the
                    // null return and so to the toast.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(ChatWindow.this, "Could not send the message", Toast.LENGTH_SHORT).show();
                }
                final int MY_SOCKET_TIMEOUT_MS = 0;
                DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1f);



            }
        }

        SendChat sc = new SendChat();
        sc.execute();
    }

    /**
     * Also the only place that notifies the adapter for pushed and loaded messages. It scrolls
     * only with two or more items, to the last index: with 5 messages it goes to position 4.
     */
    private void scrollToBottom() {
        if (adapter == null)
            return;
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 1)
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.getItemCount() - 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.w("MainActivity", "onResume");
        // Paired with onPause, so pushes are handled only while this screen is in the foreground;
        // those broadcast while paused are not added, and the history fetch runs only from
        // onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("MainActivity", "onPause");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    /**
     * Builds a new formatter on each call, using the device's default time zone and locale; the
     * pattern is 24-hour with seconds.
     */
    public static String getTimeStamp(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the click listener, so the clicked view is matched by identity
        // against the send button.
        if(v == buttonSend){

            sendMessage();
        }
    }
}
