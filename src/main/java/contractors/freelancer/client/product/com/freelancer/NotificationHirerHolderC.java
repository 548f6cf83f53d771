/*
 * Lists the signed-in user's notifications, fetched with user_type "hirer", and routes taps by
 * type. onCreate starts registerUser, an AsyncTask that posts the session user id to the
 * notifications endpoint and fills m_parts in the background. It then has displayData attach a new
 * NotificationCAdapter. An Award item is marked Seen through changeSeenStatus and opens
 * AwardedWorkActivity with the item and its project id. Any other type opens NotificationRead with
 * only the item and is not marked.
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

public class NotificationHirerHolderC extends AppCompatActivity {
    private NotificationCAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Filled by registerUser's task and handed to each adapter that displayData creates. Nothing
     * here clears it.
     */
    private ArrayList<NotificationCClass> m_parts = new ArrayList<NotificationCClass>();
    Button button;
    SessionManager          sm;
    /**
     * Read from the last LoginDBClass entry the session returns. It stays null if there are no
     * entries.
     */
    private String user_id;
    String newString;
    ArrayList<LoginDBClass> lac;


    ListView listView;
    int bidder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer19);


        sm = new SessionManager(getApplicationContext());
        listView = (ListView) findViewById(R.id.listview112);
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                // getItemAtPosition returns the NotificationCClass the adapter holds at that row.
                NotificationCClass appObj = (NotificationCClass) adapterView.getItemAtPosition(position);
                String type= appObj.getType();

                Intent intent = null;
                // Award is matched exactly and case-sensitively. Every other type, including
                // unknown ones, takes the else branch.
                if(type.equals("Award")){
                     intent = new Intent(getApplicationContext(),
                            AwardedWorkActivity.class);
                    intent.putExtra("projectObj", appObj);
                    intent.putExtra("project_id", appObj.getProject_id());
                    int notification_id= appObj.getId();
                    // The Seen update is started before the next screen and runs in its own task,
                    // so it is not awaited.
                    changeSeenStatus(notification_id);
                    startActivity(intent);
                }
                else{
                    // Fetches the same item again for the else branch. No Seen update is sent for
                    // these types.
                    NotificationCClass parts = (NotificationCClass) adapterView.getItemAtPosition(position);
                     intent = new Intent(getApplicationContext(), NotificationRead.class);
                    intent.putExtra("projectObj", parts);
                    startActivity(intent);

                }



                // Applied after either branch, since both start an activity.
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

    }

    private void registerUser() {
        final String newString = this.newString;
        // Local AsyncTask: doInBackground does the network call off the main thread, while
        // onPreExecute and onPostExecute run on it and show and hide the progress bar.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();
                // The id of the last session entry is kept. The loop writes the activity's user_id
                // field directly.
                lac = sm.getUserId();
                for(LoginDBClass t : lac){
                    user_id = t.getUser_id();
                }

                params.put("user_type", "hirer");
                params.put("user_id", user_id);
                try {
                    // A missing response, data or item key throws JSONException, which ends
                    // parsing. Items added before that stay in m_parts.
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/notifications", params,1);
                    JSONObject response = (JSONObject)obj.get("response");
                    JSONArray dataArray = (JSONArray) response.get("data");
                    for(int i=0; i<dataArray.length(); i++)
                    {
                        JSONObject dataobj = (JSONObject) dataArray.get(i);
                        NotificationCClass add;
                        add = new NotificationCClass();
                        // slno counts in server order from 1 while items are inserted at the head,
                        // so data [A, B, C] becomes [C, B, A] with slno 3, 2, 1.
                        add.slno = i+1;
                        add.id = dataobj.getInt("id");
                        add.notification = dataobj.getString("notification");
                        add.time = dataobj.getString("time");
                        add.status = dataobj.getString("status");
                        add.type = dataobj.getString("type");
                        add.project_id= dataobj.getInt("project_id");
                        m_parts.add(0,add);
                    }
                    return response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a JSON error. onPostExecute shows whatever was parsed and a message.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // Looked up by id on each run, so both tasks here use the same bar view.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Could not load notifications", Toast.LENGTH_SHORT).show();
                }
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Sends the notification id with status "Seen" to change_notification. The returned message is
     * only logged in the background and is ignored in onPostExecute.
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

                // m_adapter exists by now, since displayData set it before the tapped row was
                // shown.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                // Builds a new adapter over the unchanged m_parts. This task does not update any
                // item's local status field.
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Replaces the list's adapter with a new NotificationCAdapter over m_parts, using the
     * list_item18 row layout.
     */
    private  void displayData(){
        if(getApplicationContext()!=null) {
            m_adapter = new NotificationCAdapter(NotificationHirerHolderC.this, R.layout.list_item18, m_parts);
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
}
