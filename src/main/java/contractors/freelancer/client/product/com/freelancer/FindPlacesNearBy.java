/*
 * Lists contractors within a chosen distance of the signed-in user and lets the user change that
 * distance. onCreateView takes the user id from the session and starts getCurrentLocation, which
 * stores the user's coordinates in two preference files, then getCurrentLocationForRadius, whose
 * completion starts getProjectsByRadius. That task reads the stored coordinates, asks the backend
 * for contractors in range, adds driving time and distance for each from the distance matrix
 * service, and appends them to the shared list m_parts that the list adapter shows. The settings
 * dialog empties m_parts and reruns the chain with the slider's distance, and dialog1 is the
 * progress dialog all steps share.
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
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each contractor row is a UserProfile in m_parts. Of the MyCustomClickListener10 callbacks, only
 * the map and the two estimation callbacks that take a project object do anything.
 */
public class FindPlacesNearBy extends Fragment implements MyCustomClickListener10 {
    TextView go, change;
    Button button;
    EditText city;
    String newString;
    private ImageView settings;
    /**
     * cont_id ends up as the last user id in the session list, or 0 if the list is empty.
     * bidder_id copies it and is the id sent to the backend and to the map screen.
     */
    int cont_id, bidder_id;
    ProgressDialog dialog1;
    private Runnable viewParts;
    private AllNearByContractorsAdapter m_adapter;
    /**
     * The background search appends to this list, and it is passed as the data list to each
     * AllNearByContractorsAdapter built here. The settings dialog clears it before a new search.
     */
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    View view;
    ArrayList<LoginDBClass> lac;
    ListView listView;
    SessionManager sm;
    SharedPreferences sharedPref;
    /**
     * Two preference files, each named by the same string resource that is also its key, hold the
     * latitude and longitude that getCurrentLocation writes and MapLocation reads.
     */
    SharedPreferences latitudePref, longitudePref;
    private String destination;

