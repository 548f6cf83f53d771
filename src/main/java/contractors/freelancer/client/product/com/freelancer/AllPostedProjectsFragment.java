/*
 * Shows posted projects near the signed-in contractor and lets them search by city instead. On
 * creation it reads the user id from SessionManager, shows a progress dialog and runs
 * getCurrentLocation, whose result feeds getProjects; the Go button runs getProjectsByLocation
 * with the typed city instead. Each background task parses the server's response.data array into
 * AllPostedProjectsClass rows in the shared m_parts list, and then displayData wraps that list in
 * a new adapter on the UI thread. The fragment also handles the adapter's row buttons, opening
 * estimate or map screens for a row, and a row tap opens PostABidActivity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MyCustomClickListener10 lets displayData pass this fragment to each adapter as the
 * row-button handler; only the two estimate callbacks and onShowMapClicked start anything.
 */
public class AllPostedProjectsFragment extends Fragment implements MyCustomClickListener10{


    /**
     * change empties the city field and shows go; go starts a city search with whatever city then
     * holds, and getCurrentLocation also writes the found city into it.
     */
    TextView change;
    TextView go;
    EditText city;
    /**
     * Taken from the host activity's "skill_passed" extra, and null when that intent has no extras
     * at all.
     */
    String newString;
    /**
     * One dialog shared by the start-up load and the city search: each task rewrites its message
     * in onPreExecute and closes it when done, and onDestroy closes it if it is still up.
     */
    ProgressDialog dialog;
    ListView listView;
    private AllPostedProjectsAdapter m_adapter;
    private Runnable viewParts;

    /**
     * Every fetch in this class appends to this one list, and only a city search clears it first.
     * displayData builds each new adapter over this same list.
     */
    private ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    View view;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;

