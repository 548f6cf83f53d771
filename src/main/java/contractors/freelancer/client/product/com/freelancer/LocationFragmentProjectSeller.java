/*
 * Lists sellers near the device for the logged-in user. onCreateView reads the session and intent,
 * shows a progress dialog and starts a Google Play location client. onConnected uses the cached
 * fix or asks for updates, and onLocationChanged takes one fix and stops them. Each fix is written
 * as text to two preference files, which getSellersByRadius posts with a radius to a web service.
 * That background task replaces m_parts and displayData rebinds the list. A settings dialog picks
 * another radius, a row tap opens a seller's details, and the chat callback registers the pair on
 * the server before opening the chat screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.xw.repo.BubbleSeekBar;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the connection and location callback target of its GoogleApiClient and the
 * row-action listener for the seller list. Of the row-action callbacks, only startChatWithSeller
 * has a body; the others ignore their arguments.
 */
public class LocationFragmentProjectSeller extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        MyCustomClickListener10, MyCustomClickListener11 {
    /*-----------------------------------------------------------------Variables and Declarations---------------------------------------------------------------------------*/
    private GoogleMap mMap;
    private ImageView settings ;
    /**
     * Request code handed to startResolutionForResult in onConnectionFailed, so the hosting
     * activity's result callback receives 9000 when the resolution screen closes.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Coordinates of the last fix, set in onConnected or onLocationChanged and then written as
     * text to the location preference files.
     */
    double latitude;
    double longitude;
    int hirer_id ;
    private double currentLatitude,currentLongitude;
    int bidder_id;
    /**
     * User id parsed from the session, then copied into bidder_id and hirer_id; it stays 0 when
     * the session list is empty.
     */
    private int cont_id;
    /**
     * origin holds "latitude,longitude" text, address and city1 come from the geocoder, newString
     * is the "skill_passed" extra and value the "jobs" extra.
     */
    String address,origin, city1, newString, value;
    String personName;
    String personPhotoUrl;
    String userEmail,userType;
    LatLng latLng;
    ProgressDialog dialog;
    SessionManager sm;
    // logged in user details from the session
    private ArrayList<LoginDBClass> lac;
    Marker mCurrLocationMarker;
    Location mLastLocation;
    EditText city;
    SharedPreferences latitudePref;
    SharedPreferences longitudePref;
    private SharedPreferences myPrefsh1;// Shared Preferences to save the latitude
    private SharedPreferences myPrefsh2;// Shared Preferences to save the longitude
    private SharedPreferences sharedPref;
    private String sharedPrefKey;
    private int PROXIMITY_RADIUS =2000;// initial proximity radius
    SharedPreferences sharedPref4;
    TextView distance,go ;
    //list view
    ListView listView ;
    /**
     * Backing list of the seller adapter. It is cleared and refilled in place, never swapped for
     * another list, so every adapter built over it shows the same object.
     */
    private ArrayList<JobsApplier> m_parts = new ArrayList<JobsApplier>();
    private SellerListAdapter m_adapter;
    TextView tvLatlong, create_portfolio;
    String sharedPrefKey4;
    TextView change;
    Button button;
    TextView next;
    /**
     * Root view kept so the background tasks can find the progress bar after onCreateView has
     * returned.
     */
    View view;
    /*----------------------------------------------------------------Variables and Declarations Ends-----------------------------------------------------------------------*/

