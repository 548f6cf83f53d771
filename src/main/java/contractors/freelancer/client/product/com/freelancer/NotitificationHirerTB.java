/*
 * Shows the logged-in user's notifications in a list and marks a tapped one as seen. registerUser
 * runs an AsyncTask that posts the user id with user_type contractor. It parses the response's
 * data array into NotificationHireClass rows on the worker thread, then on the main thread copies
 * them into m_parts and rebuilds the adapter through displayData. Tapping a row starts
 * NotificationRead with that row, while changeSeenStatus posts a Seen status for the row's id;
 * when that post returns, registerUser runs again so the list picks up the change. Both tasks show
 * the layout's progress bar while they run.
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

public class NotitificationHirerTB extends Fragment {

    View view;

    SessionManager sessionManager;
    Button button;

    /**
     * Set inside the background fetch from the session's login list; when the list holds several
     * entries, the last one wins.
     */
    private String user_id;
    String newString;

    int bidder_id;


    /**
     * This list is replaced on the main thread once a fetch finishes and read by the adapter there.
     * Each row is inserted at index 0, so rows show in reverse server order.
     */
    private ArrayList<NotificationHireClass> m_parts;

    private NotificationHireAdapter m_adapter;
    private Runnable viewParts;
    ListView listView;

    ArrayList<LoginDBClass> loginList;

    public NotitificationHirerTB() {
        m_parts = new ArrayList<>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);


        sessionManager = new SessionManager(getActivity());
        listView = view.findViewById(R.id.listview112);


        // Starts the first fetch; the list view has no adapter until that task's onPostExecute
        // calls displayData.
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // The item is the NotificationHireClass the adapter holds at this position, so it
                // is handed whole to NotificationRead.
                NotificationHireClass s = (NotificationHireClass) l.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), NotificationRead.class);
                i.putExtra("projectObj", s);
                // The seen update runs asynchronously, so NotificationRead opens before the server
                // has answered it.
                changeSeenStatus(s.getId());

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return view;

    }

    private void registerUser() {
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Rows are collected here on the worker thread and copied into m_parts only in
             * onPostExecute, so m_parts is changed only on the main thread.
             */
            private final ArrayList<NotificationHireClass> fetched = new ArrayList<>();

            @Override
            protected String doInBackground(Void... p) {
                // Request Handler
                RequestHandler request_handler = new RequestHandler(getActivity());

                // Parameters
                HashMap<String, String> params = new HashMap<>();

                // If the session holds no entries, user_id keeps its earlier value, which is null
                // on the first fetch.
                loginList = sessionManager.getUserId();
                for (LoginDBClass ldbc : loginList) {
                    user_id = ldbc.getUser_id();

                }

                params.put("user_type", "contractor");
                params.put("user_id", user_id);


                // POST request
                try {
                    // A missing response, data or status key throws JSONException, which ends the
                    // fetch with null.
                    JSONObject j = request_handler .sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/notifications",params, 1); JSONObject object = (JSONObject) j.get("response");
                    JSONArray ja = (JSONArray) object.get("data");
                    for(int i=0;i<ja.length();i++)
                    {
                        JSONObject jb=(JSONObject)ja.get(i);
                        NotificationHireClass parts = new NotificationHireClass();

                        // slno counts in server order before the index-0 insert below, so with
                        // server rows A, B, C the list shows C as 3, B as 2 and A as 1.
                        parts.slno = i + 1;
                        // The row id comes from the "id" field, and changeSeenStatus later
                        // sends this same value back as "id".
                        parts.id = jb.getInt("id");
                        parts.notification = jb.getString("notification");
                        parts.time = jb.getString("time");
                        parts.status = jb.getString("status");
                        fetched.add(0,parts);
                    }
                    // The returned status only tells onPostExecute whether parsing got this far;
                    // non-null means success.
                    String status = object.getString("status");
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looks up the bar in this fragment's inflated view, so view must already be set,
                // which onCreateView does before calling registerUser.
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String status) {
                super.onPostExecute(status);
                progressBar.setVisibility(View.GONE);
                // On a parse failure m_parts keeps the previous rows, yet displayData still runs
                // and rebinds them.
                if (status != null) {
                    m_parts.clear();
                    m_parts.addAll(fetched);
                }
                displayData();
            }
        }

        RegisterUser ur = new RegisterUser();
        ur.execute();
    }

    /**
     * The parameter holds the notification row id from getId(); it shadows the field of the same
     * name, which stays unchanged.
     */
    private void changeSeenStatus(final int user_id) {
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... p) {
                // Request Handler
                RequestHandler request_handler = new RequestHandler(getActivity());

                // Parameters
                HashMap<String, String> params = new HashMap<>();
                // The update targets one notification by id and always sends the literal status
                // Seen.
                params.put("status", "Seen");
                params.put("id", String.valueOf(user_id));

                // POST request
                try {
                    JSONObject j = request_handler .sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/change_notification",params, 1); JSONObject object = (JSONObject) j.get("response");


                    int status = object.getInt("status");
                    String message = object.getString("message");

                    Log.i("Alex, web response", j.toString());
                    // onPostExecute ignores this message and refetches whether the update
                    // succeeded or failed.
                    return message;
                } catch (JSONException e) {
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
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                progressBar.setVisibility(View.GONE);
                // Refetch so the tapped row shows its new status.
                registerUser();
            }
        }

        RegisterUser ur = new RegisterUser();
        ur.execute();
    }


    /**
     * Skips all work once the fragment has no activity, which can happen when a fetch returns
     * after it detached.
     */
    private void displayData() {
        if (getActivity() != null) {

            // Each call builds a fresh adapter over the same m_parts list, replacing the previous
            // one.
            m_adapter = new NotificationHireAdapter(getActivity(), R.layout.list_item18, m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);

            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");

            // Redraw the visible rows from the new adapter.
            listView.invalidateViews();

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * This returns to UserDetailsUI with the activities above it cleared.
     */
    public void onBackPressed() {

        // finish ends the host activity as well, so it is gone even if UserDetailsUI was not
        // already below it in the task.
        Intent intent = new Intent(getActivity(), UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