    /**
     * Both hold the id of the last entry SessionManager.getUserId() returned, or 0 if it returned
     * none; bidder_id is sent to current_location and later passed to the map screen as
     * contractor_id.
     */
    int cont_id;
    int bidder_id;
    Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);


        // Extras come from the hosting activity's launch intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();

        city =(EditText)view.findViewById(R.id.city);
        change = (TextView) view.findViewById(R.id.change);
        go = (TextView) view.findViewById(R.id.go);

        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        sm=new SessionManager(getActivity());
        lac= sm.getUserId();

        // Each pass overwrites cont_id, so the last stored login wins; Integer.parseInt throws
        // NumberFormatException if the stored id is not a base-10 integer.
        for (Iterator<LoginDBClass> it = lac.iterator(); it.hasNext();) {
            LoginDBClass o = it.next();

            cont_id = Integer.parseInt(o.getUser_id());
        }

        bidder_id = cont_id;

        dialog = new ProgressDialog(getActivity());
        listView = (ListView) view.findViewById(R.id.listview112);

        dialog = new ProgressDialog(getActivity());

        new Thread(null, viewParts, "MagentoBackground").start();

        // This text is replaced almost at once, because execute() in getCurrentLocation runs its
        // onPreExecute on this thread and sets a new message on the same dialog.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();

        // Starts the chain location lookup, then getProjects, then displayData; the list fills
        // only after both requests have finished.
        getCurrentLocation();

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After this tap, Go searches whatever the user types rather than the city found
                // by the location lookup.
                city.setFocusable(true);
                city.setText("");
                go.setVisibility(View.VISIBLE);


            }
        });




        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search uses the field's text at the moment of the tap.
                getProjectsByLocation();
            }
        });



        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The clicked row is the AllPostedProjectsClass stored in m_parts at that
                        // position in the current adapter.
                        AllPostedProjectsClass currentProject = (AllPostedProjectsClass) parent.getItemAtPosition(position);
                        Intent iHealth = new Intent(getActivity(), PostABidActivity.class);
                        // UserSession is handed the host's intent and the new one before launch;
                        // projectObj is sent as an extra, so AllPostedProjectsClass must be a type
                        // Intent.putExtra accepts.
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), iHealth);
                        iHealth.putExtra("projectObj", currentProject);
                        startActivity(iHealth);
                    }

                }
        );

        return view;
    }


    /**
     * Reads the city field once on the UI thread into places, because doInBackground must not
     * touch views; then runs an AsyncTask that posts only the city name and shows the rows it gets
     * back.
     */
    private void getProjectsByLocation() {
        //First we will get the values
        final String places = city.getText().toString().trim();




        class MapLocation extends AsyncTask<Object, Object, String> {

            double closest[] = new double[50];

            private ArrayList<UserProfile> m_parts1;

            int numberOfResults = 25;

            TextView txtPrompt;
            String longLat;
            String lat2,lng2;
            String lat1,lng1;

            String destination;
            String lati;



            @Override
            protected String doInBackground(Object... params) {
                m_parts1 = new ArrayList<UserProfile>();

                // Only the text before the first comma is sent: "Pune, MH" becomes "Pune", and
                // text with no comma is sent whole.
                List<String> place = Arrays.asList(places.split(","));
                String city_name = place.get(0);

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("city", city_name);

                try {
                    JSONObject response = rh.sendPostRequest("https://api.jobs-portal.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params1, 1);


                    // Expects a body shaped like {response: {status, data: [...]}}; a missing key
                    // raises JSONException, which is caught below so the task returns null.
                    JSONObject q = (JSONObject) response.get("response");
                    JSONArray js = (JSONArray) q.get("data");

                    int hs_ll = js.length();

                    for (int i =0; i < hs_ll; i++)
                    {
                        JSONObject js123 = (JSONObject) js.get(i);
                        AllPostedProjectsClass cp1 = new AllPostedProjectsClass();

                        // slNo is the 1-based position within this response, so the third entry
                        // gets 3.
                        cp1.slNo = i+1;
                        cp1.projectId = js123.getInt("id");
                        cp1.projectTitle = js123.getString("subject_line");
                        cp1.description = js123.getString("description");
                        cp1.budgetRange = js123.getString("budget");
                        cp1.days = js123.getString("days");
                        cp1.hirer_id = js123.getInt("hirer_id");
                        cp1.custom_input = js123.getInt("custom_input");
                        cp1.custom_input_hour = js123.getInt("custom_input_hour");
                        cp1.flag_type = js123.getInt("flag_type");
                        cp1.bids = "";
                        cp1.post_type = js123.getString("post_type");
                        cp1.post_date = js123.getString("post_date");

                        // Rows are appended as they are parsed, so if a later entry fails, the
                        // earlier ones stay in m_parts and onPostExecute still shows them.
                        m_parts.add(cp1);
                    }


                    // onPostExecute calls displayData whatever this returns, null included.
                    String message = q.getString("status");

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setCanceledOnTouchOutside(false);

                // Cleared on the UI thread before the request starts; the adapter is told at once
                // because it wraps this same list and would otherwise still report the old row
                // count.
                m_parts.clear();
                if (m_adapter != null) {
                    m_adapter.notifyDataSetChanged();
                }

                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                displayData();

                // cancel is only called while the dialog is up, so a dialog already closed by
                // another task is left alone.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }

        //creating a MapLocation object
        MapLocation ul = new MapLocation();

        //executing the async task
        ul.execute();
    }


    /**
     * Posts id=bidder_id to current_location; on the UI thread it puts the returned city in the
     * field and passes the coordinates and city to getProjects.
     */
    private void getCurrentLocation() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {



            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler rh1 = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("id", String.valueOf(bidder_id));


                UserProfile currentLocation = new UserProfile();

                try {
                    JSONObject response = rh1.sendPostRequest("https://api.jobs-portal.example/contractors/php_web_service/public_html/index.php/current_location", params1, 1);

                    JSONObject q = (JSONObject) response.get("response");
                    JSONArray js = (JSONArray) q.get("data");

                    int hs_ll = js.length();

                    // Each entry overwrites the same UserProfile, so with several entries the last
                    // one wins; with none, it goes back with whatever values UserProfile starts
                    // with.
                    for (int i =0; i < hs_ll; i++)
                    {
                        JSONObject js123 = (JSONObject) js.get(i);

                        currentLocation.slNo = i+1;
                        currentLocation.latitude = js123.getString("latitude");
                        currentLocation.longitude = js123.getString("longitude");
                        currentLocation.city = js123.getString("city");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returned even after a JSONException, holding whatever fields were set before the
                // failure.
                return currentLocation;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile currentLocation) {

                super.onPostExecute(currentLocation);

                // The dialog is closed here, and getProjects does not show it again, so the
                // project request runs with no dialog up.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Toasts need an attached activity; the field update and the project request below
                // still run when it is detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), (currentLocation.getLatitude()), Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(), (currentLocation.getLongitude()), Toast.LENGTH_SHORT).show();
                }
                Log.i("Alex, Latitide ","Latitude"+ currentLocation.getLatitude());
                Log.i("Alex, Longitude","Longitude"+ currentLocation.getLongitude());
                city.setText(currentLocation.city);

                // Coordinates go on as the strings the server returned, with no parsing or range
                // check.
                getProjects(currentLocation.getLatitude(),currentLocation.getLongitude(),currentLocation.getCity());

            }
        }

        //creating a CreateProject object
        CreateProject ul = new CreateProject();

        //executing the async task
        ul.execute();
    }


    /**
     * Posts latitude, longitude and city to the endpoint the city search also uses, and appends
     * the results to m_parts without clearing it first; unlike the city search, it also copies
     * each entry's status into the row.
     */
    private void getProjects(final String latitude, final String longitude, final String city) {



        //What is happening here we are just starting a new AsyncExecution Task

        final String skills = newString;



        class RegisterUser extends AsyncTask<Void, Void, String> {



            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("city", city);

                try {
                    JSONObject response = rh.sendPostRequest("https://api.jobs-portal.example/contractors/php_web_service/public_html/index.php/posted_projects_without_skills_by_cities", params,1);

                    JSONObject q = (JSONObject) response.get("response");
                    JSONArray js = (JSONArray) q.get("data");

                    int hs_ll = js.length();

                    for (int i =0; i < hs_ll; i++)
                    {
                        JSONObject js123 = (JSONObject) js.get(i);
                        AllPostedProjectsClass cp1 = new AllPostedProjectsClass();

                        cp1.slNo = i+1;
                        cp1.projectId = js123.getInt("id");
                        cp1.projectTitle = js123.getString("subject_line");
                        cp1.description = js123.getString("description");
                        cp1.budgetRange = js123.getString("budget");
                        cp1.days = js123.getString("days");
                        cp1.hirer_id = js123.getInt("hirer_id");
                        cp1.custom_input = js123.getInt("custom_input");
                        cp1.custom_input_hour = js123.getInt("custom_input_hour");
                        cp1.flag_type = js123.getInt("flag_type");
                        cp1.bids = "";
                        cp1.post_type = js123.getString("post_type");
                        cp1.post_date = js123.getString("post_date");
                        cp1.status = js123.getString("status");
                        m_parts.add(cp1);
                    }

                    // The status is returned but onPostExecute shows the list whatever it holds.
                    String message = q.getString("status");

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Binds the list before closing the dialog, on the UI thread.
                displayData();

                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }

        //creating a resgiterUser object
        RegisterUser ru = new RegisterUser();

        //executing the async task
        ru.execute();
    }




    /**
     * Builds a new adapter over m_parts, with this fragment as the listener, and sets it on
     * listView, so rows added since the last call appear.
     */
    private void displayData() {

        int currentAPIVersion = Build.VERSION.SDK_INT;
        // On API levels below 17 nothing is bound and the list stays as it was.
        if(currentAPIVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // When the fragment is detached no new adapter is made; an adapter from an earlier
            // call, if there is one, is set again instead.
            if(getActivity() != null){
                m_adapter = new AllPostedProjectsAdapter(getActivity(), R.layout.list_item8, m_parts,this);
            }

            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
                listView.setAdapter(m_adapter);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Closing the shared dialog here stops it from staying on screen when the fragment goes
        // away while a request is still running.
        if(dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * This and onSentEstimationClicked do the same thing: open SendEstimateActivity with the row
     * under projectObj.
     */
    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass item) {
        Intent iHealth = new Intent(getActivity(), SendEstimateActivity.class);
        iHealth.putExtra("projectObj", item);
        startActivity(iHealth);
    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass item) {
        Intent iHealth = new Intent(getActivity(), SendEstimateActivity.class);
        iHealth.putExtra("projectObj", item);
        startActivity(iHealth);
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass item) {}

    @Override
    public void onSendWorkOffer(int projectId, int hirerId, int bidderId) {}

    @Override
    public void onShowFilesClicked(int projectId) {}

    /**
     * The map screen gets the project id and this user's id as contractor_id.
     */
    @Override
    public void onShowMapClicked(int projectId) {
        Intent iHealth = new Intent(getActivity(),MapsDistanceAndDuration.class);
        iHealth.putExtra("project_id", projectId);
        iHealth.putExtra("contractor_id", bidder_id);
        startActivity(iHealth);
    }

    @Override
    public void onCallContractorClick(int contractorId, int contractorType, String phoneNumber) {}

    @Override
    public void onSendEstimationClicked(int projectId, int bidderId) {}

    @Override
    public void onShareEstimationClicked(int projectId, int contractorId) {}

    /**
     * Posts bidder_id to get_project_id_by_bidder, appends one row per result with only slNo and
     * projectId_by_bid set to the same m_parts used for full project rows, then rebinds the list;
     * it shows the layout's progressBar, not the dialog.
     */
    private void getProjectToChangeButton() {
        //First we will get the values
        final String skills = newString;



        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("bidder_id", String.valueOf(bidder_id));

                try {
                    JSONObject response1 = rh.sendPostRequest("https://api.jobs-portal.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params,1);

                    JSONObject q = (JSONObject) response1.get("response");
                    JSONArray js = (JSONArray) q.get("data");

                    int hs_ll = js.length();

                    for (int i =0; i < hs_ll; i++)
                    {
                        JSONObject jobj = (JSONObject) js.get(i);
                        AllPostedProjectsClass cp1 = new AllPostedProjectsClass();

                        cp1.slNo = i+1;
                        cp1.projectId_by_bid = jobj.getInt("project_id_by_bid");
                        m_parts.add(cp1);
                    }

                    String message = q.getString("status");

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The bar is looked up on the UI thread in onPreExecute and hidden again in
                // onPostExecute before the rebind.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                //disabling progress dialog
                progressBar.setVisibility(View.GONE);

                displayData();
            }
        }

        //creating a resgiterUser object
        RegisterUser ru = new RegisterUser();

        //executing the async task
        ru.execute();

    }

}