    public LocationFragmentProjectSeller() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.posted_project_freelancer21, container, false);
        /*---------------------------------------Getting skill passed from previous activity----------------------------------------------*/
        Bundle extras = getActivity().getIntent().getExtras();
        listView = (ListView) view.findViewById(R.id.listView112);
        settings = (ImageView)view.findViewById(R.id.settings);
        if (extras == null) {
            newString = null;
        } else {
            newString= extras.getString("skill_passed");
        }
        /*-------------------------------Getting skill passed from previous activity Ends---------------------------------------------*/

        /*-----------------------------------------Fetching Bidder id from session------------------------------------------------*/
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Each pass overwrites cont_id, so the last session entry wins. A non-numeric user id
        // makes parseInt throw NumberFormatException and the view is never created.
        for(LoginDBClass obj : lac) {
            cont_id = Integer.parseInt(obj.getUser_id());
        }
        bidder_id = cont_id ;
        hirer_id = cont_id ;

        /*---------------------------------------Initializing shared Preferences and progressDialog--------------------------------------*/
        dialog = new ProgressDialog(getActivity());
        sharedPref = getSharedpreferences();
        myPrefsh1 = getLat();
        myPrefsh2 = getLng();
        value = getActivity().getIntent().getStringExtra("jobs");
        /*---------------------------------------Initializing shared Preferences and progressDialog Ends-----------------------------------*/

        /*------------------------------------------------Variable Initialization----------------------------------------*/
        dialog = new ProgressDialog(getActivity());
        // skill passed from previous activity, null if there are no extras
        if (extras == null) {
            newString = null;
        } else {
            newString= extras.getString("skill_passed");
        }

        // shared prefrences varibales intialize with builder
        sharedPref = getSharedpreferences();
        sharedPref4 = getSharedpreferences4();

        create_portfolio = (TextView)view.findViewById(R.id.create_portfolio);

        /*-------------------------------------------GPS INITIALISATION-------------------------------------*/
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else
            Toast.makeText(getActivity(), "Not connected...", Toast.LENGTH_SHORT).show();

        // request to listen for the gps data
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000);

        create_portfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "jobs" extra is forwarded unchanged. The "seller_r" marker goes both into
                // the intent and into the user-entry preference file, under a key equal to that
                // file's name.
                Intent intent = new Intent(getActivity(), LoginActivityW.class);
                intent.putExtra("jobs", value);
                intent.putExtra("res_seller", "seller_r");

                sharedPrefKey =getResources().getString(R.string.user_entry_frag_preference_file_key);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.user_entry_frag_preference_file_key), "seller_r");
                // commit writes synchronously, so the marker is on disk before the login screen
                // starts.
                editor.commit();
                startActivity(intent);
            }
        });

        // onitem clock listener to detect wich seller is clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The row object comes from the adapter currently set, so it is one of the
                // JobsApplier entries parsed by the last search.
                JobsApplier item = (JobsApplier) parent.getItemAtPosition(position);
                int s_id = item.getUser_id();
                Intent intent = new Intent(getActivity(), DraftDemo3AA.class);
                intent.putExtra("seller_id", s_id);
                sharedPrefKey4 =getResources().getString(R.string.seller_id);
                // The seller id is stored in a preference file named by R.string.seller_id under
                // the same key, and it also travels as the "seller_id" and "project_bidder_id"
                // extras.
                SharedPreferences.Editor editor = sharedPref4.edit();
                editor.putInt(getString(R.string.seller_id), s_id);
                editor.commit();
                intent.putExtra("project_bidder_id", s_id);
                startActivity(intent);
                // overridePendingTransition applies to the activity change just started, so it has
                // to follow startActivity.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Dialog shadows the ProgressDialog field inside the listener.
                // dialog.cancel() in the submit handler therefore closes the distance dialog, not
                // the progress dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar = (BubbleSeekBar)dialog.findViewById(R.id.demo_3_seek_bar_2);
                float c=(float)25.00;
                // The slider is reset to 25 each time the dialog opens, matching the radius used
                // by the automatic searches.
                bubbleSeekBar.setProgress(c);
                float min = bubbleSeekBar.getMin();
                float max = bubbleSeekBar.getMax();
                bubbleSeekBar.setBubbleColor(getResources().getColor(R.color.middlegrey));
                bubbleSeekBar.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                bubbleSeekBar.setTrackColor(getResources().getColor(R.color.red1));
                bubbleSeekBar.setThumbColor(getResources().getColor(R.color.orange1));
                bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {


                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                        // Runs when the finger leaves the slider. For example, release at 40
                        // stores "40" under distance_fragment_saving in the user-entry preference
                        // file.
                        int dist = bubbleSeekBar.getProgress() ;
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();

                        SharedPreferences.Editor editor = sharedPref.edit();
                        //for distance in fragment
                        if(sharedPref.getString(getString(R.string.distance_fragment_saving),"")!=null){
                            // Removal and the new value are applied by the same editor in one
                            // commit, so the key ends up holding only the latest distance.
                            editor.remove(getString(R.string.distance_fragment_saving));
                        }
                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(dist));
                        editor.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                TextView submit = (TextView) dialog.findViewById(R.id.button1);

                // if button is clicked, reload the sellers and close the custom dialog
                submit.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The distance the slider shows, 25 until it is moved.
                        String dist1 = String.valueOf(bubbleSeekBar.getProgress());
                        // The background task replaces m_parts when it finishes. The empty adapter
                        // blanks the list until displayData rebuilds it.
                        m_parts.clear();
                        // The adapter uses layout list_item8 while displayData uses list_item37,
                        // so the empty interim list and the filled list are built from different
                        // row layouts.
                        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item8, m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // The search is started before the dialog closes; it runs in the
                        // background, so the dialog closes at once and the list fills when the
                        // task finishes.
                        getSellersByRadius(dist1);
                        dialog.cancel();

                    }
                });
                dialog.show();
            }
        });


        // The message stays up until the first fix arrives in onLocationChanged or the first
        // search finishes, whichever cancels it first.
        dialog.setMessage("Please wait! Searching For Contractors Around You!");
        dialog.show();

        return view;

    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {


        // Neither permission is requested here. Without both, nothing is written to the location
        // preferences and the search runs with the values saved earlier, if any.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getSellersByRadius("25");
            return;
        }
        // This local shadows the mLastLocation field, which stays unset here. getLastLocation
        // returns null when the provider has no cached fix.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation == null) {
            // Updates are asked for every 10 s, at most every 1 s, but onLocationChanged removes
            // them after the first fix, so these intervals only bound the wait for that fix.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } else {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
            List<Address> addresses = null;

            // Asks for at most one address. An IOException leaves addresses null, which leads to
            // the network toast below; the coordinates are still saved.
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // For example, latitude 12.5 and longitude 77.25 give "12.5,77.25".
            origin = latitude + "," + longitude;

            myPrefsh1 = getLat();
            SharedPreferences.Editor editor = myPrefsh1.edit();
            String lat = String.valueOf(latitude);
            // The preference file and its key share the latitude_preference_file_key name. commit
            // is synchronous, so the search task started below reads this value.
            editor.putString(getString(R.string.latitude_preference_file_key), lat);
            Log.i("Robin, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));
            editor.commit();

            myPrefsh2 = getLng();
            SharedPreferences.Editor editor2 = myPrefsh2.edit();
            String lang = String.valueOf(longitude);
            editor2.putString(getString(R.string.longitude_preference_file_key), lang);
            Log.i("Robin, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));
            editor2.commit();

            // Only the first address's first line and its locality are kept; both fields keep
            // their old values when no address came back.
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
                city1 = addresses.get(0).getLocality();
            }
            else{
                Toast.makeText(getActivity(),"Oops! Network Issue! Try Again",Toast.LENGTH_SHORT).show();
            }
        }
        // The first search uses radius "25", the same value the seek bar is set to when its dialog
        // opens. It starts here with the cached fix, or with the values saved earlier when there is
        // none; onLocationChanged then searches again with the new fix.
        getSellersByRadius("25");

    }
    /**
     * Registers this fragment for connection events and the location API, then starts the
     * connection; every caller therefore gets a client that is already connecting.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result)
    {
        // When a resolution exists, such as enabling or updating Play services, the platform
        // screen is launched; otherwise only the error code is logged and no location search runs
        // from here.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(
                        getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + result.getErrorCode());
        }

    }
    @Override
    public void onLocationChanged(Location location) {

        // The fix is copied into both pairs of coordinate fields and into latLng, so every reader
        // of the fragment's state sees the same point.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        latitude = currentLatitude;
        longitude = currentLongitude;
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        List<Address> addresses = null;

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // A geocoder IOException leaves addresses null; unlike onConnected, no toast follows,
            // and the address fields keep their old values.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shows the raw coordinates, e.g. "12.5  77.25", on every fix.
        Toast.makeText(getActivity(), String.valueOf(currentLatitude) + "  " + String.valueOf(currentLongitude), Toast.LENGTH_LONG).show();
        origin = latitude + "," + longitude;

        myPrefsh1 = getLat();
        SharedPreferences.Editor editor = myPrefsh1.edit();
        String lat = String.valueOf(latitude);
        editor.putString(getString(R.string.latitude_preference_file_key), lat);
        Log.i("Robin, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));
        // Written synchronously before the search below starts, so the background task sends this
        // fix and not an older one.
        editor.commit();

        myPrefsh2 = getLng();
        SharedPreferences.Editor editor2 = myPrefsh2.edit();
        String lang = String.valueOf(longitude);
        editor2.putString(getString(R.string.longitude_preference_file_key), lang);
        Log.i("Robin, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));
        editor2.commit();

        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0);
            city1 = addresses.get(0).getLocality();
        }
        // The first real fix ends the wait dialog even before the sellers arrive.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // Updates stop after this fix, so later moves of the device do not trigger new searches.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        getSellersByRadius("25");
    }
    /**
     * User-entry preference file, named by user_entry_frag_preference_file_key. It holds the
     * "seller_r" marker and the chosen distance.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    // fetches the sellers within the given radius of the saved location
    private void getSellersByRadius(final String dist1) {
// hold the previous actvity values
        final String value = newString ;

        // A new task instance is created and executed per call. When searches overlap, each
        // onPostExecute replaces m_parts, so the one that finishes last decides the list.
        class getNearBySellers extends AsyncTask<Void,Void,String> {
            private ProgressBar progressBar;
            String msg;
            /**
             * Filled on the background thread and read only in onPostExecute, which runs after
             * doInBackground returns.
             */
            ArrayList<JobsApplier> rows = new ArrayList<JobsApplier>();

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();

                // These are read from the preference files written in onConnected and
                // onLocationChanged. The first search, from onConnected, sends the cached fix; with
                // none, values saved earlier, or "" if no fix was ever stored. The search from
                // onLocationChanged sends the new fix.
                String lat = myPrefsh1.getString(getString(R.string.latitude_preference_file_key), "");
                String lng = myPrefsh2.getString(getString(R.string.longitude_preference_file_key), "");
                String serverURL;

                serverURL ="https://www.service-host.example/contractors/php_web_service/public_html/index.php/sellers_by_radius";

                postDataParams.put("radius", dist1);
                postDataParams.put("latitude", lat);
                postDataParams.put("longitude", lng);
                JSONArray dataJsonArr;

                //sending post request and reading the response
                JSONObject response,jsonObj;
                try {
                    response = requestHandler.sendPostRequest(serverURL,postDataParams,1);
                    // Expects {"response":{"status":...,"data":[...]}}. A missing key throws
                    // JSONException, which ends parsing with the rows read so far.
                    jsonObj= (JSONObject) response.get("response");
                    dataJsonArr = (JSONArray) jsonObj.get("data");

                    int i;
                    for (i = 0; i < dataJsonArr.length(); i++) {
                        JSONObject oneStockObj = (JSONObject) dataJsonArr.get(i);
                        JobsApplier currentProject = new JobsApplier();

                        // sl_no numbers rows 1, 2, 3 in the order the server sent them.
                        currentProject.sl_no = i + 1;
                        currentProject.user_id = oneStockObj.getInt("user_id");
                        currentProject.user_name = oneStockObj.getString("user_name");
                        currentProject.phone = oneStockObj.getString("user_phone");
                        currentProject.email = oneStockObj.getString("user_email");
                        currentProject.address = oneStockObj.getString("location");
                        currentProject.cover_img = oneStockObj.getString("url1");
                        currentProject.profile_pic = oneStockObj.getString("url");

                        // Inserting at index 0 reverses the order. Server data [A, B, C] becomes
                        // rows [C, B, A], with sl_no 3, 2 and 1.
                        rows.add(0, currentProject);
                    }
                    // Status is read only after all rows; if parsing failed earlier, msg stays
                    // null.
                    msg = jsonObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Found through the saved root view, since the task may run after onCreateView has
                // returned.
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                // Cancels the fragment's ProgressDialog field; it is a no-op if onLocationChanged
                // already closed it.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                progressBar.setVisibility(View.GONE);
                // msg is not checked. The list is replaced by this search's rows, so a failed
                // request shows only the rows parsed before the failure.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();
            }
        }
        getNearBySellers getNearBySellers = new getNearBySellers();
        getNearBySellers.execute();

    }
    private void displayData() {

        // A new adapter is built over the same m_parts on each call and set on the list, so the
        // list redraws from the current rows.
        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item37, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    @Override
    public void onCallContractorClick(int id, int id1, String name) {

    }

    @Override
    public void startChatWithSeller(int id) {
        // The chat target is a list holding one id as text, e.g. 57 becomes ["57"].
        List<String> mSelectedIds = new ArrayList<>();

        Log.i("Robin, Contractors", "Inside Start Chat");
        mSelectedIds.add(String.valueOf(id));
        // The server registration runs in the background and is not awaited; the chat screen opens
        // right away, whether or not it succeeds.
        addReceiverIdToDatabase(id);


        // Read from PreferenceUtils and passed on so the chat screen knows whether to create a
        // distinct group channel.
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);
        // The cast holds because the list was created as an ArrayList above.
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds); // Put users to create GroupChannel.
        intent.putExtra("mIsDistinct", mIsDistinct); // Put distinct property to create GroupChannel.

        startActivity(intent);
    }

    @Override
    public void onSendEstimationClicked(int id, int id1) {

    }

    @Override
    public void onSendWorkOffer(int id, int id1, int id2) {

    }

    @Override
    public void onShowFilesClicked(int id) {

    }

    @Override
    public void onShareEstimationClicked(int id, int id1) {

    }

    @Override
    public void onShowMapClicked(int id) {

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass myItem) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass myItem) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass myItem) {

    }
    /**
     * Posts the current user's id with the chosen seller's id to the add_chat_user endpoint in the
     * background.
     */
    private void addReceiverIdToDatabase(final int id) {


        class AddUser extends AsyncTask<Void,Void,String> {
            private ProgressBar progressBar;
            /**
             * hirer_id1 is copied from hirer_id when the task is constructed, which is the session
             * user id read in onCreateView.
             */
            int hirer_id1 = hirer_id,status;
            String msg;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> postDataParams = new HashMap<String, String>();

                // setting up engine url to send data to database
                String serverURL;

                serverURL ="https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_chat_user";

                postDataParams.put("user_id", String.valueOf(hirer_id1));
                postDataParams.put("receiver_id", String.valueOf(id));
                //sending post request and reading the response
                JSONObject response;
                try {

                    response = requestHandler.sendPostRequest(serverURL,postDataParams,1);
                    JSONObject jsonObj = (JSONObject) response.get("response");
                    status=jsonObj.getInt("status");
                    msg = jsonObj.getString("message");
                    // Logged only after status and message were parsed, so a JSONException skips
                    // the log.
                    Log.i("Robin, web response", response.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // msg is null when parsing failed; onPostExecute does not read it.
                return msg;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                // Hides the shared progress bar, which a seller search running at the same time
                // also shows and hides.
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser addUser = new AddUser();
        addUser.execute();

    }
    /**
     * Preference file named by R.string.seller_id, holding the last tapped seller's id under the
     * same key.
     */
    private SharedPreferences getSharedpreferences4() {
        return getActivity().getSharedPreferences(getString(R.string.seller_id), Context.MODE_PRIVATE);
    }
    /**
     * Preference file holding only the latitude text, under a key equal to the file name.
     */
    private SharedPreferences getLat() {
        return getActivity().getSharedPreferences(getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Preference file holding only the longitude text, under a key equal to the file name.
     */
    private SharedPreferences getLng() {
        return getActivity().getSharedPreferences(getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Suspension is ignored; no reconnection or new search is started from here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                // Location updates can only be removed through a connected client, hence the
                // isConnected check before disconnecting.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }
}
