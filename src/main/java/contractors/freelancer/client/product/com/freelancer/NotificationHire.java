/*
 * Loads the signed-in user's notifications as user type "contractor" and lists them. onCreateView
 * inflates its layout and starts registerUser. That task's background step posts the stored user
 * id to the notifications endpoint and parses the reply into m_parts. Its UI step hides the
 * progress bar and binds a fresh NotificationHireAdapter. Tapping a row posts a "Seen" status for
 * its id through changeSeenStatus and opens NotificationRead1 with the row as "projectObj".
 * restartFragment detaches and reattaches the fragment held in content_frame, which runs the whole
 * fetch again.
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
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHire extends Fragment {
    int bidder_id;
    ListView listView;
    View view;
    ArrayList<LoginDBClass> lac;
    Button button;
    String newString;
    /**
     * Set by displayData. changeSeenStatus's onPostExecute calls it directly, which works because
     * a row tap needs a bound adapter first.
     */
    private NotificationHireAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Shared between the background parse and the adapter, which is handed this same list.
     */
    private ArrayList<NotificationHireClass> m_parts = new ArrayList<>();
    SessionManager sm;
    private String user_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer16, container, false);

        sm = new SessionManager(getActivity());
        listView = (ListView)view.findViewById(R.id.listview112);
        // A new fetch starts here each time the view is created, including after restartFragment.
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // Row positions follow m_parts, whose order is the reverse of the server's.
                NotificationHireClass obj = (NotificationHireClass) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(getActivity(),NotificationRead1.class);
                intent.putExtra("projectObj", obj);
                int id = obj.getId();
                // Fired before startActivity and not awaited. Its own onPostExecute redraws this
                // list later.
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

                // With several session rows, the last one's user id wins. With none, user_id keeps
                // its previous value, which is null on the first fetch.
                lac = sm.getUserId();
                for(LoginDBClass ldbc : lac){
                    user_id = ldbc.getUser_id();
                }
                // This user_type value selects the contractor's notifications from the shared
                // notifications endpoint.
                params.put("user_type", "contractor");
                params.put("user_id", user_id);

                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/notifications", params,1);
                JSONObject	response;
                try {
                    response = (JSONObject) result.get("response");
                    JSONArray job = (JSONArray) response.get("data");
                    // Clearing comes after the "response" and "data" lookups. A reply missing
                    // either key therefore leaves the previous rows in place, and a parse error
                    // inside the loop leaves only the rows read so far.
                    m_parts.clear();

                    int slno = 0;
                    for (int i = 0; i < job.length(); i++) {
                        JSONObject json_data = (JSONObject) job.get(i);
                        NotificationHireClass notification_hireobj = new NotificationHireClass();
                        slno = slno + 1;
                        notification_hireobj.slno = slno;
                        notification_hireobj.id = json_data.getInt("id");
                        notification_hireobj.notification = json_data.getString("notification");
                        notification_hireobj.time = json_data.getString("time");
                        // A row missing any of these four keys throws, and the loop ends at that
                        // row.
                        notification_hireobj.status = json_data.getString("status");
                        // Inserting at index 0 shows the newest slno first. Each fetch replaces
                        // the contents of m_parts.
                        m_parts.add(0,notification_hireobj);
                    }
                    String status = response.getString("status");
                    // onPostExecute does not read the returned status and redraws whatever m_parts
                    // holds, even after a null return.
                    return status;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Found in the fragment's own view, which onCreateView assigned before this task
                // began.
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
                // The id is the row's server id from the last fetch, sent as a decimal string.
                params.put("id", String.valueOf(id));


                JSONObject result = ruc.sendPostRequest("https://www.app.example/contractors/php_web_service/public_html/index.php/change_notification", params,1);
                JSONObject	response;
                try {
                    response = (JSONObject) result.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    // The whole reply is logged at info level before the message is returned.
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
                // No new data was fetched, so this redraw and the displayData call below show the
                // same rows, with the status text from the last fetch.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // Skips binding once the fragment has no activity, for example when a task ends after the
        // fragment is detached.
        if(getActivity() != null){
            m_adapter = new NotificationHireAdapter(getActivity(), R.layout.list_item18,m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // m_parts is not stored, so a recreated fragment fills it again through onCreateView.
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
    /**
     * Detach then attach recreates this fragment's view, so onCreateView runs again and starts a
     * new fetch. The instance and its m_parts are kept, and the fetch replaces their items.
     */
    public void restartFragment(){
        // The cast assumes the fragment in content_frame is a NotificationHire. The lookup uses
        // the fragment manager that holds this fragment.
        NotificationHire notificationHire = (NotificationHire) getFragmentManager().findFragmentById(R.id.content_frame);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.detach(notificationHire);
        transaction.attach(notificationHire);
        // commit only schedules the transaction, so the new view and its fetch come after the main
        // thread runs it.
        transaction.commit();
    }
}
