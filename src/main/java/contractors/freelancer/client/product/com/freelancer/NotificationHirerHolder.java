/*
 * Shows the signed-in user's hirer notifications in a list and opens a matching screen when one is
 * tapped. onCreate starts registerUser, an AsyncTask that posts the session user id with user_type
 * "hirer" to the notifications endpoint and fills m_parts. It then calls displayData, which
 * attaches a new NotificationCAdapter over m_parts. Tapping a PostBid, Assigment or hirer item
 * calls changeSeenStatus to post a Seen status for that item, then starts Response1,
 * AwardedProject or PublishedByMe with the item and its project id. On restart the activity
 * finishes and relaunches itself, so the list is fetched again.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHirerHolder extends AppCompatActivity {
    private NotificationCAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Filled only by registerUser's task and handed to each new adapter in displayData. Nothing
     * here clears it, so it holds one fetch per activity instance.
     */
    private ArrayList<NotificationCClass> m_parts = new ArrayList<NotificationCClass>();
    Button button;
    SessionManager          sm;
    /**
     * Set by the background task from the session. It is null until then and stays null if the
     * session returns no entries.
     */
    private String user_id;
    String newString;
    ArrayList<LoginDBClass> lac;
    ListView listView;
    int bidder_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer_new);
        sm = new SessionManager(getApplicationContext());
        listView = (ListView) findViewById(R.id.listview112);
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NotificationCClass parts = (NotificationCClass) adapterView.getItemAtPosition(position);
                String part = parts.getType();
                // Types are matched exactly and case-sensitively. At most one of these independent
                // checks can match a given type, and an unknown type starts no screen.
                if(part.equals("PostBid")){
                    Intent intent = new Intent(getApplicationContext(), Response1.class);
                    intent.putExtra("projectObj", parts);
                    int notification_id= parts.getId();
                    // The Seen update runs in its own task and is not awaited, so the next screen
                    // starts before the server replies.
                    changeSeenStatus(notification_id);
                    intent.putExtra("project_id", parts.getProject_id());
                    startActivity(intent);

                }
                // Compared as spelled here, so it must equal the type string the server sends.
                if(part.equals("Assigment")){
                    Intent intent = new Intent(getApplicationContext(), AwardedProject.class);
                    intent.putExtra("projectObj",parts);
                    intent.putExtra("project_id", parts.getProject_id());
                    int notification_id= parts.getId();
                    changeSeenStatus(notification_id);
                    startActivity(intent);
                }
                if(part.equals("hirer")){
                    Intent intent = new Intent(getApplicationContext(), PublishedByMe.class);
                    intent.putExtra("projectObj",parts);
                    intent.putExtra("project_id", parts.getProject_id());
                    int notification_id= parts.getId();
                    changeSeenStatus(notification_id);
                    startActivity(intent);
                }

                // Runs on every tap, even when no branch matched and no activity was started.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    private void registerUser() {
        final String newString = this.newString;
        // Declared locally so it can reach the activity's fields. doInBackground runs the request
        // off the main thread, while onPreExecute and onPostExecute run on it and toggle the
        // progress bar.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();
                // With several session entries the last one's id is used. With none, user_id keeps
                // its earlier value.
                lac = sm.getUserId();
                for(LoginDBClass t : lac){
                    user_id = t.getUser_id();
                }
                String user_id = NotificationHirerHolder.this.user_id;
                params.put("user_type", "hirer");
                params.put("user_id", user_id);
                try {
                    // The reply must hold a response object with a data array. A missing key
                    // throws JSONException, which is caught below, and the task returns null.
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/notifications", params,1);
                    JSONObject response = (JSONObject)obj.get("response");
                    JSONArray dataArray = (JSONArray) response.get("data");
                    for(int i=0; i<dataArray.length(); i++)
                    {
                        JSONObject dataobj = (JSONObject) dataArray.get(i);
                        NotificationCClass add;
                        add = new NotificationCClass();
                        // slno numbers items in server order from 1, so the third item gets 3,
                        // even though the list is then reversed.
                        add.slno = i+1;
                        add.id = dataobj.getInt("id");
                        add.notification = dataobj.getString("notification");
                        add.time = dataobj.getString("time");
                        add.status = dataobj.getString("status");
                        add.type = dataobj.getString("type");
                        add.project_id= dataobj.getInt("project_id");
                        // Inserting at index 0 reverses server order: data [A, B, C] leaves
                        // m_parts as [C, B, A], so the last item sent is shown first and carries
                        // slno 3.
                        m_parts.add(0,add);
                    }
                    // onPostExecute only checks the result for null and displays the list either
                    // way.
                    return response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Both tasks in this class look up the same R.id.progressBar view, so each one
                // shows and hides the same bar.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Could not load all notifications.", Toast.LENGTH_LONG).show();
                }
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Posts the notification id with status "Seen" to change_notification. The server's message is
     * returned and logged but does not change what onPostExecute does.
     */
    private void changeSeenStatus(int id) {
        final int notification_id = id;

        final String newString = this.newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("status", "Seen");
                params.put("id", String.valueOf(notification_id));
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/change_notification", params,1);
                    JSONObject response = (JSONObject)obj.get("response");
                    int success = response.getInt("status");
                    String message = response.getString("message");
                    String str = obj.toString();
                    Log.i("Alex, web response", str);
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
                progressBar.setVisibility(View.GONE);
                // m_adapter is set by displayData, which has run before any row could be tapped.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                // Rebuilds the adapter over the same m_parts. This task changes no local item, so
                // a new status shows only after a fresh fetch.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Replaces any previous adapter with a new one over m_parts, using the list_item18 row layout.
     */
    private  void displayData(){
        if(getApplicationContext()!=null) {
            m_adapter = new NotificationCAdapter(NotificationHirerHolder.this, R.layout.list_item18, m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Toast.makeText(getApplicationContext(), "Refreshing!", Toast.LENGTH_SHORT).show();
        Log.i("Alex, Refresh Called", "Refresh Called");
        // Finishing and relaunching with the same intent swaps in a new instance whose onCreate
        // fetches the list again, for example after coming back from a screen opened by a tap.
        finish();
        startActivity(getIntent());
    }
}
