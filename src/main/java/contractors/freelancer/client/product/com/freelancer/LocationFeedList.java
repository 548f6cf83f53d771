/*
 * Shows a list of jobs near the signed-in contractor, with a settings dialog for choosing the
 * search distance. On creation it reads the user id from SessionManager and starts two background
 * tasks. The first fetches the user's current location from the server and stores latitude and
 * longitude in two preference files. The second fetches the location again and then starts
 * MapLocation, which posts the stored coordinates and a distance to a radius search, asks the
 * distance matrix service for the driving time and distance to each job, appends each job to
 * m_parts and binds m_parts to the ListView. One ProgressDialog field is shown and dismissed by
 * each task, and the settings dialog clears the list and reruns the radius search with the slider
 * value.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that also receives the list-item callbacks of MyCustomClickListener10, of which only
 * the estimate and map callbacks start an activity.
 */
public class LocationFeedList extends Fragment implements MyCustomClickListener10{

    View view;
    ListView listView;
    /**
     * Holds the "skill_passed" extra of the hosting activity's intent, or null when that intent
     * has no extras.
     */
    String newString;
    private Runnable viewParts;
    private AllContractorsAdapter m_adapter;
    /**
     * Shared between the UI thread and MapLocation's background thread: MapLocation appends to it,
     * and each adapter built here is bound to this same list.
     */
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    TextView go;
    EditText city;
    SharedPreferences latitudePref;
    SharedPreferences longitudePref;
    /**
     * Set from the last entry SessionManager returns, and stays 0 when that list is empty.
     */
    int cont_id;
    int bidder_id;
    TextView change;
    Button button;
    SharedPreferences sharedPref;
    private String destination;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    /**
     * One ProgressDialog serves every task, so whichever task finishes first dismisses it for all
     * of them.
     */
    ProgressDialog dialog;
    private ImageView settings;

