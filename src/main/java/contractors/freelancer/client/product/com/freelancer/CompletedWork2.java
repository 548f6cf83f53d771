/*
 * Lists the completed projects tied to the logged-in user and lets a row tap start a rating.
 * onCreateView reads the user id, starts a background fetch that fills m_parts, and registers the
 * click listener. After the fetch, displayData builds the adapter and binds it. A tap sends the
 * row's project id to a check endpoint while a progress dialog blocks the screen. The returned
 * state either shows "Already Rated!" or opens the Rating activity with the project, assignee and
 * hirer ids.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedWork2 extends Fragment {
    ListView listView;
    ViewPager viewPager;
    ArrayList<LoginDBClass> lac;
    String newString;
    Button button;
    SessionManager sm;
    int cont_id;
    View view;
    /**
     * One dialog is created per view and reused by every rating check.
     */
    ProgressDialog dialog;
    private Runnable viewParts;
    private AssignedWorkAdapter3 m_adapter;
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer34,container,false);

        Bundle extras = getActivity().getIntent().getExtras();
        if(extras == null){
            newString=null;
        }
        else{
            newString = extras.getString("skill_passed");
        }

        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();

        // The last entry's id wins; an empty list leaves cont_id at 0, and a non-numeric id throws
        // NumberFormatException.
        for(LoginDBClass LD : lac){
            cont_id = Integer.parseInt(LD.getUser_id());
        }
        dialog = new ProgressDialog(getActivity());


        // Clearing first keeps rows from doubling when the view is rebuilt, for example by
        // refresh.
        m_parts.clear();
        createProject();
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        // Taps can only occur once displayData has set the adapter, and each tap reads its row
        // from that adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssignedWorkClass row = (AssignedWorkClass) parent.getItemAtPosition(position);
                // project_id is kept as a string, so a non-numeric value makes parseInt throw
                // here.
                int current_project = Integer.parseInt(row.getProject_id());
                int assignee_id = row.getAssignee_id();
                int hirer_id=row.getHirer_id();
                getRatedStatus(current_project, assignee_id,hirer_id);
            }
        });

        return view;
    }


    private void createProject(){
        final String skill_passed = newString;
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                displayData();
            }

            @Override
            protected String doInBackground(Void... params) {


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //createing request parameters
                int current_contractor_id = cont_id;
                HashMap<String, String> params1 = new HashMap<>();
                // The user's own id is sent under the key "hirer_id".
                params1.put("hirer_id", String.valueOf(cont_id));
                params1.put("status", "Completed");
                int connectionPriority = 1;

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/completed_projects", params1, connectionPriority);

                    JSONObject responseObj = null;

                    responseObj = (JSONObject) obj.get("response");

                    JSONArray dataArray = (JSONArray) responseObj.get("data");

                    for(int i=0;i<dataArray.length();i++){
                        JSONObject explrObject = (JSONObject) dataArray.get(i);
                        AssignedWorkClass awc = new AssignedWorkClass();
                        awc.slNo = i + 1;
                        awc.hirer_id = explrObject.getInt("hirer_id");
                        // assignee_id and project_id are parsed here because the click handler
                        // later reads them from the row.
                        awc.assignee_id = explrObject.getInt("assignee_id");
                        awc.project_id = explrObject.getString("project_id");
                        awc.project_name =explrObject.getString("subject_line");
                        awc.bid_id = explrObject.getString("bid_id");
                        awc.assignee_name= explrObject.getString("user_name");
                        awc.assigned_date = explrObject.getString("assigned_date");

                        // Inserting at index 0 puts the last server record first; slNo still
                        // follows server order, so three rows read 3, 2, 1 from the top.
                        m_parts.add(0,awc);
                    }

                    return responseObj.getString("status");

                } catch (JSONException e) {

                    e.printStackTrace();

                }

                // Reached only after a JSONException; rows parsed before the error remain in
                // m_parts.
                return null;
            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();
    }


    private void displayData(){
        //set Adapater;
        m_adapter = new AssignedWorkAdapter3(AppController.getAppContext(), R.layout.listitem27, m_parts, this);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Notifies the adapter, then detaches and reattaches the fragment in content_frame so its view
     * and data are rebuilt.
     */
    public void refresh(){
        CompletedWork2 attach = new CompletedWork2();
        //debug
        Log.i("Jordan, Refresh Called", "Refresh");
        FragmentActivity act = getActivity();
        if (isAdded()  && act!= null) {
            Fragment frg = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            m_adapter.notifyDataSetChanged();
            listView.invalidateViews();
            ft.detach(frg);
            ft.attach(frg);
            ft.commit();
        };
    }


    /**
     * The three ids are final so the local task class can capture them for use in both background
     * and UI callbacks.
     */
    private void getRatedStatus(final int current_project, final int assignee_id, final int hirer_id){
        class BidResponse extends AsyncTask<Void, Void, String> {
            TextView txtPrompt;
            private ProgressBar progressBar;


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please Wait!");
                // With outside touches disabled, the dialog stays up until onPostExecute cancels
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is closed before the isAdded check, so it is dismissed even when the
                // fragment has gone.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // Once the fragment is detached, getContext and getActivity return null, so the
                // result is dropped.
                if (!isAdded()) {
                    return;
                }
                String status = s;
                // s is never null here, because doInBackground returns either a parsed string or
                // "Not Added". Only "Bid" counts as already rated; every other value opens Rating.
                if(status.equals("Bid")) {
                    Toast.makeText(getContext(), "Already Rated!", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(getActivity(), Rating.class);
                    // The ids travel as int extras, so the receiver must read them with
                    // getIntExtra.
                    intent1.putExtra("project_id", current_project);
                    intent1.putExtra("assignee_id", assignee_id);
                    intent1.putExtra("hirer_id", hirer_id);
                    startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }

            }
            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //containers for params


                HashMap<String, String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(current_project));

                int connectionPriority = 1;
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/check_if_rated_already", params1, connectionPriority);

                    JSONObject responseObj = null;

                    responseObj = (JSONObject) obj.get("response");

                    JSONArray dataArray = (JSONArray) responseObj.get("data");
                    // Only the first record's "state" is used; an empty data array falls through
                    // to the "Not Added" default.
                    if(dataArray.length() > 0) {
                        JSONObject explrObject = (JSONObject) dataArray.get(0);
                        ContractorBidClass cbc = new ContractorBidClass();
                        cbc.status = explrObject.getString("state");
                        return cbc.status;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }


                // Returned for an empty result or a parse error, so either one leads to the Rating
                // screen.
                return "Not Added";
            }
        }

        BidResponse bidResponse = new BidResponse();
        bidResponse.execute();
    }
}
