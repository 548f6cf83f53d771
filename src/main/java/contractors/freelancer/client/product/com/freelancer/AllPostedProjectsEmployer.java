/*
 * Shows a list of posted projects for the signed-in user and lets the user search them by city. On
 * creation it reads the user id from the session and starts a chain of AsyncTasks: CreateProject
 * fetches the user's stored location and writes its city into the text field, then getProjects
 * loads projects for that latitude, longitude and city into m_parts, which displayData binds to
 * the ListView through a new adapter. Pressing go runs a second query by city and hirer id whose
 * rows replace the list. The tasks share one ProgressDialog and the m_parts list, and the
 * adapter's row callbacks open map, estimate and bid screens.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's click listener, because displayData passes this to every new adapter, so
 * the overridden callbacks below receive the row events.
 */
public class AllPostedProjectsEmployer extends Fragment implements MyCustomClickListener10{
    ProgressDialog dialog;
    /**
     * Backs the list adapter; getProjects and getProjectToChangeButton append to it from
     * doInBackground, while getProjectsByLocation replaces its contents in onPostExecute.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    private Runnable viewParts;
    private AllPostedProjectsAdapter m_adapter;
    /**
     * Holds the session user id and is sent to the server as hirer_id, id or bidder_id, and to the
     * map screen as contractor_id.
     */
    int bidder_id;
    ListView listView;
    int cont_id;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    EditText city;
    TextView change,go;
    Button button;
    View view;
    /**
     * Holds the "skill_passed" extra, or null when the host intent has no extras.
     */
    String newString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);
        // Extras come from the host activity's intent, not from the fragment's arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        city = view.findViewById(R.id.city);
        change = view.findViewById(R.id.change);
        go = view.findViewById(R.id.go);

        if(extras == null){
            newString = null;
        }else {
            newString = extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Only the last entry's user_id survives the loop; with an empty list cont_id stays 0, and
        // a non-numeric id makes Integer.parseInt throw NumberFormatException.
        for (LoginDBClass loginDBClass : lac) {
            cont_id = Integer.parseInt(loginDBClass.getUser_id());
        }bidder_id = cont_id;

        dialog = new ProgressDialog(getActivity());
        listView = (ListView) view.findViewById(R.id.listview112);
        dialog = new ProgressDialog(getActivity());

        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        // The dialog opens before the location task runs; CreateProject.onPreExecute changes its
        // message and shows it again.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();
        // Starts the load chain: location first, then the projects for that location.
        getCurrentLocation();
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the city field and reveals the go button, so the user can type a new
                // city to search.
                city.setFocusable(true);
                city.setText("");
                go.setVisibility(View.VISIBLE);
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever text the city field holds at the moment of the click.
                getProjectsByLocation();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each row's AllPostedProjectsClass is passed whole to the bid screen under the
                // "projectObj" key.
                AllPostedProjectsClass allPostedProjectsClass = (AllPostedProjectsClass) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(),PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent);
                intent.putExtra("projectObj", allPostedProjectsClass);
                startActivity(intent);
            }
        });
        return view;
    }

    private void getProjectsByLocation() {
        // Read on the UI thread before the task starts and captured by MapLocation; trim only
        // strips the ends, so " Austin , TX " becomes "Austin , TX" and the city sent is "Austin "
        // with a trailing space.
        String places = city.getText().toString().trim();

        class MapLocation extends AsyncTask<Object, Object, String> {

            TextView txtPrompt;
            String lati;
            double[] closest = new double[50];
            int numberOfResults = 25;
            ArrayList<UserProfile> m_parts1;
            /**
             * Rows are collected off the UI thread and reach m_parts only in onPostExecute, on the
             * UI thread.
             */
            ArrayList<AllPostedProjectsClass> rows = new ArrayList<AllPostedProjectsClass>();
            String lng1, lng2, lat1, lat2;
            String longLat, destination;
            @Override
            protected String doInBackground(Object... params) {
                m_parts1 = new ArrayList<UserProfile>();
                String city;
                // An empty field splits to a single empty string, so items.get(0) never fails and
                // an empty city is sent.
                List<String> items = Arrays.asList(places.split(","));
                // only the part before the first comma is sent as the city
                city = items.get(0);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                int hID = bidder_id;
                String ProjectBid = city;
                params1.put("city", ProjectBid);
                String hirer_id = String.valueOf(hID);
                // The hirer id is the session user id read in onCreateView.
                params1.put("hirer_id", hirer_id);

                try {
                    JSONObject result = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/all_jobs_for_employer", params1,1);
                    JSONObject jsnobject = (JSONObject) result.get("response");
                    JSONArray jsonArray = (JSONArray) jsnobject.get("data");

                    int count = 0;
                    while (count < jsonArray.length()) {
                        JSONObject jo = (JSONObject) jsonArray.get(count);
                        AllPostedProjectsClass allPostedProjectsClass = new AllPostedProjectsClass();
                        // The pre-increment both numbers rows from 1 and advances the loop: the
                        // first object gets slNo 1, the second 2.
                        allPostedProjectsClass.slNo = ++count;
                        allPostedProjectsClass.projectId = jo.getInt("id");
                        allPostedProjectsClass.projectTitle = jo.getString("subject_line");
                        allPostedProjectsClass.description = jo.getString("description");
                        allPostedProjectsClass.budgetRange = jo.getString("budget");
                        allPostedProjectsClass.days = jo.getString("days");
                        allPostedProjectsClass.hirer_id = jo.getInt("hirer_id");
                        allPostedProjectsClass.custom_input = jo.getInt("custom_input");
                        allPostedProjectsClass.custom_input_hour = jo.getInt("custom_input_hour");
                        allPostedProjectsClass.flag_type = jo.getInt("flag_type");
                        // Bids are not read from the response; every row starts with an empty
                        // string.
                        allPostedProjectsClass.bids = "";
                        allPostedProjectsClass.post_type = jo.getString("post_type");
                        allPostedProjectsClass.post_date = jo.getString("post_date");
                        rows.add(allPostedProjectsClass);
                    }
                    // Returns the server status. It returns null if any JSON field is missing or
                    // has the wrong type, and rows added before the failure still go into m_parts.
                    return jsnobject.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Reuses the shared dialog with a new message; touches outside it no longer
                // dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The result is not checked. This search's rows, including those parsed before a
                // failure, replace the rows of an earlier search or of the start-up list.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }

        new MapLocation().execute();
    }

    /**
     * Fetches the session user's stored latitude, longitude and city, and then starts the project
     * query for them.
     */
    class CreateProject extends AsyncTask<Void, Void, UserProfile> {

        @Override
        protected UserProfile doInBackground(Void... voids) {

            RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
            HashMap<String, String> params = new HashMap<>();
            int id = bidder_id;
            String bid_id = String.valueOf(id);
            // The user id is sent under the key "id".
            params.put("id", bid_id);
            UserProfile profileCard = new UserProfile();
            try {
                JSONObject object = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/current_location", params,1);
                JSONObject resp = (JSONObject) object.get("response");
                JSONArray jsonArray = (JSONArray) resp.get("data");
                int count = 0;
                // Every row writes into the same profileCard, so with several rows the last one
                // wins, and an empty array leaves the fields of a freshly built UserProfile.
                while (count < jsonArray.length()) {
                    JSONObject jo = (JSONObject) jsonArray.get(count);
                    profileCard.slNo = ++count;
                    profileCard.latitude = jo.getString("latitude");
                    profileCard.longitude = jo.getString("longitude");
                    profileCard.city = jo.getString("city");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returned even after a JSONException, so onPostExecute always receives an object,
            // filled or not.
            return profileCard;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Please wait! We are Loading Jobs Around You!");
            dialog.show();
        }

        @Override
        protected void onPostExecute(UserProfile aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before getProjects starts, and getProjects does not show it
            // again, so the project load runs without it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Puts the server-side city into the field so the user can see it or edit it and press
            // go.
            city.setText(aVoid.city);
            // Called only here, so the project query always waits for the location reply.
            getProjects(aVoid.getLatitude(), aVoid.getLongitude(), aVoid.getCity());
        }
    }
    private void getCurrentLocation() {
        new CreateProject().execute();
    }

    private void getProjects(final String latitude, final String longitude, final String city) {
        final String skillCode = newString;

        class RegisterUser extends AsyncTask<Void,Void,String> {

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude",latitude);
                params.put("longitude",longitude);
                params.put("city",city);
                try {
                    // Posts the latitude, longitude and city taken from CreateProject's result.
                    JSONObject result = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities",params,1);
                    JSONObject jsnobject = (JSONObject) result.get("response");
                    JSONArray jsonArray = (JSONArray) jsnobject.get("data");
                    int count = 0;
                    while(count < jsonArray.length())
                    {
                        JSONObject jo = (JSONObject) jsonArray.get(count);
                        AllPostedProjectsClass allPostedProjectsClass = new AllPostedProjectsClass();
                        allPostedProjectsClass.slNo = ++count;
                        allPostedProjectsClass.projectId = jo.getInt("id");
                        allPostedProjectsClass.projectTitle = jo.getString("subject_line");
                        allPostedProjectsClass.description = jo.getString("description");
                        allPostedProjectsClass.budgetRange = jo.getString("budget");
                        allPostedProjectsClass.days = jo.getString("days");
                        allPostedProjectsClass.hirer_id = jo.getInt("hirer_id");
                        allPostedProjectsClass.custom_input = jo.getInt("custom_input");
                        allPostedProjectsClass.custom_input_hour = jo.getInt("custom_input_hour");
                        allPostedProjectsClass.flag_type = jo.getInt("flag_type");
                        allPostedProjectsClass.bids = "";
                        allPostedProjectsClass.post_type = jo.getString("post_type");
                        allPostedProjectsClass.post_date = jo.getString("post_date");
                        // Appends without clearing, so these rows are added after whatever m_parts
                        // already holds.
                        m_parts.add(allPostedProjectsClass);
                    }
                    // The status string goes to onPostExecute, which does not read it.
                    return jsnobject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only makes the shared dialog modal; this task does not show it.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s){
                super.onPostExecute(s);
                // Binds m_parts to the list whether or not the request succeeded.
                displayData();
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData()
    {
        // Builds a new adapter over the same m_parts list on every call and passes this fragment
        // as its click listener.
        m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8, m_parts, this);
        m_adapter.notifyDataSetChanged();
        // Setting the adapter makes the list redraw from m_parts.
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onShowMapClicked(int projectId) {
        // Opens the map screen for the chosen project, with the session user as the contractor.
        Intent intent = new Intent(getActivity(), MapsDistanceAndDuration.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("contractor_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onSendEstimationClicked(int projectId, int contractorId) {

    }

    @Override
    public void onCallContractorClick(int projectId, int contractorId, String title) {

    }

    @Override
    public void onShowFilesClicked(int projectId) {

    }

    @Override
    public void onSendWorkOffer(int projectId, int bidder_id, int hirer_id) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass allPostedProjectsClass) {
        // Opens the estimate screen with the whole project object under "projectObj".
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", allPostedProjectsClass);
        startActivity(intent);
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass allPostedProjectsClass) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass allPostedProjectsClass) {
        // Opens the same estimate screen as onSendEstimationClicked, with the same extra.
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", allPostedProjectsClass);
        startActivity(intent);
    }

    @Override
    public void onShareEstimationClicked(int project_id, int hirer_id) {

    }

    /**
     * Fetches the ids of projects the session user has bid on and appends one row per id, with
     * only projectId_by_bid and slNo set.
     */
    private void getProjectToChangeButton() {
        final String skillCode = newString;

        class RegisterUser extends AsyncTask<Void,Void,String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters

                HashMap<String, String> params = new HashMap<>();

                // The session user id is sent here as bidder_id.
                params.put("bidder_id",String.valueOf(bidder_id));

                try {
                    JSONObject result = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder",params,1);
                    JSONObject jsnobject = (JSONObject) result.get("response");
                    JSONArray jsonArray = (JSONArray) jsnobject.get("data");
                    int count = 0;
                    while(count < jsonArray.length())
                    {
                        JSONObject jo = (JSONObject) jsonArray.get(count);
                        AllPostedProjectsClass allPostedProjectsClass = new AllPostedProjectsClass();
                        allPostedProjectsClass.slNo = ++count;
                        allPostedProjectsClass.projectId_by_bid = jo.getInt("project_id_by_bid");
                        // These rows go into the same m_parts list as the full project rows, so
                        // displayData shows both kinds.
                        m_parts.add(allPostedProjectsClass);
                    }

                    return jsnobject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looks the bar up in the fragment view, so this must run after onCreateView has
                // assigned view.
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s){
                super.onPostExecute(s);
                // The bar is hidden before binding, whether or not the request succeeded.
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
}
