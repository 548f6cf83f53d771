/*
 * Fragment that loads project listings from the web service and lets the user change each
 * project's status. onCreateView reads the "skill_passed" intent extra and starts registerUser,
 * whose background task posts it as "skills", rebuilds the shared parts list from the response and
 * passes it to displayData, which binds a new SuspendedProjectsAdapter. The adapter calls
 * onCustomClickListener, onMyClickListener1 or onMyClickListener2 with a project id. Each of these
 * posts that id with a status value to the same endpoint and then redisplays the list. All three
 * use m_adapter, which exists only after displayData has run while the fragment was attached.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuspendedProjects extends Fragment implements MyCustomClickListener,MyCustomClickListener1,MyCustomClickListener2 {

    /**
     * Skill filter from the host activity's intent; null when the intent has no extras.
     */
    String newString;
    Button button;

    private Runnable viewParts;
    ViewPager viewPager;

    private SuspendedProjectsAdapter m_adapter;
    ListView listView;

    /**
     * Shared by reference with each adapter displayData builds, so rows added here show in the
     * list once it is rebound or notified.
     */
    private ArrayList<SuspendedProjectsClass> parts = new ArrayList<SuspendedProjectsClass>();






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.posted_project_freelancer,container,false);



        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        // Looked up in the host activity, not in this fragment's view; publishing and postponing
        // switch it to pages 1 and 3.
        viewPager = (ViewPager)getActivity().findViewById(R.id.pager);

        listView = (ListView)view.findViewById(R.id.listview112);



        // Starts the load; the view is returned before any rows arrive, and rows appear when
        // onPostExecute binds the adapter.
        registerUser();





        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        return view;
    }

    //Method to load the projects and display them.
    private void registerUser() {
        parts.clear();
        // Captured in a final local so the local task class can read it; a later change to
        // newString does not affect this request.
        final String skills = newString;

        //class to perform a async task for fetching the projects.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getActivity());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("skills",skills);



                JSONObject responseJSON,response;
                String responseData;
                try {

                    // Expects a top-level "response" object holding a "data" array of project rows
                    // and a "status" string; any missing key or wrong type throws and lands in the
                    // catch below.
                    responseJSON = rh.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills",postDataParams,1);
                    response = (JSONObject) responseJSON.get("response");

                    JSONArray array = (JSONArray) response.get("data");
                    // parts is cleared in registerUser before each load, so only this response's
                    // rows are added.
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject projectObject = (JSONObject) array.get(i);


                        SuspendedProjectsClass p = new SuspendedProjectsClass();
                        // Serial numbers are 1-based in response order: the third row gets slNo 3.
                        p.slNo = i + 1;
                        p.projectId = projectObject.getInt("id");
                        p.projectTitle = projectObject.getString("subject_line");
                        p.budgetRange = projectObject.getString("budget");
                        p.description = projectObject.getString("description");
                        p.skills = projectObject.getString("skills");
                        p.days = projectObject.getString("days");
                        // Bids are not part of this response and are left empty.
                        p.bids = "";
                        parts.add(p);
                    }

                    // Read after the loop: if "status" is missing, the rows already added stay in
                    // parts, so the list still shows them while onPostExecute reports the failure.
                    responseData = response.getString("status");
                    return responseData;
                } catch (Exception e) {
                    // A malformed answer reaches here too: the handler returns null for it.
                    e.printStackTrace();
                }

                // A null result is what onPostExecute treats as a failed load.
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar belongs to the host activity's layout, not to this fragment's
                // view.
                progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs on success and failure alike, so after a failure the list shows whatever
                // rows parts holds, possibly none.
                displayData();
                // Shown only while the fragment is attached, since the toast needs the activity as
                // its context.
                if (s == null && getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not load projects", Toast.LENGTH_SHORT).show();
                }

            }
        }
        RegisterUser lu = new RegisterUser();
        lu.execute();
    }

    @Override
    public void CancelOnButtonClick(int cancelId){

    }

    @Override
    public void editOnButtonClick(int editId) {

    }

    @Override
    public void onAwardButtonClick(int ProjectId, String status, int bidderId, int contractorId) {

    }

    @Override
    public void publishOnButtonClick(int publishId) {

    }

    @Override
    public void onStartButtonClick(int startId, int bidderId, int contractorId, int projectId) {

    }

    //Method to display the data : Projects.
    private void displayData() {


        // getActivity() is null once the fragment is detached; then nothing is bound and the
        // previous adapter stays.
        if(getActivity() != null) {
            // A new adapter is built on every call over the same parts list, with this fragment as
            // the target of its row buttons.
            m_adapter = new SuspendedProjectsAdapter(getActivity(), R.layout.list_item8, parts,SuspendedProjects.this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
        }

    }

    @Override
    public void onCustomClickListener(int publish_button) {
        Log.i("Alex, publish Id","publish" + publish_button);

        // Final copy so the local task class can capture the clicked project id.
        final int publish = publish_button;

        //class to perform a async task for publishing a project.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getActivity());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("project_id", String.valueOf(publish));
                // The posted status string selects the action: "Published" here, "hold" when
                // postponing, "Hold" in onMyClickListener2.
                postDataParams.put("status", "Published");

                JSONObject responseJSON,response;
                String responseData;

                try {

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", postDataParams,1);

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", postDataParams,1);
                    response = (JSONObject) responseJSON.get("response");
                    // The value is discarded; the call only makes a missing or non-numeric status
                    // throw, so the task returns null.
                    response.getInt("status");
                    responseData = response.getString("message");
                    Log.i("Alex, web response",responseJSON.toString());

                    // Refresh the list on the UI thread after a short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        public void run() {
                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }}, 1000);



                        return responseData;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // This task does not change parts, so the rebuilt list shows the same rows as
                // before.
                displayData();

            }
        }
        RegisterUser lu = new RegisterUser();
        lu.execute();
        // Runs right after execute, so the pager moves to page 1 before the request has finished;
        // m_adapter here is the one from the last displayData.
        viewPager.setCurrentItem(1);
        m_adapter.notifyDataSetChanged();


    }

    @Override
    public void onMyClickListener1(int postpone_button1) {
         Log.i("Alex, publish Id","publish" + postpone_button1);

        final int postpone = postpone_button1;

        //class to perform a async task for putting a project on hold.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getActivity());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("project_id", String.valueOf(postpone));
                postDataParams.put("status", "hold");

                JSONObject responseJSON,response;
                String responseData;

                try {

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", postDataParams,1);

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", postDataParams,1);
                    response = (JSONObject) responseJSON.get("response");
                    response.getInt("status");
                    responseData = response.getString("message");
                    Log.i("Alex, web response",responseJSON.toString());

                    // Refresh the list on the UI thread after a short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }}, 1000);



                        return responseData;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();

            }
        }
        RegisterUser lu = new RegisterUser();
        lu.execute();
        // Postponing moves the pager to page 3, also before the request completes.
        viewPager.setCurrentItem(3);
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onMyClickListener2(int edit_button2) {
        Log.i("Alex, publish Id","publish" + edit_button2);

        final int edit = edit_button2;

        //class to perform a async task for updating a project's status.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getActivity());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("project_id", String.valueOf(edit));
                postDataParams.put("status", "Hold");

                JSONObject responseJSON,response;
                String responseData;

                try {

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", null,1);

                    responseJSON = rh.sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/publish_project", postDataParams,1);
                    response = (JSONObject) responseJSON.get("response");
                    response.getInt("status");
                    responseData = response.getString("message");
                    Log.i("Alex, web response",responseJSON.toString());

                    // Refresh the list on the UI thread after a short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }}, 1000);



                        return responseData;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();

            }
        }
        RegisterUser lu = new RegisterUser();
        // Unlike publish and postpone, this handler leaves the pager on its current page.
        lu.execute();
    }
}