    public LocationFeedList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.location_fragment_jobs,container,false);
        // Extras come from the activity that hosts the fragment, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();

        latitudePref=getLatitudePreference();
        longitudePref=getLongitudePreference();

        listView= view.findViewById(R.id.listView112);

        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        sm=new SessionManager(getActivity());
        lac=sm.getUserId();
        for(LoginDBClass login:lac){

            // parseInt throws NumberFormatException if the stored user id is not a plain integer.
            cont_id=Integer.parseInt(login.getUser_id());
        }
        // bidder_id is the id sent to the current_location service and passed on to the map
        // screen.
        bidder_id=cont_id;

        dialog=new ProgressDialog(getActivity());

        //GET VALUE FROM SHARED PREFERENCES
        sharedPref =getSharedpreferences();

        settings=(ImageView)view.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Dialog shadows the ProgressDialog field, so inside these listeners
                // dialog means the distance dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");

                // set the custom dialog components - text, image and button
                dialog.setCancelable(true);

                BubbleSeekBar demo2BubbleSeekBar = dialog.findViewById(R.id.demo_3_seek_bar_2);
                // The slider opens at 25 each time, which matches the default distance of the
                // first search.
                demo2BubbleSeekBar.setProgress(25f);
                demo2BubbleSeekBar.getMin();
                demo2BubbleSeekBar.getMax();

                //SEEK BAR PROPERTIES
                demo2BubbleSeekBar.setBubbleColor(getResources().getColor(R.color.middlegrey));
                demo2BubbleSeekBar.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                demo2BubbleSeekBar.setTrackColor(getResources().getColor(R.color.colorPurple));
                demo2BubbleSeekBar.setThumbColor(getResources().getColor(R.color.orange1));

                demo2BubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // When the finger is lifted the value is saved as a string, for example
                        // progress 40 is stored as "40".
                        int progress2=bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(),"Distance Selected" +
                                bubbleSeekBar.getProgress(),Toast.LENGTH_SHORT).show();

                        //SAVE IN SHARED PREFERENCES
                        SharedPreferences.Editor editor=sharedPref.edit();
                        // getString with a non-null default does not return null here, so clear
                        // runs each time and the commit leaves the distance as the only entry in
                        // that file.
                        if (sharedPref.getString((getString(R.string.distance_fragment_saving)), "") != null) {
                            editor.clear();
                        }
                        editor.putString(getString(R.string.distance_fragment_saving),
                                String.valueOf(progress2));
                        editor.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });


                TextView dialogButton = (TextView) dialog.findViewById(R.id.button1);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The distance the slider shows, 25 until it is moved.
                        String value= String.valueOf(demo2BubbleSeekBar.getProgress());
                        // Clearing the list and binding a fresh empty adapter removes the old
                        // results before the new search fills m_parts again.
                        m_parts.clear();
                        m_adapter=new AllContractorsAdapter(getActivity(),R.layout.list_item8,m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);

                        //CALL ESTIMATES BY DISTANCE
                        getCurrentLocationForRadius(value);
                        // cancel closes only the distance dialog; the new search shows the
                        // ProgressDialog on its own.
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });



        Thread thread =  new Thread(null,viewParts,"MagentoBackground");
        thread.start();


        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        // The wait message shows at once, before either location task has reached onPreExecute.
        dialog.show();

        //get current Location
        getCurrentLocation();

        //CALL ESTIMATES BY DISTANCE, after the location above is saved for MapLocation to read
        getCurrentLocationForRadius("25");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // The clicked row is passed on as the "projectObj" extra of PostABidActivity.
                AllPostedProjectsClass ampc = (AllPostedProjectsClass) parent
                        .getItemAtPosition(position);

                Intent intentusers=new Intent(getActivity(),PostABidActivity.class);
                // Both intents go to UserSession before the new activity starts, so the session
                // tied to this activity's intent reaches PostABidActivity.
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentusers);
                intentusers.putExtra("projectObj",ampc);
                startActivity(intentusers);

            }
        });
        return view;
    }


    //GET CURRENT LOCATION FROM SERVER, THEN LOAD PROJECTS WITHIN THE GIVEN DISTANCE
    private void getCurrentLocationForRadius(final String value) {

        // Local task class; the profile it builds only decides when the radius search starts, and
        // the coordinates the search uses come from the preferences.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();    }

            @Override
            protected void onPostExecute(UserProfile o) {
                super.onPostExecute(o);
                if(dialog.isShowing()){

                    dialog.dismiss();
                }

                // Runs on the UI thread once the location request has ended, whether it succeeded
                // or not, and passes the same distance string on.
                getProjectsByRadius(value);
            }

            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler=new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data =new HashMap<>();
                data.put("id",String.valueOf(bidder_id));

                UserProfile m_pjc = new UserProfile();

                try {
                    JSONObject jsonObject=requestHandler.sendPostRequest("https://jobs.example/contractors/php_web_service/public_html/index.php/current_location",data,1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray =(JSONArray) response.get("data");

                    // Each pass overwrites the same profile, so the last row's coordinates win and
                    // slNo ends equal to the row count; with an empty array the profile keeps its
                    // initial fields.
                    for (int j=0;j<jsonArray.length();j++) {
                        JSONObject jsonObjectdetails = (JSONObject) jsonArray.get(j);

                        m_pjc.slNo=(j+1);
                        m_pjc.latitude=jsonObjectdetails.getString("latitude");
                        m_pjc.longitude=jsonObjectdetails.getString("longitude");
                    }
                } catch (JSONException e) {
                    // On a parse error the profile comes back as far as it was filled, and
                    // onPostExecute still starts the radius search.
                    e.printStackTrace();
                }
                return m_pjc;
            }

        }
        new CreateProject().execute();
    }

    private void getProjectsByRadius(final String value) {

        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {

            /**
             * lat and lng are read when MapLocation is constructed, which happens in the earlier
             * task's onPostExecute. The origin therefore uses the coordinates stored at that
             * moment: getCurrentLocation, started first, has saved them by then.
             */
            String lat = latitudePref.getString((AppController.getAppContext().getString(R.string.latitude_saved)), "");
            /**
             * The origin is joined as "lat,lng", for example "12.5" and "77.6" give "12.5,77.6",
             * and is the same for every job in this task.
             */
            String lng = longitudePref.getString((AppController.getAppContext().getString(R.string.longitude_saved)), "");
            String origin = lat + "," + lng;
            String destination;
            String longLat;
            String user_name;
            String lati;
            TextView     txtPrompt;
            /**
             * These fields are not read by doInBackground or onPostExecute; destination is
             * reassigned for each job.
             */
            double [] closest = new double[50];
            int rank = 25;
            String location;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<>();

                // The request body rereads both preferences at run time, while origin was built
                // when the task was constructed.
                String latitudeNew = latitudePref.getString((AppController.getAppContext().getString(R.string.latitude_saved)), "");
                String latitudeLong = longitudePref.getString((AppController.getAppContext().getString(R.string.longitude_saved)), "");

                data.put("latitude",latitudeNew);
                data.put("longitude",latitudeLong);
                // value is the distance string from the slider or the default, for example "25".
                data.put("distance", value);


                // doInBackground runs off the UI thread, so the toast is posted to the main
                // looper; with "25" it reads "Searching Jobs within Distance25km".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppController.getAppContext(),"Searching Jobs within Distance"+value+"km",Toast.LENGTH_SHORT).show();

                    }
                });
                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://jobs.example/contractors/php_web_service/public_html/index.php/get_location_by_radius", data, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    for (int j = 0; j < jsonArray.length(); j++) {

                        UserProfile m_pjc = new UserProfile();

                        JSONObject details = (JSONObject) jsonArray.get(j);
                        m_pjc.slNo = (j + 1);
                        // getInt, getString and getDouble throw JSONException when a key is
                        // missing, which ends the whole loop; jobs added before that row stay in
                        // m_parts.
                        m_pjc.userId = details.getInt("id");
                        m_pjc.location = details.getString("location");
                        m_pjc.latitude = details.getString("latitude");
                        m_pjc.longitude = details.getString("longitude");
                        m_pjc.userName = details.getString("user_name");
                        m_pjc.rating = details.getDouble("value");
                        m_pjc.cover_img = details.getString("url");
                        m_pjc.url = details.getString("url1");

                        destination = m_pjc.latitude + "," + m_pjc.longitude;

                        HttpURLConnection urlConnection = null;
                        URL url = null;
                        // One origin and one destination per request, so one distance lookup is
                        // made for each job the radius search returns.
                        url = new URL(RequestHandler.backendUrl("https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=YOUR_GOOGLE_MAPS_API_KEY"));
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        // statusCode stays -1 when connecting fails, which skips the parsing
                        // below.
                        int statusCode = -1;
                        try {
                            urlConnection.connect();
                            statusCode = urlConnection.getResponseCode();
                        } catch (IOException e) {
                            Log.d("error", "distance matrix out of reach");
                        }


                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line = reader.readLine();
                            while (line != null) {
                                sb.append(line);
                                line = reader.readLine();
                            }
                            String response1 = sb.toString();
                            Log.d("JSON", response1);

                            JSONObject jsonObject1 = new JSONObject(response1);
                            JSONArray array_rows = jsonObject1.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);

                            // With a single origin and a single destination the answer has one row
                            // with one element, so index 0 is taken at both levels.
                            JSONObject object_rows = array_rows.getJSONObject(0);
                            Log.d("JSON", "object_rows:" + object_rows);

                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Alex, JSON", "array_elements:" + array_elements);

                            JSONObject object_elements = array_elements.getJSONObject(0);
                            Log.d("JSON", "object_elements:" + object_elements);

                            JSONObject object_duration = object_elements.getJSONObject("duration");
                            JSONObject object_distance = object_elements.getJSONObject("distance");

                            // The text fields are readable strings such as a time and a distance,
                            // worded in French because the request sets language fr-FR.
                            m_pjc.min =object_duration.getString("text");
                            m_pjc.dist=object_distance.getString("text");

                            Log.d("JSON", "object_duration:" + object_duration);

                        }

                        // The row is added even when the distance lookup did not return 200 or
                        // found the service out of reach; min and dist then stay unset. m_parts is
                        // the fragment's own list, filled here off the UI thread.
                        m_parts.add(m_pjc);



                    }
                } catch (MalformedURLException e) {
                    // MalformedURLException is caught before IOException because it is a subclass
                    // of it; every catch only logs, and the jobs collected so far are still
                    // returned.
                    Log.d("error","error1");
                } catch (IOException e) {
                    Log.d("error","error2");
                } catch (JSONException e) {
                    Log.d("error","error3");
                }

                // The fragment's own list is returned, so onPostExecute receives the same list
                // that displayData binds.
                return m_parts;
            }

            private SharedPreferences getOrigins() {
                // getActivity requires the fragment to be attached when this runs.
                return getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> userProfiles) {
                super.onPostExecute(userProfiles);

                // displayData is called once per returned job; with no jobs it is not called, and
                // the list keeps whichever adapter it already had.
                for (int i = 0; i < userProfiles.size(); i++) {

                    displayData();


                }


                // Dismissal happens after binding, whatever the search returned.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }

        new MapLocation().execute();

    }



    private void displayData() {
        // Each call builds a new adapter over m_parts with the activity_maps_list1 row layout,
        // unlike the list_item8 layout the settings dialog binds.
        m_adapter=new AllContractorsAdapter(getActivity(),R.layout.activity_maps_list1,m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        // The empty view is shown by the ListView when the bound adapter has no rows.
        listView.setEmptyView(view.findViewById(android.R.id.empty));
    }

    //GET CURRENT LOCATION FROM SERVER AND SAVE IT IN SHARED PREFERENCES
    private void getCurrentLocation() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();    }

            @Override
            protected void onPostExecute(UserProfile o) {
                super.onPostExecute(o);
                if(dialog.isShowing()){

                    dialog.dismiss();
                }

                //SAVE LATITUDE IN SHARED PREFERENCES
                SharedPreferences.Editor editor = latitudePref.edit();
                // As with the distance, clear runs each time, so the file keeps only the latest
                // latitude and longitude goes to its own file the same way.
                if (latitudePref.getString((AppController.getAppContext().getString(R.string.latitude_saved)), "") != null) {
                    editor.clear();
                }
                // These writes happen on the UI thread after the request ends, and the radius
                // search reads the same keys when it starts.
                editor.putString((getString(R.string.latitude_saved)), o.getLatitude());
                editor.commit();

                //SAVE LONGITUDE IN SHARED PREFERENCES
                SharedPreferences.Editor editor1 = longitudePref.edit();
                if (longitudePref.getString((AppController.getAppContext().getString(R.string.longitude_saved)), "") != null) {
                    editor1.clear();
                }
                editor1.putString((getString(R.string.longitude_saved)), o.getLongitude());
                editor1.commit();
            }

            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler=new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data =new HashMap<>();
                data.put("id",String.valueOf(bidder_id));

                UserProfile m_pjc = new UserProfile();

                try {
                    JSONObject jsonObject=requestHandler.sendPostRequest("https://jobs.example/contractors/php_web_service/public_html/index.php/current_location",data,1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray =(JSONArray) response.get("data");

                    // The last row wins, as in getCurrentLocationForRadius; this task also reads
                    // the city field, which it does not store.
                    for (int j=0;j<jsonArray.length();j++) {
                        JSONObject jsonObjectdetails = (JSONObject) jsonArray.get(j);

                        m_pjc.slNo=(j+1);
                        m_pjc.latitude=jsonObjectdetails.getString("latitude");
                        m_pjc.longitude=jsonObjectdetails.getString("longitude");
                        m_pjc.city=jsonObjectdetails.getString("city");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_pjc;
            }

        }
        new CreateProject().execute();
    }

    @Override
    public void onDestroy() {
        // Closes the shared ProgressDialog if a task is still showing it when the fragment goes
        // away, so no open dialog window outlives the fragment.
        if(dialog.isShowing()){

            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCallContractorClick(int contractor_id, int contractor_id1, String contractor_name) {

    }

    @Override
    public void onSendWorkOffer(int project_id, int freelanceId, int budget) {

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass ampc) {

    }
    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass ampc) {

        // Opens SendEstimateActivity with the clicked project as "projectObj", the same as
        // onSendEstimationClicked(ampc).
        Intent intent=new Intent(getActivity(),SendEstimateActivity.class);
        intent.putExtra("projectObj",ampc);
        startActivity(intent);
    }
    @Override
    public void onShowMapClicked(int proj_id) {
        // The map screen gets the project id and this user's id as contractor_id.
        Intent intent=new Intent(getActivity(),MapsDistanceAndDuration.class);
        intent.putExtra("project_id",proj_id);
        intent.putExtra("contractor_id",bidder_id);
        startActivity(intent);
    }
    @Override
    public void onSendEstimationClicked(int proj_id, int freeId) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass ampc) {

        Intent i=new Intent(getActivity(),SendEstimateActivity.class);
        i.putExtra("projectObj",ampc);
        startActivity(i);
    }

    @Override
    public void onShowFilesClicked(int proj_id) {

    }

    @Override
    public void onShareEstimationClicked(int proj_id, int freeId) {

    }

    private SharedPreferences getSharedpreferences() {
        // The resource string names both the preference file and the key inside it; this one uses
        // the application context, so it works even when no activity is attached.
        return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
    }

    private SharedPreferences getLatitudePreference() {
        // Latitude and longitude each live in their own file named after their key, and these
        // getters need an attached activity.
        return getActivity().getSharedPreferences((getString(R.string.latitude_saved)), Context.MODE_PRIVATE);
    }

    private SharedPreferences getLongitudePreference() {
        return getActivity().getSharedPreferences((getString(R.string.longitude_saved)), Context.MODE_PRIVATE);
    }
}
