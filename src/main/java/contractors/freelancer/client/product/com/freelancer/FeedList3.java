/*
 * Shows the signed-in hirer a list of nearby workers for the occupation passed in the intent, with
 * driving time and distance to each. onCreate reads the user id from the session and the intent
 * extras, wires up the Places autocomplete field, and starts two AsyncTasks. The first fetches the
 * hirer's stored coordinates and, when it finishes, launches the nearby search. The second fills
 * the location field with the saved city and state. Background methods do the HTTP calls and JSON
 * parsing, while onPreExecute and onPostExecute, on the UI thread, toggle the progress bar and
 * bind results to the list view. The activity-level list m_parts links the nearby search to
 * displayData, and the public click handlers open other screens with a chosen user id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Places client callbacks so connection state reaches the suggestion adapter, and
 * MyCustomClickListener18 so the activity can be handed to RatingListAdapter as its listener.
 */
public class FeedList3 extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, MyCustomClickListener18 {
    private MapsActivityAdapter2 m_adapter;
    private static final String LOG_TAG = "MainActivity";

    /**
     * Id passed to enableAutoManage, which ties this client to the activity's lifecycle under that
     * id.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    ListView listView;
    String newString;
    private TextView btn_return;
    SessionManager sm;

    private RatingListAdapter m_adapter1;

    ProgressBar progressBar;

    private EditText search_view;
    private ImageView search_image;

    ArrayList<LoginDBClass>lac;
    Button button;
    /**
     * Set from the last entry of the session's user list; stays 0 when that list is empty.
     */
    int cont_id;
    /**
     * Shared result list: the nearby-search task appends one profile per backend row, and
     * displayData binds the adapter to it. It is never cleared, so every run appends to the same
     * list.
     */
    private  ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private Runnable viewParts;
    String data_input;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Southwest and northeast corners given to PlaceArrayAdapter to bias autocomplete suggestions
     * toward this rectangle.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private AutoCompleteTextView mAutocompleteTextView;
    /**
     * Receives the records parsed by getUserLocationsDistance; entries accumulate across calls.
     */
    ArrayList<DistanceClass> distL = new ArrayList<DistanceClass>();
    /**
     * Id of the signed-in user, sent as the hirer in backend requests and passed on to
     * PostAProject.
     */
    int hirer_id;

