/*
 * Lets the user pick a city through Google Places autocomplete, search for contractors there by
 * keyword, and list them. onCreateView builds an auto-managed Places client, wires the suggestion
 * adapter, reads the session user id, and starts getSavedLocation, which fills the city field with
 * the user's saved "city,state" from the server. Tapping the search image runs getUserLocations.
 * Its AsyncTask posts the keyword and the part of the city field before the first comma, turns
 * response.data into UserProfile rows, and on the UI thread shows them through displayData and
 * sends one ratingUser request per row. The suggestion adapter gets the client only after
 * onConnected. Row clicks come back through MyCustomClickListener18 to onContractorProfileClicked.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

public class FindPlacesFragment extends Fragment  implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,MyCustomClickListener18 {

    /**
     * GoogleApiClient wraps our service connection to Google Play Services and
     * provides access to the Google's APIs.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * This adapter has no Places client until onConnected hands one over, and
     * onConnectionSuspended takes it away again.
     */
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private AutoCompleteTextView mAutocompleteTextView;
    private EditText search_view;
    private static final String LOG_TAG = "MainActivity";

    private ImageView search_image;
        private TextView select_btn,btn_return;
    /**
     * The id under which the client is auto-managed on the activity. Only one auto-managed client
     * per id may be registered, which is why onDestroyView calls stopAutoManage.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private RatingListAdapter m_adapter;
    private ListView listView;
    private ArrayList<UserProfile> m_parts = new ArrayList<>();
    View view,empty;
    private SessionManager sm;
    private ArrayList<LoginDBClass> lac;
    /**
     * Both are set from the session in onCreateView and stay 0 when the session list is empty.
     */
    int cont_id,hirer_id;
    /**
     * Holds the bidder-id preference file and is read when a contractor row is clicked.
     */
    SharedPreferences sharedPref4;
    private String sharedPrefKey4;

    /**
     * Bounds used to bias the place autocomplete suggestions.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));



    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.find_places, container, false);

        select_btn = (TextView) view.findViewById(R.id.select_button);
        search_image = (ImageView) view.findViewById(R.id.search_image);

        search_view = (EditText) view.findViewById(R.id.search_query);

        // The preference handle is opened here so it exists before any row can be clicked.
        sharedPref4 = getSharedpreferences4();


        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
        // functionality, which automatically sets up the API client to handle Activity lifecycle
        // events.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(getActivity(), GOOGLE_API_CLIENT_ID , this)
                .addConnectionCallbacks(this)
                .build();
        mAutocompleteTextView = (AutoCompleteTextView)
                view.findViewById(R.id.autoCompleteTextView);
        // Suggestions start only after the third character is typed.
        mAutocompleteTextView.setThreshold(3);

        listView = (ListView) view.findViewById(R.id.rating_list);
        empty = view.findViewById(R.id.empty);

        // Register a listener that receives callbacks when a suggestion has been selected
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API.
        mPlaceArrayAdapter = new PlaceArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        // The adapter is built with a null filter and with bounds that bias suggestions. It cannot
        // query until onConnected supplies the client.
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);

        sm = new SessionManager(AppController.getAppContext());

        lac = sm.getUserId();

        // Only the last entry's id survives the loop. With an empty list both ids stay 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        for (LoginDBClass loginDBClass : lac) {
            cont_id=Integer.parseInt(loginDBClass.getUser_id());
        }
        hirer_id=cont_id;

        // Must run after hirer_id is set on the line above, because its request sends that id. Its
        // reply later overwrites the city field, so a city typed before the reply arrives is
        // replaced.
        getSavedLocation();

        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the city field so the user can type a new city and get fresh
                // suggestions.
                mAutocompleteTextView.setText("");
            }
        });
        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyword and city are read at the moment of the tap and captured by the task.
                getUserLocations();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stopAutoManage removes the activity's registration under GOOGLE_API_CLIENT_ID, so a
        // recreated view can call enableAutoManage again without a conflict.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        // The adapter gets the client only here, once a connection exists.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i(LOG_TAG, "Google Places API connected.");

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Takes the client away from the adapter until the next onConnected.
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e(LOG_TAG, "Google Places API connection suspended.");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.e(LOG_TAG, "Google Places API connection failed with error code: "
                + connectionResult.getErrorCode());

        // Also shows the error code to the user, because the failure leaves autocomplete without a
        // client.
        Toast.makeText(getActivity(),
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }


    /**
     * Looks up the tapped suggestion by its list position and asks the Places API for that place's
     * details by id. The reply arrives later in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
            // A PlaceBuffer holds data that must be released, so it is released on the failure
            // path before returning as well as on the success path.
            if (!places.getStatus().isSuccess()) {
                Log.e(LOG_TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            CharSequence attributions = places.getAttributions();
            // Releases the buffer after the first place and its attributions have been read.
            places.release();

        }
    };

    /**
     * Same flow as getUserLocations, except that it posts only the city and uses the by-city
     * contractors URL.
     */
    private void getUserLocationsByCity() {
        String city_to = mAutocompleteTextView.getText().toString().trim();

        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            double closest[] = new double[50];
            int numberOfResults = 25;
            TextView txtPrompt;
            private ProgressBar progressBar;
            private ArrayList<UserProfile> m_parts;
            String lat1,lng1,lat2,lng2,longLat,lati,destination;
            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {
                m_parts = new ArrayList<>();


                // Splitting on commas and taking index 0 keeps the text before the first comma, so
                // "Springfield,State" sends "Springfield". Text with no comma is sent whole, and
                // an empty field splits to a single "" entry, so get(0) does not fail.
                List<String> parts = Arrays.asList(city_to.split(","));

                String city = parts.get(0);

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> param = new HashMap<>();
                param.put("city", city);
                try {
                    // A JSONException from a missing key jumps to the catch, so the rows parsed
                    // before it are still returned. If entry 3 lacks "url", rows 1 and 2 are
                    // shown.
                    JSONObject jsonObject = rh.sendPostRequest(URLs.URL_GET_All_CONTRACTORS_BY_CITY, param, 1);
                    JSONObject input = null;


                    input = (JSONObject) jsonObject.get("response");


                    JSONArray arrayList_input = (JSONArray) input.get("data");

                    int numberOfContractors = arrayList_input.length();

                    for (int i = 0; i < numberOfContractors; i++) {


                        UserProfile my_part = new UserProfile();
                        JSONObject json_data = (JSONObject) arrayList_input.get(i);

                        // Serial numbers are 1-based in server order.
                        my_part.slNo = i + 1;
                        my_part.location = json_data.getString("location");
                        my_part.userName = json_data.getString("user_name");
                        my_part.image = json_data.getString("url");
                        my_part.userId = json_data.getInt("id");


                        m_parts.add(my_part);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;
            }

            @Override

            protected void onPreExecute() {

                super.onPreExecute();
                // The progress bar is found and shown on the UI thread before the background work
                // starts.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> userProfile) {
                super.onPostExecute(userProfile);

                displayData(userProfile);
                // Runs after displayData, and starts one separate rating request per listed
                // contractor.
                for (int i = 0; i < userProfile.size(); i++)
                {
                    UserProfile up = userProfile.get(i);
                    int user_id=up.getUserId();
                    ratingUser(user_id);
                }
                // The bar is hidden only after the list and the rating requests have been set up.
                progressBar.setVisibility(View.GONE);

            }
        }

        MapLocation ml = new MapLocation();

        ml.execute();

    }

    private void getSavedLocation() {

        class SavedLocation extends AsyncTask<Void, Void, UserProfile>

        {

            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... params) {
                    RequestHandler rh = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> param = new HashMap<String, String>();
                // Sends the session id, which is "0" when no user is stored.
                param.put("hirer_id",String.valueOf(hirer_id)) ;
                    UserProfile user = new UserProfile();

                    try {

                  JSONObject jsonObject = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/get_city_state", param,1);
                   JSONObject input = null;

                    input = (JSONObject) jsonObject.get("response");


                    JSONArray arrayList_input = (JSONArray) input.get("data");
                    // Each entry overwrites city and state, so with several entries the last one
                    // is used.
                    for (int i = 0; i < arrayList_input.length(); i++) {

                        JSONObject json_data = (JSONObject) arrayList_input.get(i);

                        user.city = json_data.getString("city");
                        user.state = json_data.getString("state");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return user;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile user) {
                super.onPostExecute(user);

                // Joins the values with a comma, which matches the split in the search tasks, so
                // only the city part is sent as "city".
                mAutocompleteTextView.setText(user.city+","+user.state);

            }

        }

        SavedLocation skList = new SavedLocation();
        skList.execute();
    }

    private void getUserLocations() {

        // Both values are read on the UI thread before the task starts; the local task class
        // captures them as effectively final locals.
        String keywords = search_view.getText().toString().trim();
        String city_to = mAutocompleteTextView.getText().toString().trim();

        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            double closest[] = new double[50];
            int numberOfResults = 25;
            TextView txtPrompt;
            private ProgressBar progressBar;
            private ArrayList<UserProfile> m_parts;
            String lat1,lng1,lat2,lng2,longLat,lati,destination;
            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {
                m_parts = new ArrayList<>();


                // As in the by-city task, only the text before the first comma is sent. An empty
                // field sends "".
                List<String> parts = Arrays.asList(city_to.split(","));

                String city = parts.get(0);


                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> param = new HashMap<>();
                // An empty search is sent as "no"
                param.put("query", keywords.equalsIgnoreCase("") ? "no" : keywords);
                param.put("city", city);
                try {
                    // Posts both the keyword (or "no") and the city to the contractors URL.
                    JSONObject jsonObject = rh.sendPostRequest(URLs.URL_GET_All_CONTRACTORS, param, 1);
                    JSONObject input = null;


                        input = (JSONObject) jsonObject.get("response");


                    JSONArray arrayList_input = (JSONArray) input.get("data");

                    int numberOfContractors = arrayList_input.length();

                    // A JSONException stops the loop, and the rows already added are still
                    // returned.
                    for (int i = 0; i < numberOfContractors; i++) {


                        UserProfile my_part = new UserProfile();
                        JSONObject json_data = (JSONObject) arrayList_input.get(i);

                        my_part.slNo = i + 1;
                        my_part.location = json_data.getString("location");
                        my_part.userName = json_data.getString("user_name");
                        my_part.image = json_data.getString("url");
                        my_part.userId = json_data.getInt("id");


                        m_parts.add(my_part);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;
            }

            @Override

                protected void onPreExecute() {

                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> userProfile) {
                super.onPostExecute(userProfile);

                // The list is shown first, then one rating request is started per contractor id.
                displayData(userProfile);
                for (int i = 0; i < userProfile.size(); i++)
                {
                    UserProfile up = userProfile.get(i);
                    int user_id=up.getUserId();
                    ratingUser(user_id);
                }
                progressBar.setVisibility(View.GONE);

            }
        }

        MapLocation ml = new MapLocation();

        ml.execute();

    }

    /**
     * Rebuilds the adapter for each result, with this fragment as click listener, so row clicks
     * reach onContractorProfileClicked.
     */
    private void displayData(ArrayList<UserProfile> result)
    {

        // An empty result shows the empty view and removes the previous list.
        if(result.size()==0)
        {
            // Removing the adapter clears rows left from an earlier search before the empty view
            // appears.
            listView.setAdapter(null);
            empty.setVisibility(View.VISIBLE);
        }

        else {

            m_adapter = new RatingListAdapter(getActivity(), R.layout.rating1, result,this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            empty.setVisibility(View.GONE);
        }
        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    /**
     * Starts its own AsyncTask for one user id and returns at once. Calls for different ids run
     * independently.
     */
    private void ratingUser( final int userId) {

        class CreateProject extends AsyncTask<Void, Void, UserProfile>

        {

            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("id",String.valueOf(userId)) ;
                UserProfile user = new UserProfile();
                try {

                    JSONObject jsonObject = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/each_user_rating", param,1);
                    JSONObject input = null;

                    input = (JSONObject) jsonObject.get("response");

                    JSONArray arrayList_input = (JSONArray) input.get("data");
                    // Each entry overwrites value and slNo, so the last entry wins; with no
                    // entries they keep the UserProfile defaults.
                    for (int i = 0; i < arrayList_input.length(); i++) {

                        JSONObject json_data = (JSONObject) arrayList_input.get(i);
                        user.slNo = i + 1;

                        user.value = (float) json_data.getDouble("value");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return user;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile user) {
                super.onPostExecute(user);

            }

        }

        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Stores the clicked id under the project_bidder_id key, in the file of the same name, and
     * also passes it as the "bidder_id" extra. commit is synchronous, so the gallery can read the
     * value as soon as it starts. Unlike the activity's view handler, the file is not cleared
     * first.
     */
    @Override
    public void onContractorProfileClicked(int user_id) {

        Intent intent = new Intent(getActivity(), WorkGallery2HH.class);

        sharedPrefKey4 =getResources().getString(R.string.project_bidder_id);

        final SharedPreferences.Editor editor = sharedPref4.edit();
        editor.putInt(AppController.getAppContext().getString(R.string.project_bidder_id),user_id);
        editor.commit();

        intent.putExtra("bidder_id", user_id);

        startActivity(intent);
    }

    /**
     * Needs an attached activity; it is called from onCreateView, where getActivity is available.
     */
    private SharedPreferences getSharedpreferences4() {

        SharedPreferences preferences4 = getActivity().getSharedPreferences(getString(R.string.project_bidder_id), getActivity().MODE_PRIVATE);
        return preferences4;
    }

}