    /**
     * Inflates the layout, resolves the preference files and user id, wires up the settings dialog
     * and list taps, then starts the location and radius tasks. It returns at once while those
     * tasks finish in the background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.location_fragment_jobs, container, false);
        Bundle b = getActivity().getIntent().getExtras();
        latitudePref = getLatitudePreference();
        longitudePref = getLongitudePreference();
        settings = (ImageView) view.findViewById(R.id.settings);
        listView = (ListView) view.findViewById(R.id.listView112);
        if (b == null) {
            newString = null;
        } else {
            newString = b.getString("skill_passed");
        }
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        Iterator<LoginDBClass> iterator = lac.iterator();
        // Every entry overwrites cont_id, so the last user in the list wins. Integer.parseInt
        // throws NumberFormatException if an id isn't numeric.
        while (iterator.hasNext()) {
            LoginDBClass loginDBClass = iterator.next();
            cont_id = Integer.parseInt(loginDBClass.getUser_id());
        }
        bidder_id = cont_id;
        dialog1 = new ProgressDialog(getActivity());

        sharedPref = getSharedpreferences();
        // The settings icon opens a distance dialog whose slider starts at 25. Releasing the
        // slider saves its value, and the OK label reruns the search with the value the slider
        // shows.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view2) {
                final Dialog dialog2 = new Dialog(getActivity());
                dialog2.setContentView(R.layout.seekbar_demo);
                dialog2.setTitle("Distance");
                dialog2.setCancelable(true);
                BubbleSeekBar myseekbar = (BubbleSeekBar) dialog2.findViewById(R.id.demo_3_seek_bar_2);
                myseekbar.setProgress(25);
                myseekbar.getMin();
                myseekbar.getMax();
                myseekbar.setBubbleColor(getResources().getColor(R.color.middlegrey));
                myseekbar.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                myseekbar.setTrackColor(getResources().getColor(R.color.colorPurple));
                myseekbar.setThumbColor(getResources().getColor(R.color.orange1));
                myseekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // Runs when the finger lifts, and stores the value as a string in the
                        // distance preference file.
                        int g = bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = sharedPref.edit();
                        if (sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null) {
                            // On commit, clear() is applied before the put, so the distance ends
                            // up as the only key in this file.
                            editor.clear();
                        }
                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(g));
                        editor.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });
                TextView ok = (TextView) dialog2.findViewById(R.id.button1);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The distance the slider shows, 25 until it is moved.
                        String g = String.valueOf(myseekbar.getProgress());
                        // The list is emptied and an adapter over the empty list is installed
                        // before searching, so old results disappear while the new ones load.
                        m_parts.clear();
                        m_adapter = new AllNearByContractorsAdapter(getActivity(), R.layout.list_item8, m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // Fetches the user's location again first; the radius search starts only
                        // when that task finishes.
                        getCurrentLocationForRadius(g);
                        dialog2.cancel();
                    }
                });
                dialog2.show();
            }
        });
        new Thread(null, viewParts, "MagentoBackground").start();

        dialog1.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog1.show();
        getCurrentLocation();
        // The first search uses a 25 km radius, the same value the seek bar starts at. Started
        // after getCurrentLocation, so the coordinates are saved before MapLocation reads them.
        getCurrentLocationForRadius("25");

        // A tap opens PostABidActivity with the tapped item passed as the projectObj extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                AllPostedProjectsClass allPostedProjectsClass = (AllPostedProjectsClass) adapterView.getItemAtPosition(pos);
                Intent intent = new Intent(getActivity(), PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent);

                intent.putExtra("projectObj", allPostedProjectsClass);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Runs a current-location request as the first step of a search. onPostExecute passes only the
     * distance, a string such as "25", on to getProjectsByRadius, which reads the coordinates from
     * the preference files rather than from this result.
     */
    private void getCurrentLocationForRadius(final String distance) {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("id", String.valueOf(bidder_id));

                UserProfile userProfile1 = new UserProfile();
                JSONObject jsonObject = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/current_location", params2, 1);
                    jsonObject = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    // Every row overwrites the same profile, so with several rows the last one's
                    // coordinates are returned; with none, its fields keep their defaults. A
                    // missing key raises JSONException, which is only printed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        userProfile1.slNo = i + 1;
                        userProfile1.latitude = jsonObject2.getString("latitude");
                        userProfile1.longitude = jsonObject2.getString("longitude");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userProfile1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog1.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog1.show();
            }

