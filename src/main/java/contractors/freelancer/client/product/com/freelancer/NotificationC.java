package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the hirer's notifications; loads them when the view is created and marks an item seen when
 * it is clicked.
 */
public class NotificationC extends Fragment {
    /**
     * Shared with the adapter and cleared each time the view is created, before it is loaded again.
     */
    private ArrayList<NotificationCClass> m_parts = new ArrayList<NotificationCClass>();
    private NotificationCAdapter m_adapter;
    private Runnable viewParts;
    View view;
    ListView listView ;
    Button button;
    int bidder_id;

    private String user_id;
    String newString;
    SessionManager sessionManager;
    ArrayList<LoginDBClass> loginRecords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.posted_project_freelancer, container, false);
        sessionManager = new SessionManager(getActivity());

        // Get ListView object from xml
        listView = (ListView) view.findViewById(R.id.listview112);

        m_parts.clear();
        registerUser();

        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NotificationCClass itemobj = (NotificationCClass) parent.getItemAtPosition(position);
                // ListView Clicked item value
                Intent i = new Intent(getActivity(), NotificationRead.class);
                i.putExtra("projectObj", itemobj);


                //Changing notification status from unseen to seen
                int notification_id = itemobj.getId();
                // In this fragment the id is filled from the response's "id" field.
                changeSeenStatus(notification_id);
                //Starting new activity for showing the notification
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });
        return view;
    }

    private void
    registerUser() {

        final String user_type = "hirer";
        // doInBackground runs off the main thread; onPreExecute and onPostExecute run on it.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Returned unchanged when the response cannot be parsed.
             */
            String s =newString;

            @Override
            protected String doInBackground(Void... v) {
                //Creating a request handler to send the post request.
                RequestHandler rh = new RequestHandler(getActivity());

                //Creating a hashmap to post parameters.
                HashMap<String, String> params_array = new HashMap<>();


                //Getting login info from SessionManager
                loginRecords = sessionManager.getUserId();
                // The last record's user id wins; with no records user_id keeps its previous
                // value.
                for(LoginDBClass ldbc: loginRecords)
                {
                    user_id = ldbc.getUser_id();
                }

                params_array.put("user_type", user_type);
                params_array.put("user_id", user_id);



                try {

                    //Fetching Jsonobject from executing post request to webserver
                    JSONObject json = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/notifications",
                            params_array , 1);

                    //Extracting response object from Jsonobject
                    JSONObject output = (JSONObject) json.get("response");

                    //Reading the notifications from the response data
                    JSONArray posts = (JSONArray) output.get("data");
                    for(int i = 0; i < posts.length(); i++){
                        JSONObject data = (JSONObject) posts.get(i);
                        NotificationCClass notificationcClass = new NotificationCClass();
                        // slno is 1-based in server order, so with three items the first one sent
                        // gets slno 1.
                        notificationcClass.slno = i + 1;
                        //Setting all the notification class contents
                        notificationcClass.id = data.getInt("id");
                        notificationcClass.notification = data.getString("notification");
                        notificationcClass.time = data.getString("time");
                        notificationcClass.status = data.getString("status");

                        //Adding the object to m_parts
                        m_parts.add(0, notificationcClass);

                    }

                    //Fetching status from the server
                    s = output.getString("status");

                } catch (JSONException e) {
                    // A JSON error stops the loop part way; items already added stay in m_parts.
                    e.printStackTrace();
                }

                //Returning status
                return s;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }

        RegisterUser ui = new RegisterUser();
        ui.execute();
    }

    private void
    changeSeenStatus(final int id) {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            String s =newString;

            @Override
            protected String doInBackground(Void... v) {
                //Creating a request handler to send the post request.
                RequestHandler rh = new RequestHandler(getActivity());

                //Creating a hashmap to post parameters.
                HashMap<String, String> params_array = new HashMap<>();

                params_array.put("status", "Seen");
                params_array.put("id", String.valueOf(id));



                try {

                    //Fetching Jsonobject from executing post request to webserver
                    JSONObject json = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/change_notification",
                            params_array , 1);

                    //Extracting response object from Jsonobject
                    JSONObject output = (JSONObject) json.get("response");
                    // Throws JSONException when status is missing or not a number, so the message
                    // is then not read.
                    output.getInt("status");

                    //Fetching message from the server
                    s = output.getString("message");

                    Log.i("Dev, web response", json.toString());



                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Returning message
                return s;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looks the progress bar up in the activity, not in this fragment's view.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // m_parts is not changed here; the list is redrawn and rebuilt from the same
                // entries.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();

            }
        }

        RegisterUser ui = new RegisterUser();
        ui.execute();
    }

    /**
     * Does nothing once the fragment is detached; otherwise builds a new adapter over m_parts.
     */
    private void displayData() {
        if(getActivity() != null){
            m_adapter = new NotificationCAdapter(getActivity(), R.layout.list_item18, m_parts);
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

    public void onBackPressed() {
        Intent mainIntent = new Intent(getActivity(), UserDetailsUI.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    /**
     * Detach then attach recreates the view, so onCreateView runs again, clears m_parts and loads
     * the items again.
     */
    public void refresh() {

        getActivity().getSupportFragmentManager().beginTransaction()
                .detach(this).
                attach(this)
                .commit();
    }
}
