/*
 * Shows a list of sellers fetched from a web service for the signed-in user, opens a seller's
 * profile when a row is tapped, and starts a chat with a seller through a listener callback.
 * onCreate reads the login id into hirer_id, then starts a background task that fills m_parts from
 * the JSON reply; when that task finishes on the main thread it hides the progress bar and binds
 * m_parts to the list through displayData. Starting a chat first posts the seller as a chat
 * receiver in the background, then opens the chat screen at once without waiting for that reply.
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

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerPortfolioListActivity extends AppCompatActivity implements MyCustomClickListener11 {


    private SellerListAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Filled only by the background fetch and handed to the adapter afterwards; the task only
     * appends, so each completed fetch adds to whatever is already in the list.
     */
    private ArrayList<JobsApplier> m_parts;


    View view;
    String newString;

    /**
     * Stays 0 if no login entry exists, and 0 is then sent as the user id.
     */
    int hirer_id;
    int bidder_id;

    Button button;
    ListView listView;


    public SellerPortfolioListActivity() {
        // Created once here so the list the background task fills is the same one later wrapped by
        // the adapter.
        m_parts = new ArrayList<JobsApplier>();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.posted_project_freelancer);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            newString = null;

        } else {
            newString = extras.getString("skill_passed");
        }


        // The signed-in user's id goes with the request; the last stored login entry wins.
        for (LoginDBClass login : new SessionManager(this).getUserId()) {
            // Integer.parseInt throws NumberFormatException if the stored id is not a decimal
            // integer.
            hirer_id = Integer.parseInt(login.getUser_id());
        }
        listView = (ListView) findViewById(R.id.listview112);
        // Must run after hirer_id is set, because the task reads that field when it builds its
        // request.
        registerUser();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * onItem Click event for seller list
             */
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Rows hold the JobsApplier objects from m_parts, so the cast matches what the
                // adapter was given.
                JobsApplier o = (JobsApplier) a.getItemAtPosition(position);

                Intent freindEvents = new Intent(SellerPortfolioListActivity.this, SellerProfileHolder.class);

                // Carries this screen's session data from its own launching intent into the
                // profile screen's intent.
                UserSession.setUserSessionFromIntent(SellerPortfolioListActivity.this.getIntent(), freindEvents);

                // DraftDemo3 reads the selected seller under the key "seller_id".
                freindEvents.putExtra("seller_id", o.getUser_id());

                startActivity(freindEvents);
            }
        });

    }


    private void registerUser() {
        final String s = newString;


        // Local task class: the network call runs off the main thread and the progress bar is
        // shown and hidden on the main thread around it.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(SellerPortfolioListActivity.this);

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("user_id", String.valueOf(hirer_id));


                JSONObject response1 = null;


                try {
                    response1 = (JSONObject) rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/seller_applier"
                            , params, 1).get("response");


                    // A missing "data" key or wrong type raises JSONException, ending the loop;
                    // rows added before that point are still shown.
                    JSONArray array = (JSONArray) response1.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject profileSummary = (JSONObject) array.get(i);
                        JobsApplier o1 = new JobsApplier();
                        // Numbers follow server order but rows are inserted at index 0, so for
                        // three entries the list reads 3, 2, 1 from top to bottom.
                        o1.sl_no = i + 1;

                        o1.user_id = profileSummary.getInt("id");
                        o1.user_name = profileSummary.getString("user_name");
                        o1.business = profileSummary.getString("business_details");


                        // newest entries first
                        m_parts.add(0, o1);
                    }


                    return response1.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSON error; onPostExecute ignores the result and still calls
                // displayData.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up here rather than in onCreate; the same view id is also used by the
                // chat task.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Binding happens here, on the main thread, only after the background work has
                // finished writing m_parts.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void displayData() {
        // A new adapter is built over the shared m_parts on every call, replacing any earlier one
        // on the list.
        m_adapter = new SellerListAdapter(this, R.layout.list_item37, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }

    /**
     * Callback required by the implemented listener interface; it builds a single-member id list
     * for the chat screen.
     */
    @Override
    public void startChatWithSeller(int seller_id) {
        boolean mIsDistinct;


        List<String> mSelectedIds = new ArrayList<>();
        Log.i("Alex, Contractors", "Inside Start Chat");

        mSelectedIds.add(String.valueOf(seller_id));


        // Runs asynchronously; the chat screen below is launched without waiting for this request
        // to finish.
        addReceiverIdToDatabase(seller_id);

        mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(this, ChatFragmentHolder.class);
        // The cast holds because mSelectedIds was created as an ArrayList.
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds);
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);

    }


    private void addReceiverIdToDatabase(int seller_id) {
        // Copied into final locals so the task captures the values current at call time.
        final int receiver_id = seller_id;
        final int hirerId = hirer_id;


        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(SellerPortfolioListActivity.this);
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("user_id", String.valueOf(hirerId));
                params.put("receiver_id", String.valueOf(receiver_id));


                JSONObject response1 = null;
                Integer status = 0;
                String message;


                try {
                    JSONObject res = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/add_chat_user"
                            , params, 1);

                    response1 = (JSONObject) res.get("response");

                    status = response1.getInt("status");
                    message = response1.getString("message");


                    Log.i("Alex, web response", res.toString());

                    // Only the server's message is returned; the parsed status is not used
                    // further.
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
                // Only hides the progress bar; the returned message is not shown to the user.
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser ru = new AddUser();
        ru.execute();
    }


}
