/*
 * Fragment that lists the logged-in hirer's timed projects and opens TimeTracker for the one
 * tapped. onCreateView takes the user id from SessionManager, starts registerUser and sets a click
 * listener that forwards the tapped row. registerUser's background task posts the id and turns the
 * returned data into TimedProjectsClass rows in m_parts. When the task finishes, displayData wraps
 * m_parts in a TimedProjectsAdapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimedProjects extends Fragment {

    ListView listView;
    private Runnable viewParts;
    /**
     * Filled by the background task and read by the adapter. It is never cleared in this fragment
     * instance, so another onCreateView run appends the rows a second time.
     */
    private ArrayList<TimedProjectsClass> m_parts = new ArrayList<TimedProjectsClass>();
    private TimedProjectsAdapter m_adapter;
    Button button;
    TextView textSuccess,tv1,tv2,tv3,tv4;
    View view;
    ImageView contractor_log,seller_log,jobs_app,hirer_log;
    int cont_id,hirer_id,bidder_id;
    String newString;

    public static TimedProjects newInstance() {

        TimedProjects fragment = new TimedProjects();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.timed_projects, container, false);

        getActivity().getAssets();

        SessionManager session = new SessionManager(getActivity());
        ArrayList<LoginDBClass> user = session.getUserId();

        // With several entries the last user id wins, and an empty list leaves cont_id at 0.
        // Integer.parseInt throws on a non-numeric id.
        for (LoginDBClass l : user) {

            cont_id = Integer.parseInt(l.getUser_id());
        }

        // This same id is sent as the "hirer_id" parameter.
        hirer_id = cont_id;


        Bundle extras = getActivity().getIntent().getExtras();

        listView = (ListView) view.findViewById(R.id.timed_projects_list);

        registerUser();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selected item
                TimedProjectsClass p = (TimedProjectsClass)parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(),TimeTracker.class);
                // TimeTracker reads this back with getSerializableExtra("projectObj") and uses its
                // project id.
                intent.putExtra("projectObj", p);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        return view;
    }

    private void registerUser() {

        class CreateProject extends AsyncTask<Void, Void, String> {

            /**
             * Copied when the task object is created on the UI thread, so doInBackground never
             * reads the fragment field.
             */
            int hirer_id1= hirer_id;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String, String> data = new HashMap<String,String>();
                data.put("hirer_id", String.valueOf(hirer_id1));
                JSONObject fetch = null;
                try {
                    // Expects {"response": {"status": ..., "data": [{"id", "subject_line"},
                    // ...]}}.
                    fetch = (JSONObject) requestHandler.sendPostRequest("https://www.worksite.example/contractors/php_web_service/public_html/index.php/timed_projects", data, 1).get("response");


                    JSONArray managers = (JSONArray) fetch.get("data");

                    for (int i = 0; i < managers.length(); i++) {

                        JSONObject explrObject = (JSONObject) managers.get(i);
                        TimedProjectsClass manager = new TimedProjectsClass();
                        // Numbered in server order and then inserted at the front, so the highest
                        // number is shown first: three projects read 3, 2, 1.
                        manager.slNo = i+1;
                        manager.project_name = explrObject.getString("subject_line");
                        manager.project_id = explrObject.getInt("id");

                        // Added straight to the fragment's list from the background thread.
                        // displayData wraps the list only after onPostExecute.
                        m_parts.add(0, manager);
                    }

                    return fetch.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);
                // Runs whether or not parsing succeeded, so a failed fetch shows an empty or
                // partial list.
                displayData();
            }
        }

        CreateProject cu = new CreateProject();
        cu.execute();
    }

    private void displayData() {

        m_adapter = new TimedProjectsAdapter(getContext(), R.layout.list_item21, m_parts);

        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
}
