/*
 * Shows the logged-in user's projects that have received estimates, and opens the estimates of a
 * project when its row is tapped. onCreateView reads the user id from the session, clears m_parts
 * and starts a background request that adds one row per returned project to m_parts. When the
 * request finishes, displayData attaches the adapter built over that list to the ListView. Tapping
 * a row replaces the content frame with ReceivedEstimates for that project, and the map callback
 * opens a distance and duration screen.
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
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedEstimatesList extends Fragment implements MyCustomClickListener10 {
    View view;
    /**
     * Id of the logged-in user, copied from cont_id; it is sent as user_id in the list request and
     * as contractor_id to the map screen.
     */
    int bidder_id;
    int cont_id;
    ArrayList<LoginDBClass> loginList;
    ListView listView;
   AllReceivedEstimatesListAdapter m_adapter;
    /**
     * Filled by the background task and passed to the adapter built in onCreateView; rows appear
     * only once displayData runs.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    SessionManager sm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.send_estimation_projects_list, container, false);
        sm = new SessionManager(getActivity());

        loginList = sm.getUserId();
        // Each session entry overwrites cont_id, so the last entry's id wins; with no entries the
        // id stays 0, and a non-numeric id makes parseInt throw NumberFormatException.
        for (Iterator<LoginDBClass> iterator = loginList.iterator(); iterator.hasNext(); ) {
            LoginDBClass LoginDBClass = iterator.next();

            cont_id = Integer.parseInt(LoginDBClass.getUser_id());


        }
        bidder_id = cont_id;
        listView =   view.findViewById(R.id.project_list);
        // The fragment instance is kept while on the back stack and only its view is rebuilt, so
        // clearing here stops a returning visit from adding the same rows twice.
        m_parts.clear();
        // execute() runs onPreExecute at once, so view must already be inflated; onPostExecute is
        // posted to the main thread and runs only after this method returns, by which time
        // m_adapter below is assigned.
        registerUser();
        // Passes this fragment as the MyCustomClickListener10 whose callbacks the adapter's rows
        // use.
        m_adapter = new AllReceivedEstimatesListAdapter(this.getActivity(), R.layout.list_item8, m_parts, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // selected item
                AllPostedProjectsClass about = (AllPostedProjectsClass) parent.getItemAtPosition(position);
                // The tapped row's project id reaches ReceivedEstimates through its arguments
                // bundle under the key project_id.
                final Fragment fragment2 = new ReceivedEstimates();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment2);
                Bundle bundle = new Bundle();
                bundle.putInt("project_id", about.getProjectId());
                fragment2.setArguments(bundle);
                // Adding to the back stack lets Back return to this list, which rebuilds its view
                // and reloads the rows.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return view;
    }

    /*get the list of projects with received estimates*/
    private void registerUser() {
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidder_id));
                //returing the response
                String responseType = null;
                try {
                    JSONObject response1 = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/estimations_list", params1, 1);

                    JSONObject response = (JSONObject) response1.get("response");

                    // Each data entry becomes one row holding its subject line as the title, its
                    // id and its count.
                    JSONArray json_array = (JSONArray) response.get("data");
                    for (int i = 0; i < json_array.length(); i++)

                    {
                        JSONObject text_data = (JSONObject) json_array.get(i);
                        AllPostedProjectsClass appc = new AllPostedProjectsClass();
                        appc.projectTitle = text_data.getString("subject_line");
                        appc.projectId = text_data.getInt("id");
                        appc.count = text_data.getInt("count");
                        // Inserting at index 0 reverses the server order: data [A, B, C] ends as
                        // [C, B, A] in m_parts.
                        m_parts.add(0, appc);

                    }
                    // The status string is returned but onPostExecute does not read it; a
                    // JSONException leaves responseType null and keeps any rows parsed before it.
                    responseType = response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return responseType;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //displaying the progress bar while the list loads
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);
                // Runs on the main thread whatever the request returned, so an empty or partial
                // list is still attached.
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /*adapter*/
    private void displayData() {
        // Attaching the adapter here makes the ListView show whatever m_parts holds when the
        // request ends.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");
    }

    /*onClick show map.Navigate to map*/
    @Override
    public void onShowMapClicked(int project_id) {
        // Opens the map for the project of the row, passing the logged-in user's id as
        // contractor_id.
        Intent intent = new Intent(getActivity(), MapsDistanceAndDuration.class);
        intent.putExtra("project_id", project_id);
        intent.putExtra("contractor_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass parts) {

    }

    @Override
    public void onCallContractorClick(int hirer_id, int project_id, String subject_line) {

    }

    /**This function not being used.**/

    /*get the list of project which button to be changed*/
    private void getProjectToChangeButton() {
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("bidder_id", String.valueOf(bidder_id));
                //returing the response
                String responseType = null;
                try {
                    JSONObject response1 = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params1, 1);

                    JSONObject response = (JSONObject) response1.get("response");
                    JSONArray json_array = (JSONArray) response.get("data");

                    for (int i = 0; i < json_array.length(); i++)

                    {
                        JSONObject text_data = (JSONObject) json_array.get(i);
                        AllPostedProjectsClass appc = new AllPostedProjectsClass();
                        appc.slNo = i + 1;

                        appc.projectId_by_bid = text_data.getInt("project_id_by_bid");

                        m_parts.add(0, appc);


                    }
                    responseType = response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return responseType;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //displaying the progress bar while the list loads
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
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass parts) {

    }

    @Override
    public void onShowFilesClicked(int project_id) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass parts) {

    }

    @Override
    public void onShareEstimationClicked(int project_id, int estimator_id) {

    }

    @Override
    public void onSendEstimationClicked(int project_id, int estimator_id) {

    }

    @Override
    public void onSendWorkOffer(int project_id, int estimator_id, int contractor_id) {

    }
}
