/*
 * Loads the signed-in user's notifications as user type "hirer" and lists them. onCreateView
 * inflates the layout and starts registerUser. That task's background step posts the stored user
 * id and parses the reply into m_parts. Its UI step hides the progress bar and calls displayData,
 * which binds a fresh NotificationCAdapter. Tapping a row starts changeSeenStatus for that row's
 * id and opens NotificationRead with the row object as the "projectObj" extra. m_parts and
 * m_adapter are the state shared by the fetch, the redraw and the click handler.
 */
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

public class NotificationCTB extends Fragment {
    int bidder_id;
    ListView listView;
    View view;
    ArrayList<LoginDBClass> lac;
    Button button;
    String newString;
    /**
     * Null until the first displayData. A row can only be tapped after that call has bound an
     * adapter, so changeSeenStatus finds it set.
     */
    private NotificationCAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Filled on the background thread by registerUser and handed by reference to each new adapter.
     * It is not written to the saved-state bundle.
     */
    private ArrayList<NotificationCClass> m_parts = new ArrayList<>();
    SessionManager sm;
    private String user_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);

        sm = new SessionManager(getActivity());
        listView = (ListView)view.findViewById(R.id.listview112);
        // Starts the fetch before the click listener is attached. The list stays empty until
        // onPostExecute runs displayData.
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // The item comes from m_parts at the tapped row, and its getId value is the server
                // id parsed in registerUser.
                NotificationCClass obj = (NotificationCClass) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(getActivity(),NotificationRead.class);
                intent.putExtra("projectObj", obj);
                int id = obj.getId();
                // The seen-status post runs in the background while the next activity starts, and
                // neither waits on the other.
                changeSeenStatus(id);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });
        return  view;
    }

    private void registerUser(){
        String newString = this.newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler ruc = new RequestHandler(getActivity());
                HashMap<String,String> params = new HashMap();

                // If the session list holds several rows, the loop keeps the last user id. If it
                // is empty, user_id keeps its earlier value, which is null on the first fetch.
                lac = sm.getUserId();
                for(LoginDBClass ldbc : lac){
                    user_id = ldbc.getUser_id();
                }
                params.put("user_type", "hirer");
                params.put("user_id", user_id);

                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/notifications", params,1);
                JSONObject	response;
                try {
                    // A missing "response" or "data" key throws before clear, so the rows from the
                    // previous fetch stay on screen.
                    response = (JSONObject) result.get("response");
                    JSONArray job = (JSONArray) response.get("data");
                    m_parts.clear();

                    int slno = 0;
                    for (int i = 0; i < job.length(); i++) {
                        JSONObject json_data = (JSONObject) job.get(i);
                        NotificationCClass notification_obj = new NotificationCClass();
                        slno = slno + 1;
                        notification_obj.slno = slno;
                        notification_obj.id = json_data.getInt("id");
                        notification_obj.notification = json_data.getString("notification");
                        notification_obj.time = json_data.getString("time");
                        notification_obj.status = json_data.getString("status");
                        // Inserting at index 0 reverses the server order, so item 3 is shown
                        // first. Each call replaces the earlier contents of m_parts.
                        m_parts.add(0,notification_obj);
                    }
                    // onPostExecute ignores this value and redraws in every case, including after
                    // the null returned on a parse failure.
                    return response.getString("status");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up in this fragment's own view, which onCreateView assigned before the
                // task started.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void changeSeenStatus(final int id){

        String newString = this.newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler ruc = new RequestHandler(getActivity());
                HashMap<String,String> params = new HashMap();

                params.put("status", "Seen");
                params.put("id", String.valueOf(id));

                // Only the id and the fixed "Seen" status are sent. The reply's status and message
                // are read only for logging and for the return value.
                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/change_notification", params,1);
                JSONObject	response;
                try {
                    response = (JSONObject) result.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    Log.i("Alex, web response", result.toString());
                    return message;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Unlike registerUser, this looks up the progress bar in the activity's view tree
                // rather than in the fragment's view.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // m_parts is not refetched here, so the rows redrawn below still carry the status
                // text from the last fetch.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // When a task finishes after the fragment is detached, getActivity returns null and no
        // adapter is built.
        if(getActivity() != null){
            // Each call wraps the same m_parts list in a new adapter rather than reusing
            // m_adapter.
            m_adapter = new NotificationCAdapter(getActivity(), R.layout.list_item18,m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of m_parts is put in the bundle, so a recreated view fetches again in
        // onCreateView.
        super.onSaveInstanceState(outState);
    }
    /**
     * Reopens UserDetailsUI with the activities above it cleared.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getActivity(),UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
