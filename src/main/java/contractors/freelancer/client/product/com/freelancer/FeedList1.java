/*
 * A fragment that lists other users with the driving time and distance from the logged-in user's
 * stored position. onCreateView takes the user id from the session, then getCurrentLocation posts
 * that id to the backend's current_location endpoint. Its onPostExecute passes the returned
 * coordinates to getUserLocations, which posts them to get_location and, for each user returned,
 * asks the Google Distance Matrix service for the route from the current point, collecting one
 * UserProfile per user in m_parts. When that task finishes, displayData binds m_parts to the list
 * view. The public button handlers open other screens with the chosen user's id as an extra.
 */
package contractors.freelancer.client.product.com.freelancer;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class FeedList1 extends Fragment {
View view;

ListView listView;
    /**
     * Holds the id of the last entry in the session's user list. It stays 0 if that list is empty.
     */
    int cont_id;
    /**
     * This copy of cont_id is the id sent to current_location and forwarded as the "hirer_id"
     * extra when hiring.
     */
    int hirer_id;
Button button;
    String newString;
    private MapsActivityAdapter m_adapter;
    /**
     * Written on MapLocation's background thread and read by displayData on the main thread. The
     * sequence keeps these apart because the adapter is built only in onPostExecute, after the
     * background loop has ended.
     */
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private Runnable viewParts;
    SessionManager sm;
    ArrayList<LoginDBClass>lac;

    /**
     * Only appended to in the shown code, so each finished MapLocationDistance run adds at most
     * one more entry.
     */
    ArrayList<DistanceClass> distL = new ArrayList<DistanceClass>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_maps_listview,container,false);
        // Extras are read from the host activity's intent, not from fragment arguments. newString
        // is null when there are no extras or no "skill_passed" key.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());
        lac=sm.getUserId();
        // Every entry overwrites cont_id, so the last one wins. Integer.parseInt throws
        // NumberFormatException if a stored id is not numeric.
        Iterator itr=lac.iterator();
        while (itr.hasNext()) {
            LoginDBClass lc1 = (LoginDBClass) itr.next();
            cont_id = Integer.parseInt(lc1.getUser_id());
        }

        // Must be set before getCurrentLocation starts, because its background task reads
        // hirer_id.
        hirer_id = cont_id;

        // listView must be assigned here, because displayData sets its adapter once the chained
        // tasks finish.
        listView = (ListView) view.findViewById(R.id.listview112);

    // Returns at once. The coordinates, the user list and the adapter arrive later through the
    // chained onPostExecute callbacks.
    getCurrentLocation();
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        return view;
    }


    private void getCurrentLocation() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> params_argument = new HashMap<>();
                params_argument.put("id", String.valueOf(hirer_id));

                UserProfile ll = new UserProfile();

                try {
                    // Expects a body shaped like {"response":{"data":[...]}}. The trailing 1 is
                    // passed through to RequestHandler unchanged.
                    JSONObject arg1 = requestHandler.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/current_location", params_argument, 1);
                    JSONObject argg = (JSONObject) arg1.get("response");
                    JSONArray ar = (JSONArray) argg.get("data");
                    int i;
                    // Every row is written into the same UserProfile, so the last row's
                    // coordinates are the ones returned. For example, with 3 rows slNo ends at 3
                    // and holds the third row's latitude and longitude.
                    for (i = 0; i < ar.length(); i++) {
                        JSONObject product = (JSONObject) ar.get(i);
                        ll.slNo = (i + 1);

                        ll.latitude = product.getString("latitude");
                        ll.longitude = product.getString("longitude");
                    }
                } catch (JSONException e) {

                    // On a JSON error the partly filled profile is still returned and passed on to
                    // onPostExecute.
                    e.printStackTrace();
                }

                return ll;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile listData) {
                super.onPostExecute(listData);
                // The raw coordinate strings are shown as two short toasts before the user lookup
                // begins.
                Toast.makeText(getActivity(),listData.getLatitude(),Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(),listData.getLongitude(),Toast.LENGTH_SHORT).show();
                Log.i("Alex, Latitide ","Latitude"+listData.getLatitude());
                Log.i("Alex, Longitude","Longitude"+listData.getLongitude());
         // Starting the second task from onPostExecute guarantees that the user lookup runs only
         // after the current coordinates are known, and that it is launched from the main thread.
         getUserLocations(listData.getLatitude(),listData.getLongitude());

            }
        }

        CreateProject ip = new CreateProject();
        ip.execute();
    }

    private void getUserLocations(String l1,String l2) {
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {

            private ProgressBar progressBar;
            String user_name,longLat,location;

            String lati;
            /**
             * Built when the task is created, in the "latitude,longitude" form that Distance
             * Matrix accepts as an origin, for example "12.5,77.3".
             */
            String origin = l1 + "," + l2;
          String destination;

            double closest[] = new double[50];
            int numberOfResults = 25;
            TextView txtPrompt;


            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {
                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> params_argument = new HashMap<>();
                params_argument.put("latitude", l1);
                params_argument.put("longitude", l2);

                // Forwarded to sendPostRequest as its third argument.
                int conn = 1;
                try {
                    JSONObject arg1 = requestHandler.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/get_location", params_argument, conn);
                    JSONObject argg = (JSONObject) arg1.get("response");
                    JSONArray ar = (JSONArray) argg.get("data");
                    int i;
                    // Makes one Distance Matrix request per user, in series on this background
                    // thread, so N users cost N+1 network calls in total.
                    for (i = 0; i < ar.length(); i++) {
                        UserProfile ll2 = new UserProfile();
                        JSONObject product = (JSONObject) ar.get(i);
                        ll2.slNo = (i + 1);
                        ll2.userId = product.getInt("id");
                        ll2.location = product.getString("location");
                        ll2.latitude = product.getString("latitude");
                        ll2.longitude = product.getString("longitude");
                        ll2.userName = product.getString("user_name");

                        // This task field is overwritten for each user and matches the origin
                        // format, for example "12.9,77.6".
                        destination = ll2.latitude + "," + ll2.longitude;

                        // Driving distance and time from the current location to this user
                        String urlString = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=" + "YOUR_GOOGLE_MAPS_API_KEY";
                        URL url = new URL(urlString);
                        // The try/finally closes the connection even when reading or parsing
                        // throws.
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try {

                        connection.setRequestMethod("GET");
                        connection.connect();

                        int responseCode = connection.getResponseCode();

                        // For a non-200 reply, min and dist are left unset but the user is still
                        // added to the list.
                        if (responseCode == HttpURLConnection.HTTP_OK) {

                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                            StringBuilder builder = new StringBuilder();

                            String line = reader.readLine();

                            while (line != null) {

                                builder.append(line);

                                line = reader.readLine();
                            }
                            reader.close();

                            String jsonString = builder.toString();
                            Log.d("JSON", jsonString);

                            JSONObject object = new JSONObject(jsonString);
                            JSONArray array_rows = object.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);
                            // Only the first row and the first element are read, because each
                            // request carries exactly one origin and one destination.
                            JSONObject object_rows = array_rows.getJSONObject(0);
                            Log.d("JSON", "object_rows:" + object_rows);
                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Alex, JSON", "array_elements:" + array_elements);
                            JSONObject object_elements = array_elements.getJSONObject(0);

                            Log.d("JSON", "object_elements:" + object_elements);
                            // A Distance Matrix element with no route has no duration or distance.
                            // This check leaves min and dist unset instead of throwing.
                            if (object_elements.has("duration") && object_elements.has("distance")) {
                            JSONObject object_duration = object_elements.getJSONObject("duration");
                            JSONObject object_distance = object_elements.getJSONObject("distance");
                            // Both "text" values are display strings from the service, localised
                            // by the language parameter in the request URL.
                            ll2.min = object_duration.getString("text");
                            ll2.dist = object_distance.getString("text");
                            Log.d("JSON", "object_duration:" + object_duration);
                            }

                        }
                        } finally {
                            connection.disconnect();
                        }
                        // m_parts is a fragment field; it is cleared in onPreExecute, so each run
                        // starts from an empty list.
                        m_parts.add(ll2);
                    }

                } catch (MalformedURLException e) {

                    // Any caught exception ends the whole loop. Users added before the failure
                    // stay in m_parts and are still displayed.
                    Log.d("error", "error1");
                } catch (IOException e) {
                    Log.d("error", "error2");
                } catch (JSONException e) {
                    Log.d("error", "error3");
                }

                // Returns the shared field itself, not a copy.
                return m_parts;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so each run starts appending to
                // an empty list.
                m_parts.clear();
            }

        private SharedPreferences getOrigins() {
            // Opens a private preferences file whose name comes from a string resource.
            return getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(ArrayList<UserProfile> u) {
                super.onPostExecute(u);
            // displayData rebuilds the adapter over the whole of m_parts, so it runs once, also
            // with an empty list.
            displayData();
            }
        }

        MapLocation mp = new MapLocation();
        mp.execute();
    }

    private void displayData() {

        // A new adapter is built over m_parts on each call, so the list shows exactly what the
        // last run collected, including an empty list.
        m_adapter = new MapsActivityAdapter(getActivity(),R.layout.activity_maps_list, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    /**
     * Starts MapLocationDistance with l1 as the complete request URL.
     */
    private void getUserLocationsDistance(String l1,String l2,String l3) {
        class MapLocationDistance extends AsyncTask<String, String, ArrayList<DistanceClass>> {

            private ProgressBar progressBar;
            String lat1,lng1;

                String lat2;
                String lng2;

                String destination;

            double closest[] = new double[50];
            double min,distance;
            int numberOfResults = 25;
            TextView txtPrompt;


            @Override
            protected ArrayList<DistanceClass> doInBackground(String... urlString) {
                // Only the first vararg is read, and it must be a full, valid Distance Matrix URL.
                // A MalformedURLException is logged and leaves distL unchanged.
                String aString=urlString[0];
                try {
                    URL url = new URL(aString);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder builder = new StringBuilder();
                        String line = reader.readLine();
                        while (line != null) {
                            builder.append(line);
                            line = reader.readLine();

                        }
                        DistanceClass dc = new DistanceClass();

                        String jsonString = builder.toString();
                        Log.d("JSON", jsonString);

                        JSONObject object = new JSONObject(jsonString);
                        JSONArray array_rows = object.getJSONArray("rows");
                        Log.d("JSON", "array_rows:" + array_rows);
                        JSONObject object_rows = array_rows.getJSONObject(0);
                        Log.d("JSON", "object_rows:" + object_rows);
                        JSONArray array_elements = object_rows.getJSONArray("elements");
                        Log.i("Alex, JSON", "array_elements:" + array_elements);
                        JSONObject object_elements = array_elements.getJSONObject(0);

                        Log.d("JSON", "object_elements:" + object_elements);
                        // Here the fields are read without a has() check, so an element without a
                        // route throws JSONException, which is caught below.
                        JSONObject object_duration = object_elements.getJSONObject("duration");
                        JSONObject object_distance  =object_elements.getJSONObject("distance");
                        dc.min = Double.parseDouble(object_duration.getString("text"));
                        // Uses the numeric "value" field, which Distance Matrix gives in metres,
                        // while the duration is parsed from its "text" field.
                        dc.distance = Double.parseDouble(object_distance.getString("value"));

                        Log.d("JSON", "object_duration:" + object_duration);


                        distL.add(dc);

                        // Returns the shared list after adding one entry. A non-200 response falls
                        // through to the final return with nothing added.
                        return distL;
                    }
                } catch (MalformedURLException e) {
                    Log.d("error", "error1");
                } catch (IOException e) {
                    Log.d("error", "error2");
                } catch (JSONException e) {
                    Log.d("error", "error3");
                }


                return distL;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            private SharedPreferences getOrigins() {
                return getActivity().getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<DistanceClass> distanceClass) {
                super.onPostExecute(distanceClass);

            }
        }



        MapLocationDistance mp = new MapLocationDistance();
        mp.execute(l1);
    }


    public void mapOnButtonClick(int u_id ){
        // Passes the chosen user's id under "user_id" to MapsLocate.
        Intent mapIntent = new Intent(getActivity(),MapsLocate.class);
        mapIntent.putExtra("user_id",u_id);
        startActivity(mapIntent);
        //Making previous activity disappear from view.
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * Opens GridViewWorks for the given user under the same "user_id" extra.
     */
    public void viewOnButtonClick(int u_id ){
        Intent mapIntent = new Intent(getActivity(),GridViewWorks.class);
        mapIntent.putExtra("user_id",u_id);
        startActivity(mapIntent);
        //Making previous activity disappear from view.
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    public void hireOnButtonClick(int u_id ){
        // Sends both the chosen user as "assignee_id" and the logged-in user as "hirer_id", so
        // FrontPage1 receives both parties.
        Intent hireIntent = new Intent(getActivity(),FrontPage1.class);
        hireIntent.putExtra("assignee_id",u_id);
        hireIntent.putExtra("hirer_id",hirer_id);
        startActivity(hireIntent);
        //Making previous activity disappear from view.
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }


    }
