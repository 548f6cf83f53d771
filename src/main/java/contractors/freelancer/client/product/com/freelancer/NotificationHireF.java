/*
 * Lists the signed-in user's notifications as user type "hirer". Each row carries a type and a
 * project id that route taps. onCreateView inflates the layout and starts registerUser. Its
 * onPreExecute empties m_parts on the UI thread, its background step posts the user id and parses
 * the reply, and its onPostExecute binds a fresh NotificationCAdapter through displayData. A tap
 * picks the target activity from the row's type, marks the notification seen through
 * changeSeenStatus, and passes on the row and its project id.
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

public class NotificationHireF extends Fragment {
    int bidder_id;
    ListView listView;
    View view;
    ArrayList<LoginDBClass> lac;
    Button button;
    String newString;
    /**
     * Set by displayData after the first fetch. changeSeenStatus relies on it because rows can be
     * tapped only once an adapter is bound.
     */
    private NotificationCAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Emptied in onPreExecute and refilled in doInBackground. Each adapter is built around this
     * same list.
     */
    private ArrayList<NotificationCClass> m_parts = new ArrayList<>();
    SessionManager sm;
    private String user_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer_new, container, false);

        sm = new SessionManager(getActivity());
        listView = (ListView)view.findViewById(R.id.listview112);
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                NotificationCClass obj = (NotificationCClass) arg0.getItemAtPosition(arg2);
                // At most one of the three checks below can match. Any other type starts no
                // activity and sends no seen status.
                String type = obj.getType();
                if(type.equals("PostBid")){
                    Intent intent = new Intent(getActivity(), Response1.class);
                    intent.putExtra("projectObj", obj);
                    int id = obj.getId();
                    changeSeenStatus(id);
                    intent.putExtra("project_id", obj.getProject_id());
                    startActivity(intent);
                }
                // The type string is compared exactly, case included, with the value the server
                // sends.
                if(type.equals("Assigment")){
                    Intent intent = new Intent(getActivity(), AwardedProject.class);
                    intent.putExtra("projectObj", obj);
                    intent.putExtra("project_id", obj.getProject_id());
                    int id = obj.getId();
                    changeSeenStatus(id);
                    startActivity(intent);
                }
                if(type.equals("hirer")){
                    Intent intent = new Intent(getActivity(), PublishedByMe.class);
                    intent.putExtra("projectObj", obj);
                    intent.putExtra("project_id", obj.getProject_id());
                    int id = obj.getId();
                    changeSeenStatus(id);
                    startActivity(intent);
                }

                // Runs after whichever branch ran, or even when no branch matched.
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

                // With several session rows, the last user id is kept. With none, user_id keeps
                // its previous value, which is null on the first fetch.
                lac = sm.getUserId();
                for(LoginDBClass ldbc : lac){
                    user_id = ldbc.getUser_id();
                }

                params.put("user_type", "hirer");
                params.put("user_id", user_id);

                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/notifications", params,1);
                JSONObject	response;
                try {
                    response = (JSONObject) result.get("response");
                    // If "response" or "data" is missing, the exception is caught and null is
                    // returned before any row is added.
                    JSONArray job = (JSONArray) response.get("data");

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
                        notification_obj.type = json_data.getString("type");
                        // project_id is read as an int, so a row without a numeric project_id
                        // throws and stops the loop, keeping only the rows added before it.
                        notification_obj.project_id = json_data.getInt("project_id");
                        // Inserting at index 0 reverses the server order. Each fetch starts from
                        // an empty m_parts.
                        m_parts.add(0,notification_obj);
                    }
                    // onPostExecute does not look at this status and redraws in every case.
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
                // Clearing here, on the UI thread before the background work starts, means a
                // failed fetch shows an empty list rather than the old rows.
                m_parts.clear();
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
                // The id is the row's server id, sent as text together with the fixed "Seen"
                // status.
                params.put("id", String.valueOf(id));

                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/change_notification", params,1);
                JSONObject	response;
                try {
                    response = (JSONObject) result.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    // The whole reply is logged at info level before its message is returned.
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
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // m_parts is not refetched, so the redraw keeps the status text from the last
                // fetch.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // Skips binding once the fragment has no activity, for example when a task finishes after
        // the fragment is detached.
        if(getActivity() != null){
            // Each call wraps the same m_parts in a new adapter rather than reusing m_adapter.
            m_adapter = new NotificationCAdapter(getActivity(), R.layout.list_item18,m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // m_parts is not saved here, so a recreated view runs the fetch again.
        super.onSaveInstanceState(outState);
    }

}
