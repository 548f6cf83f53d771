/*
 * Finds contractors of one occupation near the signed-in user and lists them with driving time and
 * distance. onCreate reads the intent extras and the session user id, then starts two chained
 * background tasks. The first posts the hirer id and gets back a latitude, longitude and city.
 * Only when that succeeds does the second post those coordinates with the occupation, query a
 * distance matrix per candidate, and bind the collected profiles to the list. Both tasks share the
 * one dialog field, and the three click handlers start other screens with ids from the list rows.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class FeedList2 extends AppCompatActivity {

    String newString;
    /**
     * Session records from SessionManager.getUserId; only the last entry's id is kept.
     */
    ArrayList<LoginDBClass> lac;
    /**
     * Parsed user id; it stays 0 when the session list is empty, so hirer_id is then 0 as well.
     */
    int cont_id;
    int hirer_id;
    SessionManager sm;
    /**
     * The "data" extra: sent as the occupation filter in the nearby search and forwarded as "item"
     * to PostAProject.
     */
    String data_input;
    TextView city;
    // Progress Dialog Object
    ProgressDialog dialog;
    TextView emptyText;

    ListView listView;

    Button button;

    private MapsActivityAdapter2 m_adapter;
    private Runnable viewParts;
    /**
     * The one list behind the adapter: the nearby task fills it and displayData binds it.
     */
    private ArrayList<UserProfile> m_parts = new ArrayList<>();
    /**
     * Result list appended to by the single-URL distance task below.
     */
    ArrayList<DistanceClass> distL = new ArrayList<>();
    /**
     * Preferences file where viewOnButtonClick records the chosen bidder id.
     */
    SharedPreferences sharedPRefBidder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_by_skill);
        city = findViewById(R.id.city);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, newString stays null instead of failing on getExtras().
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        // One dialog object serves both chained tasks; setCanceledOnTouchOutside(false) stops a
        // tap outside it from dismissing it mid-load.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        data_input = getIntent().getStringExtra("data");
        emptyText = findViewById(android.R.id.empty);
        // Opened here so that viewOnButtonClick can write to it later without a null check.
        sharedPRefBidder = getSharedPreferencesBidder();
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        // The last stored user id becomes the hirer id
        for (LoginDBClass l : lac) {
            // parseInt throws NumberFormatException if a stored id is not numeric, which would end
            // onCreate before any loading starts.
            cont_id = Integer.parseInt(l.getUser_id());
        }
        hirer_id = cont_id;
        // The list view is looked up before the tasks start, so displayData always has it when the
        // second task finishes.
        listView = (ListView) findViewById(R.id.listview112);
        //Call current location function
        getCurrentLocation();
    }

    /**
     * First stage of the load: posts the hirer id and, on the main thread, hands the returned
     * coordinates to getUserLocations.
     */
    private void getCurrentLocation() {


        //Creating a class to send the request and get the response
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(Void... voids) {

                //Creating a requesthandler object : Inserted into Handler

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating a hashmap object to establish Key:Value pair (Referred to RequestHandler)

                HashMap<String, String> params = new HashMap<>();

                //Storing the key 'id' with the hirer id
                params.put("id", String.valueOf(hirer_id));

                // A single profile is reused across the loop, so each row overwrites the last;
                // with 3 rows the result has slNo 3 and the third row's values. An empty data
                // array returns this blank profile rather than null, so the chain still continues.
                UserProfile userProfile = new UserProfile();

                //Returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://service.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);

                    // get throws JSONException when "response" or "data" is missing, which sends
                    // control to the catch below.
                    JSONObject result = (JSONObject) object.get("response");
                    JSONArray row = (JSONArray) result.get("data");

                    for (int i = 0; i < row.length(); i++) {
                        JSONObject get_data = (JSONObject) row.get(i);


                        userProfile.slNo = i + 1;
                        userProfile.latitude = get_data.getString("latitude");
                        userProfile.longitude = get_data.getString("longitude");
                        userProfile.city = get_data.getString("city");
                    }
                    return userProfile;
                } catch (JSONException e) {
                    // Log exception


                    e.printStackTrace();
                    userProfile = null;
                }
                // A JSONException lands here, returning null so that no nearby search is started.
                return userProfile;
            }



            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Shown before doInBackground runs, so the user cannot interact while the location
                // is fetched.
                dialog.setMessage("Please wait! We are loading Contractors near You!");
                dialog.show();
            }



            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);

                // A null result means parsing failed: the dialog is dismissed and the nearby
                // search is never started.
                if (userProfile == null) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    return;
                }

                Toast.makeText(getApplicationContext(), userProfile.getLatitude(), Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), userProfile.getLongitude(), Toast.LENGTH_SHORT).show();

                Log.i("Alex, Latitide ", "Latitude" + userProfile.getLatitude());
                Log.i("Alex, Longitude", "Longitude" + userProfile.getLongitude());

                // The city from the location reply labels the list header.
                city.setText(userProfile.city);

                // The dialog is cancelled before the next task starts; that task's onPreExecute
                // shows it again with its own message.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Runs on the main thread, which AsyncTask.execute requires for starting the
                // second task.
                getUserLocations(userProfile.getLatitude(), userProfile.getLongitude());

            }

        }
        //Executing the async task
        CreateProject cj = new CreateProject();
        cj.execute();
    }


    //Retrieving user locations from google api's distance matrix

    private void getUserLocations(String latitude, String longitude) {
        // Second stage: one POST for nearby candidates, then one blocking distance request per
        // candidate, all in the same background call.
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {

            String lati, longLat, destination, user_name, location;
            /**
             * Captured from the method arguments, for example "6.52" and "3.37" give the origin
             * "6.52,3.37".
             */
            String origin = (latitude + "," + longitude);
            double[] closest = new double[50];
            int numberOfResults = 25;
            TextView txtPrompt;


            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {

                //Creating a requesthandler object : Inserted into Handler

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating a hashmap object to establish Key:Value pair (Referred to RequestHandler)

                HashMap<String, String> args = new HashMap<>();
                String category = data_input;
                args.put("latitude", latitude);
                args.put("longitude", longitude);
                // The occupation comes from the "data" extra, so the backend only returns
                // candidates of that trade.
                args.put("occupation", category);
                //Returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://service.example/contractors/php_web_service/public_html/index.php/get_towings_nearby", args, 1);

                    JSONObject result = (JSONObject) object.get("response");
                    JSONArray row = (JSONArray) result.get("data");
                    // Unlike the location task, each row gets a fresh profile, so every candidate
                    // is a separate list entry.
                    for (int i = 0; i < row.length(); i++) {
                        UserProfile feedData = new UserProfile();
                        JSONObject get_data = (JSONObject) row.get(i);


                        feedData.slNo = i + 1;

                        feedData.userId = get_data.getInt("id");
                        //Location Of The User
                        feedData.location = get_data.getString("location");
                        feedData.latitude = get_data.getString("latitude");
                        feedData.longitude = get_data.getString("longitude");
                        feedData.userName = get_data.getString("user_name");
                        //Ratings Of The User
                        feedData.rating = get_data.getDouble("value");
                        feedData.cover_img = get_data.getString("url");


                        // Destination in the same "lat,lng" form as the origin, so the request has
                        // one origin and one destination.
                        destination = feedData.latitude + "," + feedData.longitude;

                        // The request asks for driving mode, avoids tolls and uses the French
                        // language, so the returned duration and distance texts come in French
                        // format; RequestHandler.backendUrl rewrites the composed address before
                        // it is opened.
                        HttpURLConnection conn = (HttpURLConnection)
                                new URL(RequestHandler.backendUrl("https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + origin +
                                        "&destinations=" + destination +
                                        "&mode=driving&language=fr-FR&avoid=tolls&key=" + "YOUR_API_KEY")).openConnection();


                        conn.setRequestMethod("GET");
                        try {
                        // -1 marks "no reply": if connect or getResponseCode throws, the error is
                        // logged, parsing is skipped and the candidate is still added without
                        // distance data.
                        int response = -1;
                        try {
                            conn.connect();
                            response = conn.getResponseCode();
                        } catch (IOException e) {
                            Log.d("error", "distance matrix out of reach");
                        }
                        if (response == 200) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder result1 = new StringBuilder();

                            // Lines are joined without separators, which is enough for JSON since
                            // line breaks there are only whitespace.
                            String line = in.readLine();

                            while (line != null) {
                                result1.append(line);
                                line = in.readLine();
                            }
                            in.close();

                            String jsonResult = result1.toString();

                            Log.d("JSON", jsonResult);

                            JSONObject jsonRoot = new JSONObject(jsonResult);
                            JSONArray array_rows = jsonRoot.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);

                            // With one origin and one destination the reply holds exactly one row
                            // with one element, so index 0 is the only entry read.
                            JSONObject object_rows = array_rows.getJSONObject(0);
                            Log.d("JSON", "object_rows:" + object_rows);

                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Alex, JSON", "array_elements:" + array_elements);

                            JSONObject object_elements = array_elements.getJSONObject(0);
                            Log.d("JSON", "object_elements:" + object_elements);

                            // optJSONObject returns null instead of throwing, so an element with
                            // no route (no duration or distance) leaves min and dist unset.
                            JSONObject object_duration = object_elements.optJSONObject("duration");
                            JSONObject object_distance = object_elements.optJSONObject("distance");

                            // Store the duration and distance texts
                            if (object_duration != null && object_distance != null) {
                                feedData.min = object_duration.getString("text");
                                feedData.dist = object_distance.getString("text");
                            }
                            Log.d("JSON", "object_duration:" + object_duration);


                        }
                        } finally {
                            // Runs on every path, including a JSONException from parsing, so each
                            // per-candidate connection is released.
                            conn.disconnect();
                        }

                        // Each candidate is added whether or not the distance lookup succeeded. On
                        // a non-200 reply or none, min and dist stay unset. Profiles accumulate in
                        // the activity-wide m_parts list, so a rerun in the same instance appends
                        // to the earlier entries.
                        m_parts.add(feedData);

                    }
                    return m_parts;

                } catch (MalformedURLException mue) {
                    Log.d("error", "error1");
                } catch (IOException ioe) {
                    Log.d("error", "error2");
                } catch (JSONException je) {
                    Log.d("error", "error3");
                }
                return m_parts;
            }
            /**
             * Opens the private preferences file named by origin_preference_file_key.
             */
            private SharedPreferences getOrigins() {
                return getApplicationContext().getSharedPreferences(
                        getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Re-shows the dialog that the location task cancelled just before starting this
                // task.
                dialog.setMessage("Please Wait! We are loading Contractors near You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> str_parts) {
                super.onPostExecute(str_parts);
                // displayData rebuilds the adapter over the whole of m_parts, so it runs once,
                // which also shows the empty view when there are no results.
                displayData();

                // Cancelled only after the adapter is set, so the list is filled before the dialog
                // goes away.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }


            }
        }
        MapLocation parser = new MapLocation();
        parser.execute();
    }

    // Loading Adapter
    private void displayData() {
        // A new adapter over m_parts is built on each call, using activity_maps_list1 as the row
        // layout.
        m_adapter = new MapsActivityAdapter2(this, R.layout.activity_maps_list1, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
        // The list shows emptyText in place of rows whenever the adapter has no items.
        listView.setEmptyView(emptyText);
    }


    /**
     * Fetches one distance matrix URL given in ur and appends a single DistanceClass to distL; the
     * latitude and longitude arguments are not read.
     */
    private void getUserLocationsDistance(String ur, String latitude, String longitude) {
        class MapLocationDistance extends AsyncTask<String, String, ArrayList<DistanceClass>> {
            String lat1, lng1, lat2, lng2, destination;
            double min;
            double distance;
            private ProgressBar progressBar;
            double[] closest = new double[50];
            int numberOfResults = 25;
            TextView txtPrompt;


            @Override
            protected ArrayList<DistanceClass> doInBackground(String... url) {
                try {
                    HttpURLConnection conn = (HttpURLConnection)
                            new URL(url[0]).openConnection();

                    conn.setRequestMethod("GET");
                    conn.connect();
                    int response = conn.getResponseCode();
                    if (response == 200) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder result1 = new StringBuilder();

                        String line = in.readLine();

                        while (line != null) {
                            result1.append(line);
                            line = in.readLine();
                        }

                        DistanceClass distanceClass = new DistanceClass();

                        String jsonResult = result1.toString();

                        Log.d("JSON", jsonResult);

                        // Same rows[0].elements[0] path as above, but getJSONObject throws on a
                        // missing duration or distance, so that case ends in the JSONException
                        // handler.
                        JSONObject jsonRoot = new JSONObject(jsonResult);
                        JSONArray array_rows = jsonRoot.getJSONArray("rows");
                        Log.d("JSON", "array_rows:" + array_rows);

                        JSONObject object_rows = array_rows.getJSONObject(0);
                        Log.d("JSON", "object_rows:" + object_rows);

                        JSONArray array_elements = object_rows.getJSONArray("elements");
                        Log.i("Alex, JSON", "array_elements:" + array_elements);

                        JSONObject object_elements = array_elements.getJSONObject(0);
                        Log.d("JSON", "object_elements:" + object_elements);

                        JSONObject object_duration = object_elements.getJSONObject("duration");
                        JSONObject object_distance = object_elements.getJSONObject("distance");
                        // Get the Duration and the Distance
                        distanceClass.min = Double.parseDouble(object_duration.getString("text"));
                        // The distance "value" is the numeric metre count, unlike the text form
                        // read for the duration.
                        distanceClass.distance = Double.parseDouble(object_distance.getString("value"));

                        Log.d("JSON", "object_duration:" + object_duration);

                        distL.add(distanceClass);

                        // On a non-200 reply control falls through to the final return, giving
                        // distL unchanged.
                        return distL;
                    }
                } catch (MalformedURLException mue) {
                    Log.d("error", "error1");
                } catch (IOException ioe) {
                    Log.d("error", "error2");
                } catch (JSONException je) {
                    Log.d("error", "error3");
                }
                return distL;
            }

            private SharedPreferences getOrigins() {
                return getApplicationContext().getSharedPreferences(
                        getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress bar is looked up when the task starts, on the main thread.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<DistanceClass> distanceClassArrayList) {
                super.onPostExecute(distanceClassArrayList);


            }
        }
        MapLocationDistance parser = new MapLocationDistance();
        parser.execute(ur);
    }



    @Override
    public void onRestart() {
        // Coming back to this screen finishes the current instance and starts a new one with the
        // same intent, so the whole location and nearby load runs again with an empty list.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Opens MapsLocate for one contractor; the id travels as the "user_id" extra.
     */
    public void mapOnButtonClick(int user_id) {
        Intent intent = new Intent(this, MapsLocate.class);
        intent.putExtra("user_id", user_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Opens the work gallery for a bidder and also stores the id in preferences so that later
     * screens can read it.
     */
    public void viewOnButtonClick(int bidder_id) {

        Intent intent = new Intent(this, WorkGallery2HC.class);
        intent.putExtra("bidder_id", bidder_id);

        SharedPreferences.Editor editor = sharedPRefBidder.edit();
        // If a bidder id above 0 is already stored, the whole file is cleared first; for example a
        // stored 12 followed by a click on 40 leaves only 40.
        if (sharedPRefBidder.getInt(getString(R.string.project_bidder_id), 0) > 0) {
            editor.clear();
        }
        editor.putInt(getString(R.string.project_bidder_id), bidder_id);
        // commit writes synchronously, so the value is stored before the gallery activity starts.
        editor.commit();
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Starts PostAProject, passing the chosen contractor, the hirer id from the session and the
     * occupation from the "data" extra.
     */
    public void hireOnButtonClick(int assignee_id) {
        Intent intent = new Intent(this, PostAProject.class);
        intent.putExtra("assignee_id", assignee_id);
        intent.putExtra("hirer_id", hirer_id);
        intent.putExtra("item", data_input);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * The same string resource names both the preferences file and the key written inside it.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

}