            @Override
            protected void onPostExecute(final UserProfile userProfile) {
                super.onPostExecute(userProfile);
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // The radius search starts only after this request has completed.
                getProjectsByRadius(distance);
            }
        }

        new CreateProject().execute();
    }

    private void getProjectsByRadius(String distance) {
        final String g = newString;
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            TextView txtPrompt;
            String lat;
            String lng;
            /**
             * This field shadows the fragment's destination, so the assignment inside the loop
             * changes only this one.
             */
            String destination;
            String user_name;
            String origin;
            String location;
            String lati;
            String longLat;

            double[] gotoPoint = new double[50];
            int numberOfResults = 25;

            /**
             * Runs on the calling main thread when the task is created, so origin is fixed from
             * the coordinates saved at that moment, e.g. "12.97,77.59". With nothing saved, origin
             * is just ",".
             */
            public MapLocation() {
                lat = latitudePref.getString(getString(R.string.latitude_saved), "");
                lng = longitudePref.getString(getString(R.string.longitude_saved), "");
                origin = lat + "," + lng;
            }

            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params3 = new HashMap<String, String>();
                // Read through the application context, which doesn't need the fragment to still
                // be attached; the fragment's own getString throws IllegalStateException once it
                // is detached.
                String latitude = latitudePref.getString(AppController.getAppContext().getString(R.string.latitude_saved), "");
                String longitude = longitudePref.getString(AppController.getAppContext().getString(R.string.longitude_saved), "");

                params3.put("latitude", latitude);
                params3.put("longitude", longitude);
                params3.put("distance", distance);
                // A Toast has to be shown from a thread with a Looper, so it is posted to the main
                // thread instead of being shown from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppController.getAppContext(), "Searching Contractors within Distance" + distance + "km", Toast.LENGTH_SHORT).show();
                    }
                });
                JSONObject jsonObject = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/get_location_by_radius", params3, 1);
                    jsonObject = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    // Each contractor gets a fresh UserProfile numbered from 1. getInt, getString
                    // and getDouble throw JSONException on a missing key, which leaves the loop
                    // and returns the profiles added so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserProfile userProfile4 = new UserProfile();
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        userProfile4.slNo = i + 1;
                        userProfile4.userId = jsonObject2.getInt("id");
                        userProfile4.location = jsonObject2.getString("location");
                        userProfile4.latitude = jsonObject2.getString("latitude");
                        userProfile4.longitude = jsonObject2.getString("longitude");
                        userProfile4.userName = jsonObject2.getString("user_name");
                        userProfile4.rating = jsonObject2.getDouble("value");
                        userProfile4.cover_img = jsonObject2.getString("url");
                        userProfile4.url = jsonObject2.getString("url1");

                        // Ask the distance matrix service for driving time and distance to this contractor
                        destination = userProfile4.latitude + "," + userProfile4.longitude;
                        // One distance matrix request per contractor, from origin to that
                        // contractor, so n results mean n HTTP calls made one after another on
                        // this thread.
                        URL url = new URL(RequestHandler.backendUrl("https://maps.googleapis.com/maps/api/distancematrix/json?origins="
                                + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=YOUR_API_KEY"));
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        // -1 means no status was read, so a failed connect skips the parsing
                        // below.
                        int responseCode = -1;
                        try {
                            connection.connect();
                            responseCode = connection.getResponseCode();
                        } catch (IOException e) {
                            Log.d("error", "distance matrix out of reach");
                        }
                        // On any other status, or with the service out of reach, min and dist
                        // stay unset, but the contractor is still added below.
                        if (responseCode == 200) {
                            BufferedReader in = new BufferedReader(
                                    new InputStreamReader(connection.getInputStream()));
                            StringBuilder responseStrBuilder = new StringBuilder();
                            String inputStr;
                            while ((inputStr = in.readLine()) != null)
                                responseStrBuilder.append(inputStr);

                            final String responseStr = responseStrBuilder.toString();
                            Log.d("JSON", responseStr);

                            JSONObject responseJsonObject = new JSONObject(responseStr);

                            // For one origin and one destination the reply is read as
                            // rows[0].elements[0]. Its duration and distance objects supply the
                            // text stored in min and dist. An element without them makes
                            // getJSONObject throw, which ends the whole loop through the
                            // JSONException catch.
                            JSONArray array_rows = responseJsonObject.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);

                            JSONObject object_rows = (JSONObject) array_rows.getJSONObject(0);
                            Log.d("JSON", "object_rows:" + object_rows);

                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Jordan, JSON", "array_elements:" + array_elements);

                            JSONObject object_elements = (JSONObject) array_elements.getJSONObject(0);
                            Log.d("JSON", "object_elements:" + object_elements);

                            JSONObject object_duration = (JSONObject) object_elements.getJSONObject("duration");
                            JSONObject object_distance = (JSONObject) object_elements.getJSONObject("distance");
                            userProfile4.min = object_duration.getString("text");
                            userProfile4.dist = object_distance.getString("text");
                            Log.d("JSON", "object_duration:" + object_duration);

                        }

                        m_parts.add(userProfile4);
                    }
                    // Returns the fragment's own m_parts rather than a copy, so onPostExecute and
                    // the adapters see the same list.
                    return m_parts;

                } catch (MalformedURLException e) {
                    Log.d("error", "error1");
                } catch (IOException e) {
                    Log.d("error", "error2");
                } catch (JSONException e) {
                    Log.d("error", "error3");
                }
                // Reached after any caught error; whatever was appended before the failure is
                // still returned and shown.
                return m_parts;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            private SharedPreferences getOrigins() {
                SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
                return pref;
            }

            @Override
            protected void onPostExecute(final ArrayList<UserProfile> userProfile4) {
                super.onPostExecute(userProfile4);

                // displayData runs once per contractor, and each call builds an adapter over the
                // same full m_parts, so the final list is what a single call would give. With no
                // results it isn't called, and the list keeps its current adapter.
                for (int i = 0; i <= userProfile4.size() - 1; i++) {
                    displayData();
                }

                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
            }
        }
        new MapLocation().execute();
    }


    /**
     * Builds a fresh adapter over m_parts with the activity_maps_list1 row layout and attaches it.
     * The empty view is the android.R.id.empty view inside this fragment's layout, shown when the
     * adapter has no rows.
     */
    private void displayData() {
        m_adapter = new AllNearByContractorsAdapter(
                getActivity(),
                R.layout.activity_maps_list1,
                m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
    }


    /**
     * Fetches the user's coordinates and city and saves the coordinates for MapLocation.
     * onCreateView starts it just before getCurrentLocationForRadius.
     */
    private void getCurrentLocation() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("id", String.valueOf(bidder_id));

                UserProfile userProfile1 = new UserProfile();
                JSONObject jsonObject = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/current_location", params2, 1);
                    jsonObject = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    // As in the radius variant, the last row wins. A row without city throws only
                    // after its latitude and longitude are set, so those values are still saved.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        userProfile1.slNo = i + 1;
                        userProfile1.latitude = jsonObject2.getString("latitude");
                        userProfile1.longitude = jsonObject2.getString("longitude");
                        userProfile1.city = jsonObject2.getString("city");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userProfile1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog1.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog1.show();
            }

            @Override
            protected void onPostExecute(final UserProfile userProfile) {
                super.onPostExecute(userProfile);
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // Nothing more once the fragment is gone; its resources are used below.
                if (getActivity() == null) {
                    return;
                }
                // Each file is cleared before its single value is put, and commit writes
                // synchronously, so the coordinates are stored before the radius search creates
                // its task.
                SharedPreferences.Editor editor = latitudePref.edit();
                if (latitudePref.getString(getString(R.string.latitude_saved), "") != null) {
                    editor.clear();
                }
                editor.putString(getString(R.string.latitude_saved), userProfile.getLatitude());
                editor.commit();
                SharedPreferences.Editor editor2 = longitudePref.edit();
                if (longitudePref.getString(getString(R.string.longitude_saved), "") != null) {
                    editor2.clear();
                }
                editor2.putString(getString(R.string.longitude_saved), userProfile.getLongitude());
                editor2.commit();
            }
        }

        new CreateProject().execute();
    }


    @Override
    public void onDestroy() {
        // Cancels the progress dialog so it isn't left showing over a fragment and activity that
        // are going away.
        if (dialog1.isShowing())
            dialog1.cancel();
        super.onDestroy();
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass allPostedProjectsClass) {

    }

    @Override
    public void onCallContractorClick(int projectId, int id, String user_name) {

    }

    @Override
    public void onSendWorkOffer(int projectId, int id, int bidAmount) {

    }

    @Override
    public void onShowFilesClicked(int projectId) {

    }

    @Override
    public void onShareEstimationClicked(int projectId, int contId) {

    }

    @Override
    public void onShowMapClicked(int projectId) {
        // Opens the map screen with the project id, passing this user's id as contractor_id.
        Intent intent = new Intent(getActivity(), MapsDistanceAndDuration.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("contractor_id", bidder_id);
        startActivity(intent);
    }


    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass allPostedProjectsClass) {
        // Opens SendEstimateActivity with the project as projectObj; onSentEstimationClicked below
        // does the same.
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", allPostedProjectsClass);
        startActivity(intent);

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass allPostedProjectsClass) {
        Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
        intent.putExtra("projectObj", allPostedProjectsClass);
        startActivity(intent);
    }

    @Override
    public void onSendEstimationClicked(final int project_id, final int cont_id_value) {

    }

    private SharedPreferences getSharedpreferences() {
        // Uses the application context, so this file doesn't depend on the activity; its name is
        // the same string used as the distance key.
        SharedPreferences pref = AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
        return pref;
    }

    private SharedPreferences getLatitudePreference() {
        // Needs an attached activity, so these files are resolved only in onCreateView.
        SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.latitude_saved), Context.MODE_PRIVATE);
        return pref;
    }

    private SharedPreferences getLongitudePreference() {
        SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.longitude_saved), Context.MODE_PRIVATE);
        return pref;
    }


}
