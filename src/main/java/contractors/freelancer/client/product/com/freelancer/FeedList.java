/*
 * A fragment that finds the signed-in user's stored location, lists the contractors the backend
 * returns for that city, and asks a distance-matrix service for the driving time and distance to
 * each one. onCreateView reads the session user id and starts getCurrentLocation. Its task posts
 * that id, and on the UI thread it fills the city field and calls getUserLocations. That task
 * fills the shared m_parts list in the background, then calls displayData and dismisses the shared
 * progress dialog that the first task showed. The click handlers open map, gallery, hiring or
 * login screens, passing ids as intent extras and storing the bidder id or the user type in shared
 * preferences.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedList extends Fragment {

    /**
     * Replaced with a new adapter each time displayData runs, always wrapping the same m_parts
     * list.
     */
    private MapsActivityAdapter m_adapter;
    View view;
    ListView listView;
    Button button;
    Context context;
    /**
     * Written only by MapLocation on its background thread and read by the adapter. MapLocation's
     * onPreExecute empties it on the UI thread before each fill.
     */
    private ArrayList<UserProfile> m_parts = new ArrayList<>();
    private Runnable viewParts;

    EditText city;
    /**
     * Copied from cont_id after the session loop. It stays 0 when the session holds no user, and
     * hireOnButtonClick reads 0 as not signed in.
     */
    int hirer_id;
    int cont_id;

    private String sharedPrefKey;
    private SharedPreferences sharedPref;
    SharedPreferences bidderPref;

    ArrayList<LoginDBClass> lac;
    String newString;

    SessionManager sm;

    /**
     * Gets one entry for each fully parsed reply in getUserLocationsDistance. Nothing in this
     * class removes entries, so it grows across calls.
     */
    ArrayList<DistanceClass> distL = new ArrayList<>();

    ProgressBar progressBar;

    /**
     * One dialog shared by two tasks: CreateProject shows it, and either CreateProject or
     * MapLocation dismisses it, depending on whether the city lookup starts.
     */
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_maps_listview, container, false);

        // Must exist before getCurrentLocation runs, because CreateProject.onPreExecute shows it
        // right away.
        dialog = new ProgressDialog(getActivity());

        context = AppController.getAppContext();
        // The extras come from the hosting activity's intent. newString holds the "skill_passed"
        // value, or null when the intent carries no extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        //fetching session data
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();

        // Only the last entry's id survives the loop. For ids "7" then "12", cont_id ends as 12.
        // An empty list leaves it at 0, and an id that is not numeric throws
        // NumberFormatException.
        for (Iterator i = lac.iterator(); i.hasNext(); ) {
            cont_id = Integer.parseInt(((LoginDBClass) i.next()).getUser_id());
        }
        hirer_id = cont_id;

        city = (EditText) view.findViewById(R.id.city);

        listView = (ListView) view.findViewById(R.id.listview112);

        // Both preference files must be loaded here, before any click handler can write to them.
        sharedPref = getSharedpreferences();

        bidderPref = getSharedPreferencesBidder();
        // Runs after hirer_id is set, because the background task reads it. It also runs after
        // city and listView are found, because the later callbacks write to them.
        getCurrentLocation();

        //start thread
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        return view;
    }

    /**
     * Starts the first of two chained tasks. The second task starts only from this task's
     * onPostExecute, so the city lookup never overlaps with this one.
     */
    private void getCurrentLocation() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                // The request map holds strings only, so the numeric id is sent as text.
                params.put("id", String.valueOf(hirer_id));

                UserProfile userProfile = new UserProfile();

                // Only JSONException is caught. On a parse failure null is returned and no city
                // lookup is started.
                try {
                    JSONObject mJsonObject = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);
                    JSONObject response = (JSONObject) mJsonObject.get("response");
                    JSONArray locations = (JSONArray) response.get("data");

                    // The same profile object is written on every pass, so only the last row's
                    // coordinates and city remain. For three rows, slNo ends at 3. An empty array
                    // still returns a non-null profile with its fields unset, and the lookup then
                    // proceeds with those.
                    for (int i = 0; i < locations.length(); i++) {
                        JSONObject c = (JSONObject) locations.get(i);
                        userProfile.slNo = i + 1;
                        userProfile.latitude = c.getString("latitude");
                        userProfile.longitude = c.getString("longitude");

                        userProfile.city = c.getString("city");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return userProfile;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait! Loading Contractors Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(UserProfile mUserProfile) {
                super.onPostExecute(mUserProfile);
                if (mUserProfile != null) {
                    // The city field is filled before the contractor request starts, so it shows
                    // the city even if that request fails.
                    city.setText(mUserProfile.city);
                    getUserLocations(mUserProfile.getLatitude(), mUserProfile.getLongitude(), mUserProfile.getCity());
                }

                // The shared dialog closes here only when no city lookup was started; otherwise
                // MapLocation dismisses it once the contractors are loaded.
                if (mUserProfile == null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * The local task class captures these three arguments. It builds the origin from the
     * coordinates and sends all three to the backend.
     */
    private void getUserLocations(String UID_latitude, String UID_longitude, String CITY) {

        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            TextView txtPrompt;
            double[] closest = new double[50];
            int numberOfResults = 25;
            /**
             * Coordinates joined as "lat,lng", for example "12.9,77.6", in the form the
             * distance-matrix query takes for origins.
             */
            String origin = UID_latitude + "," + UID_longitude;
            String destination;
            String longLat;
            String lati;
            String location;
            String user_name;

            @Override
            protected ArrayList<UserProfile> doInBackground(Object... objects) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", UID_latitude);
                params.put("longitude", UID_longitude);
                params.put("city", CITY);

                // A bad URL, an I/O error or a parse error in the contractor list ends the whole
                // loop. Profiles added before the error stay in m_parts and are still displayed.
                try {
                    JSONObject mJsonObject = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_location_by_city", params, 1);
                    JSONObject response = (JSONObject) mJsonObject.get("response");
                    JSONArray locations = (JSONArray) response.get("data");

                    for (int i = 0; i < locations.length(); i++) {
                        // A new profile is made for each row, unlike in CreateProject, so every
                        // contractor keeps its own fields.
                        UserProfile userProfile = new UserProfile();
                        JSONObject c = (JSONObject) locations.get(i);
                        userProfile.slNo = i + 1;
                        userProfile.userId = c.getInt("id");
                        userProfile.location = c.getString("location");
                        userProfile.latitude = c.getString("latitude");
                        userProfile.longitude = c.getString("longitude");
                        userProfile.userName = c.getString("user_name");
                        // The rating comes from the "value" field. The two image or link strings
                        // come from "url" and "url1".
                        userProfile.rating = c.getDouble("value");
                        userProfile.cover_img = c.getString("url");
                        userProfile.url = c.getString("url1");

                        // One distance request is made for each contractor, one after another on
                        // this background thread. Five contractors mean six network calls in all.
                        destination = userProfile.latitude + "," + userProfile.longitude;
                        // The query asks for driving mode, avoids tolls and uses the fr-FR
                        // language, so the duration and distance text come back in French.
                        URL url = new URL(RequestHandler.backendUrl("https://maps.googleapis.com/maps/api/distancematrix/json?" +
                                "origins=" + origin
                                + "&destinations=" + destination
                                + "&mode=driving&language=fr-FR&avoid=tolls"
                                + "&key=YOUR_API_KEY"));

                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        // Starting at -1 ensures that a failed connect skips the parsing below
                        // rather than reading a stream that was never opened.
                        int statusCode = -1;
                        try {
                            con.connect();
                            statusCode = con.getResponseCode();
                        } catch (IOException e) {
                            Log.d("error", "distance matrix out of reach");
                        }

                        // On a non-200 status, or with the service out of reach, min and dist
                        // stay unset but the profile is still added below.
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // Reads the whole body line by line and joins the lines with no
                            // separator, which leaves the JSON text intact.
                            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            StringBuilder responseStrBuilder = new StringBuilder();

                            String inputStr;
                            while ((inputStr = br.readLine()) != null)
                                responseStrBuilder.append(inputStr);

                            String JSONstring = responseStrBuilder.toString();

                            Log.d("JSON", JSONstring);
                            try {
                            JSONObject jsonObject = new JSONObject(JSONstring);

                            JSONArray array_rows = jsonObject.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);
                            // A request has one origin and one destination, so the result sits in
                            // row 0, element 0.
                            JSONObject object_rows = array_rows.getJSONObject(0);
                            Log.d("JSON", "object_rows:" + object_rows);
                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Alex, JSON", "array_elements:" + array_elements);
                            JSONObject object_elements = array_elements.getJSONObject(0);
                            Log.d("JSON", "object_elements:" + object_elements);
                            JSONObject object_duration = object_elements.getJSONObject("duration");
                            JSONObject object_distance = object_elements.getJSONObject("distance");

                            // The readable text is stored as returned, for example a duration and
                            // a distance string, for the adapter to show.
                            userProfile.min = object_duration.getString("text");
                            userProfile.dist = object_distance.getString("text");

                            Log.d("JSON", "object_duration:" + object_duration);
                            } catch (JSONException e) {
                                Log.d("error", "distance matrix response incomplete");
                            }

                        }
                        // m_parts is a field; it is cleared in onPreExecute, so each run starts
                        // from an empty list.
                        m_parts.add(userProfile);
                    }


                } catch (MalformedURLException e) {
                    Log.d("error", "error1");
                } catch (IOException e) {
                    Log.d("error", "error2");
                } catch (JSONException e) {
                    Log.d("error", "error3");
                }
                // Returns the shared field itself. onPostExecute ignores this argument because
                // displayData reads m_parts directly.
                return m_parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the list is never cleared while
                // the background loop is adding to it.
                m_parts.clear();
            }

            private SharedPreferences getOrigins() {
                return getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key),
                        Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> mUserProfile) {
                super.onPostExecute(mUserProfile);
                // displayData rebuilds the adapter over the whole of m_parts, so it is called once,
                // which also sets the empty view when there are no results.
                displayData();

                // The check avoids dismissing a dialog that has already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

        }

        MapLocation asyncTasks = new MapLocation();
        asyncTasks.execute();
    }

    /**
     * When the fragment is detached, getActivity is null and no new adapter is made. The ListView
     * then gets whatever m_adapter already held, which may be null.
     */
    private void displayData() {
        if (getActivity() != null) {
            m_adapter = new MapsActivityAdapter(getActivity(), R.layout.activity_maps_list1, m_parts);
            m_adapter.notifyDataSetChanged();
        }

        listView.setAdapter(m_adapter);

        // The empty view is shown whenever the adapter has no rows, including when every request
        // failed.
        listView.setEmptyView(view.findViewById(android.R.id.empty));

    }

    /**
     * The URL reaches the task through execute and arrives as params[0]. The task parses one
     * distance-matrix reply into numbers and appends them to distL.
     */
    private void getUserLocationsDistance(String url, String lat11, String lng11) {

        class MapLocationDistance extends AsyncTask<String, String, ArrayList<DistanceClass>> {
            private ProgressDialog dialog;
            TextView txtPrompt;
            double[] closest = new double[50];
            int numberOfResults = 25;
            String destination;
            String lat1, lat2, lng1, lng2;
            double min, distance;

            @Override
            protected ArrayList<DistanceClass> doInBackground(String... params) {
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    con.connect();
                    int statusCode = con.getResponseCode();

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        StringBuilder responseStrBuilder = new StringBuilder();

                        String inputStr;
                        while ((inputStr = br.readLine()) != null)
                            responseStrBuilder.append(inputStr);

                        // Created only after a 200 reply, so failed requests add nothing to distL.
                        DistanceClass mDistanceClass = new DistanceClass();

                        String JSONstring = responseStrBuilder.toString();

                        Log.d("JSON", JSONstring);
                        JSONObject jsonObject = new JSONObject(JSONstring);

                        JSONArray array_rows = jsonObject.getJSONArray("rows");
                        Log.d("JSON", "array_rows:" + array_rows);
                        JSONObject object_rows = array_rows.getJSONObject(0);
                        Log.d("JSON", "object_rows:" + object_rows);
                        JSONArray array_elements = object_rows.getJSONArray("elements");
                        Log.i("Alex, JSON", "array_elements:" + array_elements);
                        JSONObject object_elements = array_elements.getJSONObject(0);
                        Log.d("JSON", "object_elements:" + object_elements);
                        JSONObject object_duration = object_elements.getJSONObject("duration");
                        JSONObject object_distance = object_elements.getJSONObject("distance");

                        mDistanceClass.min = Double.parseDouble(object_duration.getString("text"));
                        // Duration is parsed from its "text" field, but distance is parsed from
                        // the raw "value" field.
                        mDistanceClass.distance = Double.parseDouble(object_distance.getString("value"));

                        Log.d("JSON", "object_duration:" + object_duration);

                        // Added only after the whole reply parses; any exception above skips this
                        // line.
                        distL.add(mDistanceClass);
                    }
                } catch (MalformedURLException e) {
                    Log.d("error", "error1");
                } catch (IOException e) {
                    Log.d("error", "error2");
                } catch (JSONException e) {
                    Log.d("error", "error3");
                }


                // Returns the fragment's shared list, not a copy, so the caller sees every earlier
                // entry too.
                return distL;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait! Loading Contractors Around You!");
                dialog.show();
            }

            private SharedPreferences getOrigins() {
                return getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key),
                        Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<DistanceClass> userProfile) {
                super.onPostExecute(userProfile);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        MapLocationDistance asyncTasks = new MapLocationDistance();
        asyncTasks.execute(url);
    }

    /**
     * Fragment has no onRestart callback, so this runs only when called directly. It finishes the
     * host activity and restarts it with the same intent, which builds the fragment again and
     * reloads everything.
     */
    public void onRestart() {
        getActivity().finish();
        startActivity(getActivity().getIntent());
    }

    /**
     * Opens the map screen for one contractor. MapsLocate receives the id as an int extra named
     * "user_id".
     */
    public void mapOnButtonClick(int user_ID) {
        Intent intent = new Intent(getActivity(), MapsLocate.class);
        intent.putExtra("user_id", user_ID);
        startActivity(intent);

        // Called after startActivity so that the custom enter and exit animations replace the
        // default transition.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void viewOnButtonClick(int user_ID) {
        Intent intent = new Intent(getActivity(), WorkGallery3H.class);
        intent.putExtra("bidder_id", user_ID);

        //put bidder id as a shared preference
        SharedPreferences.Editor editor = bidderPref.edit();
        // When a positive id is already stored, clear wipes the whole bidder file before the new
        // id is written. If 5 is stored and 9 is clicked, the file ends up holding only 9.
        if (bidderPref.getInt(getString(R.string.project_bidder_id), 0) > 0) {
            editor.clear();
        }
        editor.putInt(getString(R.string.project_bidder_id), user_ID);
        // commit writes synchronously, so the gallery activity started next already sees the new
        // bidder id.
        editor.commit();

        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void hireOnButtonClick(int user_ID) {

        // A positive hirer_id means a session user exists. Both branches store "guest" and pass
        // the same extras, and they differ only in whether the target is FrontPageActivity or
        // LoginActivity.
        if (hirer_id > 0) {
            Intent intent = new Intent(getActivity(), FrontPageActivity.class);

            sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
            Log.i("Alex, sharedPrefWat", "shpwk" + sharedPrefKey);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The same string resource names both the preference file and the key written inside
            // it.
            editor.putString(getString(R.string.user_type_frag_preference_file_key), "guest");
            editor.commit();

            intent.putExtra("assignee_id", user_ID);
            intent.putExtra("hirer_id", hirer_id);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
            Log.i("Alex, sharedPrefWat", "shpwk" + sharedPrefKey);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key), "guest");
            editor.commit();

            intent.putExtra("assignee_id", user_ID);
            intent.putExtra("hirer_id", hirer_id);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }

    }

    /**
     * Opened through the application context, so it does not depend on the fragment being
     * attached.
     */
    private SharedPreferences getSharedpreferences() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    /**
     * Needs an attached activity. The file is named by the project_bidder_id string, which
     * viewOnButtonClick also uses as the key inside the file.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return getActivity().getSharedPreferences(getString(R.string.project_bidder_id),
                Context.MODE_PRIVATE);
    }


}