    private TextView select_btn;
    private ArrayList<UserProfile> m_parts1 = new ArrayList<UserProfile>();


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.places_listview);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle leaves newString null instead of failing on getString.
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");


        }
        // Occupation filter, sent as occupation to the nearby search and as item to PostAProject.
        data_input = getIntent().getStringExtra("data");

        sm = new SessionManager(getApplicationContext());

        lac = sm.getUserId();
        // Each pass overwrites cont_id, so only the last session entry counts; parseInt throws
        // NumberFormatException on a non-numeric id.
        for(LoginDBClass l :lac) {
            cont_id = Integer.parseInt(l.getUser_id());
        }
        // hirer_id must be set here, before the tasks below start, because their doInBackground
        // methods read it.
        hirer_id = cont_id;


        listView = (ListView)findViewById(R.id.listview112);


        select_btn = (TextView)findViewById(R.id.select_button);
        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
        // functionality, which automatically sets up the API client to handle Activity lifecycle
        // events. If your activity does not extend FragmentActivity, make sure to call connect()
        // and disconnect() explicitly.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
        // Retrieve the AutoCompleteTextView that will display Place suggestions.
        mAutocompleteTextView = (AutoCompleteTextView)
                findViewById(R.id.autoCompleteTextView);
        // Suggestions are requested only once at least three characters have been typed.
        mAutocompleteTextView.setThreshold(3);
        // Reassigns listView, replacing the listview112 lookup above; rating_list is the view that
        // both displayData overloads bind to.
        listView = (ListView)findViewById(R.id.rating_list);


        // Register a listener that receives callbacks when a suggestion has been selected
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);

        // The adapter gets no client here; it cannot fetch suggestions until onConnected hands it
        // the connected client.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);

            // Both calls only queue AsyncTasks and return at once. On the default serial executor
            // the current-location task runs before the saved-location one, and the nearby search
            // is queued later from the first task's onPostExecute.
            getCurrentLocation();
        getSavedLocation();

        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the location field so the user can type a different place.
                mAutocompleteTextView.setText("");
            }
        });

        Thread thread =  new Thread(null,viewParts, "MagentoBackground");
        thread.start();



    }

    /**
     * Fetches the hirer's stored coordinates from the backend, then chains into getUserLocations
     * with them as the search origin.
     */
    private void getCurrentLocation() {

            class CreateProject extends AsyncTask<Void, Void, UserProfile> {

                private ProgressBar progressBar;



                @Override
                protected UserProfile doInBackground(Void... voids) {

                    RequestHandler rh = new RequestHandler(AppController.getAppContext());

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", String.valueOf(hirer_id));

                    // The backend wraps its rows in response.data. A JSONException at any step is
                    // only printed, and uP is returned with whatever was parsed before it.
                    JSONObject result = rh.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/current_location",params,1);

                    UserProfile uP = new UserProfile();
                    try {
                        JSONObject response = (JSONObject) result.get("response");
                        JSONArray resultes = (JSONArray) response.get("data");
                        // Every row overwrites the same object, so with several rows only the last
                        // position is kept; with an empty array uP keeps its initial field values.
                        for (int i = 0; i < resultes.length(); i++) {

                            JSONObject item =  resultes.getJSONObject(i);
                            uP.slNo = i + 1;
                            uP.latitude = item.getString("latitude");
                            uP.longitude = item.getString("longitude");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    return uP;

                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // This task's own progressBar field shadows the activity's, so onPostExecute
                    // hides the same view it shows here.
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);


                }

                @Override
                protected void onPostExecute(UserProfile newP) {
                    super.onPostExecute(newP);


                    String latitude = newP.getLatitude();
                    String n2 = newP.getLongitude();
                    Toast.makeText(getApplicationContext(),latitude,Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(),n2,Toast.LENGTH_SHORT).show();
                    Log.i("Alex, Latitide ","Latitude" + newP.getLatitude());
                    Log.i("Alex, Longitude","Longitude" +newP.getLongitude());
                    // The nearby search starts only after the coordinates have arrived, because it
                    // needs them as the origin for every distance lookup.
                    getUserLocations(newP.getLatitude(),newP.getLongitude());

                    progressBar.setVisibility(View.GONE);
                }
            }
            CreateProject cp = new CreateProject();
            cp.execute();
        }


    /**
     * Asks the backend for workers near the given coordinates who match data_input, then queries
     * the Distance Matrix service for driving time and distance from that origin to each worker.
     */
    private void getUserLocations(String currentLatitude,String currentLogitude) {
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {


                TextView txtPrompt;
                @Override
                protected ArrayList<UserProfile> doInBackground(Object... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                String data = data_input;

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("latitude", currentLatitude);
                params1.put("longitude", currentLogitude);
                params1.put("occupation", data);

                // Each returned row also costs one blocking Distance Matrix request below, made
                // one after another on this background thread.
                JSONObject result = rh.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/get_towings_nearby", params1, 1);

                try {
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray resultes = (JSONArray) response.get("data");
                    for (int i = 0; i < resultes.length(); i++) {
                        UserProfile uP = new UserProfile();

                        JSONObject item = resultes.getJSONObject(i);

                        uP.slNo = i + 1;
                        uP.userId = item.getInt("id");
                        uP.location = item.getString("location");
                        uP.latitude = item.getString("latitude");
                        uP.longitude = item.getString("longitude");
                        uP.userName = item.getString("user_name");
                        // The numeric rating comes from value and the cover image from url; getInt
                        // and getDouble throw JSONException on a missing or non-numeric field.
                        uP.rating = item.getDouble("value");

                        uP.cover_img = item.getString("url");

                        // Both ends are sent as comma-joined lat,lng strings. For example, an
                        // origin of 10.5,20.25 and a worker at 11.0,21.5 give
                        // origins=10.5,20.25&destinations=11.0,21.5.
                        String origin = currentLatitude + "," + currentLogitude;
                        String lati = uP.getLatitude();
                        String longLat = uP.getLongitude();
                        String destination = lati + "," + longLat;

                        // Driving mode, French-language output and toll avoidance shape the
                        // returned duration and distance text.
                        HttpURLConnection con = (HttpURLConnection) new URL("https://maps.googleapis.com/maps/api/distancematrix/json?origins="
                                + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=YOUR_API_KEY"
                        ).openConnection();

                        con.setRequestMethod("GET");

                        con.connect();
                        // Only a 200 response is parsed; for any other code the profile is still
                        // added, just without min and dist.
                        if (con.getResponseCode() == 200) {
                            //Success
                            BufferedReader reader = new BufferedReader(new InputStreamReader((con.getInputStream())));
                            StringBuilder sb = new StringBuilder();
                            String line = null;

                            line = reader.readLine();
                            while (line != null) {
                                sb.append(line);
                                line = reader.readLine();
                            }
                            String json = sb.toString();
                            Log.d("JSON", json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray array_rows = jsonObject.getJSONArray("rows");
                            Log.d("JSON", "array_rows:" + array_rows);

                            // One origin and one destination give a 1x1 matrix, so
                            // rows[0].elements[0] is the only cell.
                            JSONObject object_rows = array_rows.getJSONObject(0);

                            Log.d("JSON", "object_rows:" + object_rows);
                            JSONArray array_elements = object_rows.getJSONArray("elements");
                            Log.i("Alex, JSON", "array_elements:" + array_elements);

                            JSONObject object_elements = array_elements.getJSONObject(0);

                            Log.d("JSON", "object_elements:" + object_elements);
                            JSONObject object_duration = object_elements.getJSONObject("duration");
                            JSONObject object_distance = object_elements.getJSONObject("distance");
                            // Both values are the service's human-readable text fields, stored as
                            // strings rather than numbers.
                            uP.min = object_duration.getString("text");
                            uP.dist = object_distance.getString("text");

                            Log.d("JSON", "object_duration:" + object_duration);
                        }

                        // Appends to the activity's shared list, which is what displayData reads.
                        m_parts.add(uP);
                    }
                } catch (MalformedURLException l) {
                    Log.d("error","error1");
                } catch (IOException h) {
                    Log.d("error","error2");
                } catch (JSONException m) {
                    Log.d("error","error3");

                }

                // Returns the shared list itself, so s in onPostExecute and m_parts are the same
                // object.
                return m_parts;
            }
            private double[] closest = new double[50];
            private int numberOfResults = 25;
            private Handler handler;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The Handler binds to the UI thread's looper because onPreExecute runs there; the
                // bar is shown only 5000 ms after the task starts, unless the task has ended first.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar = (ProgressBar) findViewById(R.id.progressBar);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }, 5000);

            }

                private SharedPreferences getOrigins() {

                    return getApplicationContext().getSharedPreferences(
                            getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
                }
                @Override
                protected void onPostExecute(ArrayList<UserProfile> s) {
                super.onPostExecute(s);
                // displayData runs once per entry, each time building a fresh adapter over
                // m_parts. With no entries the list view is left as it was.
                for (int i = 0; i < s.size(); i++){
                    displayData();
                }
                // Removing the pending runnable stops the delayed bar from appearing after the
                // results are already shown.
                handler.removeCallbacksAndMessages(null);
                // MapLocation declares no progressBar field, so this hides the activity's field,
                // which onCreate assigned.
                progressBar.setVisibility(View.GONE);
            }

                }
                MapLocation ml = new MapLocation();
                ml.execute();
        }
    /**
     * Binds the rating_list view to a new MapsActivityAdapter2 over the shared m_parts list.
     */
    private void displayData() {

        m_adapter = new MapsActivityAdapter2(this,R.layout.activity_maps_list1, m_parts);

        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }

    /**
     * Downloads Distance Matrix JSON from the URL passed as origin1 and, on a 200 response,
     * appends one DistanceClass built from the single matrix cell to distL.
     */
    private void  getUserLocationsDistance(String origin1,String origin,String destination) {
        class MapLocationDistance extends AsyncTask<String, String, ArrayList<DistanceClass> > {


                TextView txtPrompt;
                private ProgressBar progressBar;
                @Override
                protected ArrayList<DistanceClass>  doInBackground(String... params) {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();

                    con.setRequestMethod("GET");

                    con.connect();
                    if (con.getResponseCode() == 200) {
                        //Success
                        BufferedReader reader = new BufferedReader(new InputStreamReader((con.getInputStream())));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        DistanceClass dC = new DistanceClass();


                        line = reader.readLine();
                        while (line != null) {
                            sb.append(line);
                            line = reader.readLine();
                        }
                        String json = sb.toString();
                        Log.d("JSON", json);
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray array_rows = jsonObject.getJSONArray("rows");
                        Log.d("JSON", "array_rows:" + array_rows);

                        // As in the nearby search, the result is read from the first row's first
                        // element.
                        JSONObject object_rows = array_rows.getJSONObject(0);

                        Log.d("JSON", "object_rows:" + object_rows);
                        JSONArray array_elements = object_rows.getJSONArray("elements");
                        Log.i("Alex, JSON", "array_elements:" + array_elements);

                        JSONObject object_elements = array_elements.getJSONObject(0);

                        Log.d("JSON", "object_elements:" + object_elements);
                        JSONObject object_duration = object_elements.getJSONObject("duration");
                        JSONObject object_distance = object_elements.getJSONObject("distance");
                        dC.min = Double.parseDouble(object_duration.getString("text"));
                        dC.distance = Double.parseDouble(object_distance.getString("value"));

                        Log.d("JSON", "object_duration:" + object_duration);

                        // Appends to the activity-level distL, so results from several calls
                        // accumulate there.
                        distL.add(dC);
                    }

                } catch (MalformedURLException l) {
                    Log.d("error","error1");
                } catch (IOException h) {
                    Log.d("error","error2");
                } catch (JSONException m) {
                    Log.d("error","error3");

                }

                return distL;
            }
            private double[] closest = new double[50];
            private int numberOfResults = 25;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

                private SharedPreferences getOrigins() {

                    return getApplicationContext().getSharedPreferences(
                            getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
                }
                @Override
                protected void onPostExecute(ArrayList<DistanceClass> s) {
                super.onPostExecute(s);
            }

                }
                MapLocationDistance md = new MapLocationDistance();
                md.execute(origin1);
        }
    /**
     * Finishes and relaunches with the same intent, so coming back to this screen rebuilds it from
     * onCreate and reruns every lookup.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Opens the map screen for the chosen worker, passing its id as user_id.
     */
    public void mapOnButtonClick(int id) {

        Intent intent = new Intent(this, MapsLocate.class);
        intent.putExtra("user_id",id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);


    }

    /**
     * Opens the work gallery for the chosen worker under the same user_id key.
     */
    public void viewOnButtonClick(int id) {

        Intent intent = new Intent(this, WorkGalleryHolder.class);
        intent.putExtra("user_id",id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    /**
     * Passes the chosen worker as assignee, the signed-in user as hirer and the occupation as item
     * to the project form.
     */
    public void hireOnButtonClick(int id) {

        Intent intent = new Intent(this, PostAProject.class);
        intent.putExtra("assignee_id",id);
        intent.putExtra("hirer_id",hirer_id);
        intent.putExtra("item",data_input);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
        public void onContractorProfileClicked(int position) {

        }

    /**
         * Listener that handles selections from suggestions from the AutoCompleteTextView that
         * displays Place suggestions.
         * Gets the place id of the selected item and issues a request to the Places Geo Data API
         * to retrieve more details about the place.
         *
         * @see com.google.android.gms.location.places.GeoDataApi#getPlaceById(com.google.android.gms.common.api.GoogleApiClient,
         * String...)
         */
        private AdapterView.OnItemClickListener mAutocompleteClickListener
                = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            /*
              Retrieve the place ID of the selected item from the Adapter.
             */
                final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(i);
                // placeId is turned into a String with String.valueOf because getPlaceById takes
                // String ids.
                final String placeId = String.valueOf(item.placeId);
                Log.i(LOG_TAG, "Selected: " + item.description);
            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
             details about the place.
             */
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                        .getPlaceById(mGoogleApiClient, placeId);
                // The lookup is asynchronous, and the callback runs once the place details arrive.
                placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
                Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);
            }
            };
        /**
         * Callback for results from a Places Geo Data API query; logs an error when the query fails.
         */
        private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                // On failure the status is logged and the callback returns without reading any
                // place.
                if (!places.getStatus().isSuccess()) {
                    // Request did not complete successfully
                    Log.e(LOG_TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                    return;
                }

                places.get(0);
                places.getAttributions();

                }
            };

        @Override
        public void onConnected(Bundle connectionHint) {
            // Hands the connected client to the adapter so it can start fetching suggestions;
            // onConnectionSuspended detaches it again.
            mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
            Log.i(LOG_TAG, "Google Places API connected.");

        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.e(LOG_TAG, "Google Places API connection failed with error code: " + result.getErrorCode());

            // Shows the error code to the user as well as writing it to the log.
            Toast.makeText(this,
                    "Google Places API connection failed with error code:" + result.getErrorCode(),
                    Toast.LENGTH_LONG).show();

        }

        @Override
        public void onConnectionSuspended(int i) {
            // Detaches the client from the adapter until onConnected supplies it again.
            mPlaceArrayAdapter.setGoogleApiClient(null);
            Log.e(LOG_TAG, "Google Places API connection suspended.");
        }
    /**
     * Fetches the hirer's saved city and state and pre-fills the location field with them.
     */
    private void getSavedLocation() {

        class SavedLocation extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                int user_id = hirer_id;

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("hirer_id", String.valueOf(user_id));

                JSONObject result = rh.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/get_city_state",params,1);

                UserProfile uP = new UserProfile();
                try {
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray resultes = (JSONArray) response.get("data");
                    // Later rows overwrite earlier ones, so only the last city and state are used.
                    for (int i = 0; i < resultes.length(); i++) {

                        JSONObject item =  resultes.getJSONObject(i);
                        uP.city = item.getString("city");
                        uP.state = item.getString("state");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return uP;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();



            }

            @Override
            protected void onPostExecute(UserProfile newp) {
                super.onPostExecute(newp);

                // Joined with a comma, for example city Springfield and state Ohio become
                // "Springfield,Ohio". getUserLocations() splits text in this same format.
                String city = newp.city + "," + newp.state;

                // Runs on the UI thread, so the view may be updated here, and the new text
                // replaces anything already typed in the field.
                mAutocompleteTextView.setText(city);

            }
        }

        SavedLocation list = new SavedLocation();
        list.execute();

    }

    /**
     * Searches contractors by the search field's text, limited to the city taken from the location
     * field, and lists them with a RatingListAdapter.
     */
    private void getUserLocations() {
        final String autocompleteText = search_view.getText().toString().trim();
        final String searchText = mAutocompleteTextView.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile> > {


            TextView txtPrompt;
            /**
             * This list shadows the activity's m_parts, so this search never touches the shared
             * list used by displayData().
             */
            private ArrayList<UserProfile> m_parts;
            private ProgressBar progressBar;


            @Override
            protected ArrayList<UserProfile>  doInBackground(Object... params) {
                m_parts = new ArrayList<UserProfile>();
                // The city is the text before the first comma, so "Springfield,Ohio" gives
                // "Springfield". Text without a comma is used whole, and empty text gives an empty
                // city.
                List<String> items = Arrays.asList(searchText.split(","));
                String city = items.get(0);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("query", autocompleteText);
                params1.put("city", city);

                // The search text and the city go to the backend as the POST parameters query and
                // city.
                JSONObject result = rh.sendPostRequest( URLs.URL_GET_All_CONTRACTORS, params1,1);

                try {
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray resultes = (JSONArray) response.get("data");
                    for (int i = 0; i < resultes.length(); i++) {
                        UserProfile uP = new UserProfile();

                        JSONObject item =  resultes.getJSONObject(i);

                        uP.slNo = i + 1;
                        uP.location = item.getString("location");
                        uP.userName = item.getString("user_name");
                        uP.image = item.getString("url");
                        uP.userId = item.getInt("id");
                        m_parts.add(uP);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return m_parts;
            }

            private double[] closest = new double[50];
            private int numberOfResults = 25;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile>  s) {
                super.onPostExecute(s);
                // Results are shown first, and then one rating request is sent per contractor,
                // each on its own task.
                displayData(s);
                for (int i = 0; i < s.size(); i++){
                    ratingUser(s.get(i).getUserId());

                    // The bar is hidden inside the loop, so with an empty result it stays visible
                    // as onPreExecute left it.
                    progressBar.setVisibility(View.GONE);
                }


            }

        }

        MapLocation ml = new MapLocation();
        ml.execute();
    }

    /**
     * Binds the rating_list view to a new RatingListAdapter over the given list, with this
     * activity as its click listener.
     */
    private void displayData(ArrayList<UserProfile> s) {

        m_adapter1 = new RatingListAdapter(this,R.layout.rating1, s,this);

        m_adapter1.notifyDataSetChanged();
        listView.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }

    /**
     * Fetches the rating for one user id from the backend; the id is final because the local task
     * class reads it.
     */
    private void ratingUser(final int id) {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;



            @Override
            protected UserProfile doInBackground(Void... voids) {


                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(id));


                JSONObject result = rh.sendPostRequest("https://api.service.example/contractors/php_web_service/public_html/index.php/each_user_rating",params,1);

                UserProfile uP = new UserProfile();
                try {
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray resultes = (JSONArray) response.get("data");
                    // Each row overwrites uP.value, so the rating from the last returned row is
                    // the one kept, narrowed from double to float.
                    for (int i = 0; i < resultes.length(); i++) {

                        JSONObject item =  resultes.getJSONObject(i);

                        uP.slNo = i + 1;
                        uP.value = (float)item.getDouble("value");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return uP;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(UserProfile newP) {
                super.onPostExecute(newP);

            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }
}
