/*
 * Fragment that shows one assigned project's summary and the bids placed on it. onCreateView reads
 * the project id from shared preferences, using 0 when the key is absent, and starts two
 * background tasks. getAssignedProjectDetails fills the project name, contractor name and bid
 * amount views. getBidResponse fills m_parts, which displayData binds to a ContractorBidAdapter.
 * Both tasks use the project_id field, and the details task re-reads it from the same preferences
 * file and key before posting it. m_parts is cleared on the UI thread before the bid task starts,
 * so each view creation lists only the latest response.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskAssignedHirer extends Fragment {
    /**
     * Bid rows shown in the list; cleared in onCreateView and filled by the bid task in reverse
     * response order.
     */
    private ArrayList<ContractorBidClass> m_parts = new ArrayList<ContractorBidClass>();
    private ContractorBidAdapter m_adapter;

    private Runnable viewParts;
    View view;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;

    /**
     * project_id selects both the details request and the bid URL.
     */
    int project_id,cont_id;
    ListView listView;
    TextView project_name,contractor_name,bids_Amt;

    private SharedPreferences sharedPref2;
    private String sharedPrefKey2;

    String type = "Arm";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.assigned_freelancer_bids, container, false);

        listView = (ListView)view.findViewById(R.id.list1);

        sm = new SessionManager(getActivity());

        project_name = (TextView)view.findViewById(R.id.project_name);
        contractor_name = (TextView)view.findViewById(R.id.contractor_name);
        bids_Amt = (TextView)view.findViewById(R.id.bids_amt);

        sharedPref2 = getSharedpreferences();
        sharedPrefKey2 = getResources().getString(R.string.project_id);
        // A missing key gives 0, which is still sent to both requests.
        project_id = sharedPref2.getInt(getString(R.string.project_id),0);

        // Executed before the bid task; both read the project_id set on the line above.
        getAssignedProjectDetails();

        m_parts.clear();
        getBidResponse();
        return view;
    }

    //Method to load the assigned project's details.
    private void getAssignedProjectDetails() {

        //class to perform a async task for fetching the assigned project's details.
        class BidResponse extends AsyncTask<Void, Void, BidCountPerProjectForHirerClass> {

            private ProgressBar progressBar;


            @Override
            protected BidCountPerProjectForHirerClass doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> postDataParams2 = new HashMap<>();
                Context appContext = AppController.getAppContext();
                sharedPref2 = appContext.getSharedPreferences(appContext.getString(R.string.project_id), Context.MODE_PRIVATE);
                sharedPrefKey2 = appContext.getResources().getString(R.string.project_id);
                // Re-reads the same file and key as getSharedpreferences and writes the project_id
                // field from the background thread.
                project_id = sharedPref2.getInt(appContext.getString(R.string.project_id),0);
                postDataParams2.put("project_id", String.valueOf(project_id));

                JSONObject responseJSON,response;
                String projectName,bidAmt,contractorName;

                BidCountPerProjectForHirerClass bcppfhc = new BidCountPerProjectForHirerClass();

                try {
                    responseJSON = rh.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/get_details", postDataParams2,1);

                    response = (JSONObject) responseJSON.get("response");
                    JSONArray array = (JSONArray) response.get("data");

                    // Each row overwrites the same three fields, so with several rows the last one
                    // wins: rows A then B leave B's names and price.
                    for(int i=0;i<array.length();i++){
                        JSONObject eachRow = (JSONObject) array.get(i);

                        contractorName = eachRow.getString("user_name");
                        projectName = eachRow.getString("subject_line");
                        bidAmt = eachRow.getString("bidding_price");

                        bcppfhc.contractor_name = contractorName;
                        bcppfhc.project_name = projectName;
                        bcppfhc.bid_amt = bidAmt;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returned even after a JSONException, with the fields set by any rows read before
                // the error, or unset if none were.
                return bcppfhc;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(BidCountPerProjectForHirerClass bcppfhc) {
                super.onPostExecute(bcppfhc);

                // Sets the three header texts from whatever the background step returned, with no
                // success check.
                project_name.setText(bcppfhc.project_name);
                contractor_name.setText(bcppfhc.contractor_name);
                bids_Amt.setText(bcppfhc.bid_amt);
            }
        }
        BidResponse lu = new BidResponse();
        lu.execute();
    }


    //Method to display the data : all bids for the project.
    private void getBidResponse() {

        //class to perform a async task for getting all bids for the project.
        class BidResponse extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            TextView txtPrompt;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                // No form fields are sent; the project id travels in the URL path instead.
                HashMap<String, String> postDataParams2 = new HashMap<>();

                JSONObject responseJSON,response;
                String responseData;


                try {

                    // The id is the last path segment: project_id 42 gives a path ending in
                    // /project/42.
                    responseJSON = rh.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/bid_responses/project/"+String.valueOf(project_id), postDataParams2,0);
                    response = (JSONObject) responseJSON.get("response");
                    JSONArray array = (JSONArray) response.get("data");

                    for(int i=0;i<array.length();i++){
                        JSONObject projectObject = (JSONObject) array.get(i);

                        ContractorBidClass p = new ContractorBidClass();
                        // sl_no follows response order, starting at 1.
                        p.sl_no = i + 1;
                        p.id = projectObject.getInt("id");
                        p.contractor_name = projectObject.getString("user_name");
                        p.bid = projectObject.getString("bidding_price");
                        p.bid_proposal = projectObject.getString("bid_proposal");
                        p.skills = projectObject.getString("bid_Skills");
                        p.mileStone = projectObject.getString("bid_milestone");
                        p.info = projectObject.getString("bid_question");
                        p.days = projectObject.getString("bidding_days");
                        // project_id and bidder_id arrive as strings and are parsed to int.
                        p.project_id=Integer.parseInt(projectObject.getString("project_id"));
                        p.bidder_id=Integer.parseInt(projectObject.getString("bidder_id"));
                        p.contractor_location = projectObject.getString("location");

                        // Inserting at index 0 reverses the response order: rows A, B, C with
                        // sl_no 1, 2, 3 are listed as C, B, A, showing 3, 2, 1.
                        m_parts.add(0,p);

                    }

                    // The status is returned but onPostExecute does not read it; null marks a JSON
                    // error.
                    responseData = response.getString("status");
                    return responseData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Unlike the details task, this one shows a progress bar, looked up in the
                // fragment's own view.
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs whether or not the request succeeded, so a failure shows the rows m_parts
                // holds, normally none after the clear.
                displayData();

            }
        }
        BidResponse lu = new BidResponse();
        lu.execute();
    }
    //Method to display the data : Contractors.
    private void displayData() {


        // Skipped when the fragment is detached, since the adapter needs the activity as its
        // context.
        if(getActivity() != null) {
            // A new adapter over the same m_parts list is built on each call.
            m_adapter = new ContractorBidAdapter(getActivity(), R.layout.listitem9, m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR","In displayData call");
            Log.i("Info","Inside displaydata");
        }

    }
    /**
     * Opens, through the application context, the preferences file named by the project_id string
     * resource; the same string is also the key read from it.
     */
    private SharedPreferences getSharedpreferences() {
        Context context = getActivity();
        context = AppController.getAppContext();
        return context.getSharedPreferences(getContext().getString(R.string.project_id), Context.MODE_PRIVATE);
    }
}
