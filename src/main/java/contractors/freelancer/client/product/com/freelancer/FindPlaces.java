/*
 * Lets the user search contractors by keyword and city. On creation it connects a Google Places
 * client, whose autocomplete suggestions feed the city field, and fills that field with the
 * signed-in user's saved "city,state" from the server. Tapping the search image posts the keyword
 * and the city part to the contractor endpoint, lists the results through RatingListAdapter and
 * starts one rating request per result. The adapter reports profile taps back through
 * onContractorProfileClicked, which stores the bidder id in shared preferences and opens
 * WorkGallery2HH with it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPlaces extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, MyCustomClickListener18{
    private static final String LOG_TAG = "MainActivity";
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private AutoCompleteTextView mAutocompleteTextView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Southwest and northeast corners of the area that is handed to PlaceArrayAdapter for its
     * autocomplete queries.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private  ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private EditText search_view;
    private ImageView search_image;
    private ListView listView;
    private RatingListAdapter m_adapter;
    private SessionManager sm;
    private ArrayList<LoginDBClass> lac;
    SharedPreferences sharedPref4;
    private TextView btn_return;
    private TextView select_btn;
    int cont_id;
    int hirer_id;
    View empty;
    private String sharedPrefKey4;
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selecting a suggestion fetches the full place for its placeId asynchronously; the
            // result arrives in mUpdatePlaceDetailsCallback, not here.
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(LOG_TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The PlaceBuffer is released on both paths, after the failure is logged here and
            // after the first place and its attributions are read below.
            if (!places.getStatus().isSuccess()) {
                Log.e(LOG_TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            CharSequence attributions = places.getAttributions();
            places.release();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_places);
        select_btn=(TextView)findViewById(R.id.select_button);
        search_image= (ImageView) findViewById(R.id.search_image);
        search_view=(EditText)findViewById(R.id.search_query);

        sharedPref4=getSharedpreferences4();
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // routes connection failures to onConnectionFailed; onConnected and onConnectionSuspended
        // arrive through addConnectionCallbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Suggestions are requested only once three characters are typed, so "Aus" triggers them
        // and "Au" does not.
        mAutocompleteTextView.setThreshold(3);
        listView=(ListView)findViewById(R.id.rating_list);
        empty=(View)findViewById(R.id.empty);
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
        // The adapter starts without a client; onConnected supplies it and onConnectionSuspended
        // sets it back to null.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
        sm = new SessionManager(AppController.getAppContext());
        lac = sm.getUserId();
        // The last session entry wins, and an empty list leaves cont_id at 0; hirer_id, the id
        // posted for the saved location, copies it.
        for (LoginDBClass lc : lac) {
            cont_id = Integer.parseInt(lc.getUser_id());
        }
        hirer_id = cont_id;
        // Must run after hirer_id is set, because the background request reads that field.
        getSavedLocation();
        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutocompleteTextView.setText("");
            }
        });
        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new search task, and earlier ones are not cancelled.
                getUserLocations();
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i(LOG_TAG, "Google Places API connected.");

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(LOG_TAG, "Google Places API connection failed with error code: "
                + result.getErrorCode());
        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        result.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e(LOG_TAG, "Google Places API connection suspended.");
    }
    private void getSavedLocation() {
        // Fetches the saved location off the UI thread; onPostExecute writes the result into the
        // city field.
        class SavedLocation extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int hirer_id1 = hirer_id;
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("hirer_id", String.valueOf(hirer_id1));
                UserProfile tasksList = new UserProfile();
                JSONObject json = null;
                try {
                    json = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_city_state", params1, 1);
                    JSONObject str = (JSONObject) json.get("response");
                    JSONArray finalResult = (JSONArray) str.get("data");
                    int count = 0;
                    // Each row overwrites city and state, so the last row wins; an empty array
                    // returns the UserProfile as it was constructed.
                    while (count < finalResult.length()) {
                        JSONObject jsonObject = (JSONObject) finalResult.get(count);
                        tasksList.city=jsonObject.getString("city");
                        tasksList.state=jsonObject.getString("state");
                        count++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return tasksList;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                // Written as "city,state" with no space, the form that getUserLocations splits on
                // the comma.
                mAutocompleteTextView.setText(userProfile.city+","+userProfile.state);
            }
        }

        SavedLocation ua = new SavedLocation();
        ua.execute();
    }

    private void getUserLocations(){
        // Both inputs are read here on the UI thread and captured by the task, so edits made while
        // the request runs do not change it.
        String query=search_view.getText().toString().trim();
        String place=mAutocompleteTextView.getText().toString().trim();
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            TextView txtPrompt;
            /**
             * Each run builds its own result list, separate from the activity's m_parts field, and
             * hands it to onPostExecute.
             */
            private ArrayList<UserProfile> m_parts;
            String destination;
            String lati;
            String longLat;
            String lat1;
            String lng1;
            String lat2;
            String lng2;
            double[] closest=new double[50];

            int numberOfResults=25;

            private ProgressBar progressBar;

            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {
                m_parts = new ArrayList<UserProfile>();
                // Only the city part of "city,state" is sent
                List<String> contractor=Arrays.asList(place.split(","));
                // For "Austin,Texas" this is "Austin"; text without a comma is sent whole, and an
                // empty field sends an empty city.
                String cities=contractor.get(0);
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("query",query);
                params1.put("city",cities);
                JSONObject json = null;
                try {
                    // Posts the keyword as query together with the city; each row of response.data
                    // becomes one UserProfile, with slNo counting from 1.
                    json = requestHandler.sendPostRequest(URLs.URL_GET_All_CONTRACTORS, params1, 1);
                    JSONObject str = (JSONObject) json.get("response");
                    JSONArray finalResult = (JSONArray) str.get("data");
                    int count = 0;
                    while (count < finalResult.length()) {
                        UserProfile tasksList = new UserProfile();
                        JSONObject jsonObject = (JSONObject) finalResult.get(count);
                        tasksList.slNo = count + 1;
                        tasksList.location = jsonObject.getString("location");
                        tasksList.userName = jsonObject.getString("user_name");
                        tasksList.image = jsonObject.getString("url");
                        tasksList.userId=jsonObject.getInt("id");
                        m_parts.add(tasksList);
                        count++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up in the activity layout on every run and stays
                // visible until onPostExecute hides it.
                progressBar=(ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final ArrayList<UserProfile> s) {
                super.onPostExecute(s);
                displayData(s);
                // Starts one rating request per listed contractor. AsyncTask.execute queues them
                // on the shared serial executor, so they run one after another, and the progress
                // bar below is hidden before any of them finishes.
                for (int i=0;i<s.size();i++){
                    int userId=s.get(i).getUserId();
                    ratingUser(userId);
                }
                progressBar.setVisibility(View.GONE);

            }
        }
        MapLocation md = new MapLocation();
        md.execute();
    }
    private void displayData(ArrayList<UserProfile> msg){
        // With no results the list's adapter is removed and only the empty view is shown.
        // Otherwise each search builds a new adapter.
        if(msg.size()==0){
            listView.setAdapter(null);
            empty.setVisibility(View.VISIBLE);
        }
        else {
            m_adapter = new RatingListAdapter(this, R.layout.rating1, msg, this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            empty.setVisibility(View.GONE);
        }
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }
    private void ratingUser(final int userId){
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                UserProfile tasksList = new UserProfile();
                // The contractor's numeric id is the only parameter sent.
                params1.put("id",String.valueOf(userId));
                JSONObject json = null;
                try {
                    json = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/each_user_rating", params1, 1);
                    JSONObject str = (JSONObject) json.get("response");
                    JSONArray finalResult = (JSONArray) str.get("data");
                    int count = 0;
                    // Each row overwrites value, so with several rows only the last rating is kept
                    // and slNo ends equal to the row count.
                    while (count < finalResult.length()) {
                        JSONObject jsonObject = (JSONObject) finalResult.get(count);
                        tasksList.slNo = count + 1;
                        tasksList.value = (float) jsonObject.getDouble("value");
                        count++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return tasksList;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
            }
        }

        CreateProject ua = new CreateProject();
        ua.execute();
    }
    @Override
    public void onContractorProfileClicked(int bidderId) {
            // Reached through RatingListAdapter, which received this activity as its listener in
            // displayData.
            Intent i=new Intent(this,WorkGallery2HH.class);
            sharedPrefKey4 = getResources().getString(R.string.project_bidder_id);
            SharedPreferences.Editor editor = sharedPref4.edit();
            // The bidder id is stored under the project_bidder_id string, which also names the
            // preferences file. commit() writes it synchronously before WorkGallery2HH starts, and
            // the same id also travels as the "bidder_id" extra.
            editor.putInt(AppController.getAppContext().getString(R.string.project_bidder_id), bidderId);
            editor.commit();
            i.putExtra("bidder_id", bidderId);
            startActivity(i);
    }
    private SharedPreferences getSharedpreferences4() {
        // Private preferences file named by the project_bidder_id string resource; it is opened
        // once in onCreate and kept in sharedPref4.
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

}
