/*
 * Shows a list of sellers near the device. It takes a single fix from the fused location provider,
 * saves the coordinates in two preference files, and posts them with a search radius to a web
 * service whose results fill the ListView. onCreateView wires the clicks, starts the location
 * client and the permission check, and runs a first search with radius 25 behind a progress
 * dialog. That dialog is closed by whichever arrives first, the location fix or the search result.
 * A slider dialog reruns the search with a new radius after clearing m_parts, since each search
 * only prepends to it. Tapping a seller stores its id and opens its detail screen, and
 * startChatWithSeller registers the chat pair in the background and opens the chat screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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
 * Implements two custom click-listener interfaces plus the location client's connection and
 * location callbacks. Among the click callbacks, only startChatWithSeller has a body.
 */
public class LocationFragmentProjectsSeller extends Fragment implements MyCustomClickListener10,
        MyCustomClickListener11,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private ImageView settings;

    /**
     * Seller rows behind the list. The list belongs to the fragment instance, not its view. It is
     * changed in only two places: searches prepend to it, and the slider's search button empties
     * it.
     */
    private ArrayList<JobsApplier> m_parts;
    private SellerListAdapter m_adapter;
    /**
     * Preference files for latitude and longitude. onLocationChanged writes them and each search
     * reads them, so a search sends the coordinates of the latest saved fix. If no fix has arrived
     * yet in this run, those may be older values.
     */
    private SharedPreferences myPrefsh1, myPrefsh2;
    SessionManager sm;
    private ArrayList<LoginDBClass> lac;
    TextView create_portfolio, go, tvLatlong, distance, next, change;
    EditText city;
    Button button;
    ListView listView;
    /**
     * Request code sent with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    String newString, value, address, city1;
    private int cont_id;
    /**
     * Both copy cont_id once in onCreateView. hirer_id becomes the user_id sent when a chat
     * receiver is registered.
     */
    int bidder_id, hirer_id;
    /**
     * Progress dialog shown during the first search. It is cancelled by the first location fix or
     * by a search result, whichever comes first.
     */
    ProgressDialog dialog;
    View view;
    private SharedPreferences sharedPref;
    SharedPreferences sharedPref4;
    private String sharedPrefKey;
    String sharedPrefKey4;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    SharedPreferences latitudePref, longitudePref;
    double latitude;
    double longitude;
    LatLng latLng;
    /**
     * Built as "latitude,longitude" from the latest fix, e.g. 51.5 and -0.12 give "51.5,-0.12".
     */
    String origin;
    String userEmail;
    String personName;
    String personPhotoUrl;
    String userType;

    /**
     * Creates the empty seller list here, so searches and displayData can use it before any result
     * arrives.
     */
    public LocationFragmentProjectsSeller() {
        m_parts = new ArrayList<JobsApplier>();

    }

    private GoogleMap mMap;

    private int PROXIMITY_RADIUS = 2000;


    /**
     * Runs the whole screen setup on each view creation. The location client is built and
     * connected before the permission check, so onConnected can only start updates if permission
     * was already granted.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer21, container, false);
        Bundle extras = getActivity().getIntent().getExtras();
        listView = (ListView) view.findViewById(R.id.listView112);
        settings = view.findViewById(R.id.settings);
        if (extras == null) {
            newString = null;
        } else {

            newString = extras.getString("skill_passed");
        }
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Each session entry overwrites cont_id, so the last one wins. With no entries cont_id
        // stays 0, and a non-numeric id makes parseInt throw NumberFormatException.
        for (LoginDBClass admn : lac) {
            String cont_id1 = admn.getUser_id();
            cont_id = Integer.parseInt(cont_id1);
        }
        bidder_id = cont_id;
        hirer_id = cont_id;
        dialog = new ProgressDialog(getActivity());

        sharedPref = getSharedpreferences();
        myPrefsh1 = getLat();
        myPrefsh2 = getLng();
        value = getActivity().getIntent().getStringExtra("jobs");
        dialog = new ProgressDialog(getActivity());

        if (extras == null) {
            newString = null;
        } else {

            newString = extras.getString("skill_passed");
        }
        sharedPref = getSharedpreferences();
        sharedPref4 = getSharedpreferences4();
        buildGoogleApiClient();
        // This second lookup uses a different id from the first and replaces it, so the list wired
        // below is the one with id listview112.
        listView = (ListView) view.findViewById(R.id.listview112);
        create_portfolio = (TextView) view.findViewById(R.id.create_portfolio);
        // Writes "seller_r" under the entry key, in the preference file of the same name, before
        // opening the login screen. The jobs extra is passed through unchanged.
        create_portfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivityW.class);
                intent.putExtra("jobs", value);
                intent.putExtra("res_seller", "seller_r");
                sharedPrefKey = getResources().getString(R.string.user_entry_frag_preference_file_key);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.user_entry_frag_preference_file_key), "seller_r");
                editor.commit();
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //The position variable will give you the clicked position
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Stores the tapped seller's id in its own preference file and passes it twice to
                // the detail screen, as seller_id and as project_bidder_id. commit writes
                // synchronously, so the value is saved before startActivity runs.
                JobsApplier seller = (JobsApplier) a.getItemAtPosition(position);
                int seller_id = seller.getUser_id();
                Intent intent = new Intent(getActivity(), DraftDemo3AA.class);
                intent.putExtra("seller_id", seller_id);

                sharedPrefKey4 = getResources().getString(R.string.seller_id);
                SharedPreferences.Editor editor2 = sharedPref4.edit();
                editor2.putInt(getString(R.string.seller_id), seller_id);
                editor2.commit();
                intent.putExtra("project_bidder_id", seller_id);
                startActivity(intent);

                // Has to follow startActivity to replace the default transition with the enter and
                // exit animations.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local Dialog hides the ProgressDialog field inside the click handler, and
                // the field is not touched here.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);
                // Preset to 25, the same radius as the first search, so pressing the button
                // without moving the slider repeats that search.
                bubbleSeekBar.setProgress(25);

                bubbleSeekBar.getMin();
                bubbleSeekBar.getMax();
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
                        int progress11 = bubbleSeekBar.getProgress();
                        Toast.makeText(getContext(), "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        if (sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null) {
                            editor1.remove(getString(R.string.distance_fragment_saving));
                        }
                        editor1.putString(getString(R.string.distance_fragment_saving), String.valueOf(progress11));
                        editor1.commit();

                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                TextView gt = (TextView) dialog.findViewById(R.id.button1);
                gt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The distance the slider shows, 25 until it is moved.
                        String dist = String.valueOf(bubbleSeekBar.getProgress());
                        // Clearing first is needed because each search prepends to m_parts. The
                        // empty adapter blanks the list until the new results arrive and
                        // displayData sets its own adapter.
                        m_parts.clear();
                        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item8, m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        getSellersByRadius(dist);
                        dialog.cancel();
                    }
                });

                //now that the dialog is set up, it's time to show it
                dialog.show();
            }
        });
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else
            Toast.makeText(getActivity(), "Not connected...", Toast.LENGTH_SHORT).show();

        // Runtime permission requests apply from API 23 onward; on older versions the manifest
        // grant is used.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }

        // Without Play Services the host activity is finished, though the search below is still
        // started.
        if (!CheckGooglePlayServices()) {
            Log.d("onCreate", "Finishing since Google Play Services are not available");
            getActivity().finish();
        } else {
            Log.d("onCreate", "Google Play Services available.");
        }
        getSellersByRadius("25");
        // The message is set after the search is started. The dialog closes from onLocationChanged
        // or from the search's onPostExecute.
        dialog.setMessage("Please wait! Searching For Contractors Around You!");
        dialog.show();

        return view;
    }

    /**
     * Returns true only for SUCCESS. For a user-resolvable error it also shows the Play Services
     * error dialog with request code 0, and returns false in either case.
     */
    private boolean CheckGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(getActivity());
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(getActivity(), result,
                        0).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the location client with this fragment as its connection and failure callback, and
     * connects it. onConnected follows once the connection succeeds.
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
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for updates every second at balanced accuracy, but only when fine location is
        // already granted. Otherwise onRequestPermissionsResult requests them after the user
        // grants it.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                ==
                PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi
                    .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stops location updates only while connected, then disconnects, and does both before the view
     * is torn down.
     */
    @Override
    public void onDestroyView() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Handles a single fix: it saves the fix, reverse-geocodes it and closes the progress dialog.
     * It then removes updates, so later fixes come only after a new requestLocationUpdates.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("onLocationChanged", "entered");

        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        latLng = new LatLng(location.getLatitude(), location.getLongitude());

        List<Address> addresses = null;
        // Asks for at most one address. An IOException leaves addresses null, and address and
        // city1 then keep their earlier values.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        origin = latitude + "," + longitude;

        // Latitude and longitude go to two separate preference files, each named by its own key,
        // and getSellersByRadius reads them back.
        myPrefsh1 = getLat();
        SharedPreferences.Editor editor = myPrefsh1.edit();
        editor.putString(getString(R.string.latitude_preference_file_key), String.valueOf(latitude));
        // This read happens before commit, so it logs the value stored by the previous fix, not
        // the one just put.
        String savedLatitude = myPrefsh1.getString(getString(R.string.latitude_preference_file_key), "");
        Log.i("Alex, User Details", "unit" + savedLatitude);
        editor.commit();

        myPrefsh2 = getLng();
        SharedPreferences.Editor editor2 = myPrefsh2.edit();
        editor2.putString(getString(R.string.longitude_preference_file_key), String.valueOf(longitude));
        String savedLongitude = myPrefsh2.getString(getString(R.string.longitude_preference_file_key), "");
        Log.i("Alex, User Details", "unit" + savedLongitude);
        editor2.commit();

        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0);
            city1 = addresses.get(0).getLocality();
        }

        if (dialog.isShowing()) {
            dialog.cancel();
        }

        // Removing updates here makes the request one-shot. Later searches reuse the saved
        // coordinates instead of waiting for a new fix.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
        Log.d("onLocationChanged", "Exit");
    }

    /**
     * Returns true if fine location is already granted. Otherwise it starts the system request
     * with MY_PERMISSIONS_REQUEST_LOCATION and returns false. Both rationale branches make the
     * same request, and no explanation is shown.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                !=
                PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled; any other code leads to no action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, build the client if it is missing, or request
                    // updates on the already connected one
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            ==
                            PackageManager.PERMISSION_GRANTED) {

                        // mLocationRequest is built in onConnected, so it is set whenever the
                        // client reports connected. A client that exists but is not yet connected
                        // requests updates itself in onConnected.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        } else if (mGoogleApiClient.isConnected()) {
                            LocationServices.FusedLocationApi
                                    .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        }

                    }

                } else {

                    // Permission denied, Disable the functionality that depends on this permission.
                    Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The file name equals the key string that the create_portfolio click
     * writes into it.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Starts one background search with the given radius string. The results are prepended to
     * m_parts and the list is redrawn on the main thread. Each call starts its own task.
     */
    private void getSellersByRadius(final String dist1) {
        final String s = newString;
        class getNearBySellers extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Results collect here off the main thread and move into m_parts only in
             * onPostExecute, so the adapter's list is changed on the main thread alone.
             */
            private final ArrayList<JobsApplier> found = new ArrayList<JobsApplier>();

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<String, String>();

                // The coordinates are sent exactly as the strings saved by onLocationChanged.
                String latitude = myPrefsh1.getString(getString(R.string.latitude_preference_file_key), "");
                String longitude = myPrefsh2.getString(getString(R.string.longitude_preference_file_key), "");

                // dist1 is passed through as text, e.g. "25" from the default search or the
                // slider's integer value.
                params.put("radius", dist1);
                params.put("latitude", latitude);
                params.put("longitude", longitude);


                try {
                    JSONObject result = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/sellers_by_radius", params, 1);
                    // A missing "response", "data" or seller field throws JSONException, and the
                    // task returns null. Sellers read before the failing entry are still added to
                    // m_parts and shown by displayData.
                    JSONObject jsonObject = (JSONObject) result.get("response");

                    JSONArray sellers = (JSONArray) jsonObject.get("data");
                    for (int i = 0; i < sellers.length(); i++) {
                        JSONObject seller = (JSONObject) sellers.get(i);
                        JobsApplier ja = new JobsApplier();
                        // sl_no numbers sellers from 1 in server order, so the third entry gets 3.
                        ja.sl_no = i + 1;
                        ja.user_id = seller.getInt("user_id");
                        ja.user_name = seller.getString("user_name");
                        ja.phone = seller.getString("user_phone");
                        ja.email = seller.getString("user_email");
                        ja.address = seller.getString("location");
                        ja.cover_img = seller.getString("url1");
                        ja.profile_pic = seller.getString("url");
                        // Inserting at index 0 reverses the server order while sl_no keeps it. For
                        // three sellers returned as A, B, C, the list shows C(3), B(2), A(1). They
                        // join m_parts on the main thread in onPostExecute. This method never clears
                        // m_parts, so callers must clear it before a new search or results pile up.
                        found.add(0, ja);


                    }


                    // The status string is returned only when every seller parsed; otherwise the
                    // task returns null.
                    String apiResponse = jsonObject.getString("status");
                    return apiResponse;
                } catch (JSONException j) {
                    j.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up in the fragment's view, so that view must exist
                // when the task starts.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String apiResponse) {
                super.onPostExecute(apiResponse);
                // dialog here is the ProgressDialog field. Cancelling is skipped if
                // onLocationChanged already closed it.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                progressBar.setVisibility(View.GONE);
                // Prepending at index 0 places the new batch, already reversed, ahead of any rows
                // still in the list.
                m_parts.addAll(0, found);
                displayData();
            }
        }

        getNearBySellers ue = new getNearBySellers();
        ue.execute();

    }

    /**
     * Left empty, like the other click callbacks below except startChatWithSeller, so these clicks
     * do nothing on this screen.
     */
    @Override
    public void onCallContractorClick(int user_id, int project_id, String receiver_name) {

    }

    /**
     * Builds a fresh adapter over m_parts with the list_item37 row layout on every call. This
     * replaces the temporary list_item8 adapter that the slider's button installs.
     */
    private void displayData() {

        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item37, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Registers the pair in the background and opens the chat screen at once, without waiting for
     * that request. The selected ids list holds only this receiver as a string, so 7 becomes
     * ["7"].
     */
    @Override
    public void startChatWithSeller(int receiver_id) {
        List<String> idList = new ArrayList<>();
        Log.i("Alex, Contractors", "Inside Start Chat");
        idList.add(String.valueOf(receiver_id));
        addReceiverIdToDatabase(receiver_id);
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);
        // The cast holds because idList was created as an ArrayList.
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) idList);
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);

    }

    /**
     * Posts this user and the receiver to add_chat_user, and the result only drives the progress
     * bar. A missing status or message makes parsing throw, and the task then returns null.
     */
    private void addReceiverIdToDatabase(final int receiver_id) {
        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Captured when the task object is created, so it is the hirer_id set in onCreateView.
             */
            int userid = hirer_id;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(getActivity());

                HashMap<String, String> params = new HashMap<String, String>();

                // Both ids go out as decimal strings, e.g. hirer 42 and receiver 7 send user_id
                // "42" and receiver_id "7".
                params.put("user_id", String.valueOf(userid));
                params.put("receiver_id", String.valueOf(receiver_id));

                try {
                    JSONObject result = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_chat_user", params, 1);
                    JSONObject jsonObject = (JSONObject) result.get("response");
                    // getInt throws JSONException when status is absent or not numeric, which ends
                    // the task with null; the value itself is dropped.
                    jsonObject.getInt("status");
                    String apiResponse = jsonObject.getString("message");
                    String str = result.toString();
                    Log.i("Alex, web response", str);
                    return apiResponse;
                } catch (JSONException j) {
                    j.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String apiResponse) {
                super.onPostExecute(apiResponse);
                progressBar.setVisibility(View.GONE);

            }
        }

        AddUser ue = new AddUser();
        ue.execute();

    }

    /**
     * No body, so this action does nothing on this screen.
     */
    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass appc) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass appc) {

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass appc) {

    }

    @Override
    public void onSendWorkOffer(int projectId, int sellerId, int hirerId) {

    }

    @Override
    public void onSendEstimationClicked(int registeredUserId, int contractorId) {

    }
    @Override
    public void onShareEstimationClicked(int registeredUserId, int contractorId) {

    }

    @Override
    public void onShowFilesClicked(int project_id) {

    }

    @Override
    public void onShowMapClicked(int project_id) {

    }

    /**
     * Preference file named after the seller_id string, the same string the list click uses as its
     * key.
     */
    private SharedPreferences getSharedpreferences4() {
        return getActivity().getSharedPreferences(getString(R.string.seller_id), Context.MODE_PRIVATE);

    }

    /**
     * Latitude is kept in a file named by its own key string, and getLng does the same for
     * longitude.
     */
    private SharedPreferences getLat() {
        return getActivity().getSharedPreferences(getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);

    }

    private SharedPreferences getLng() {
        return getActivity().getSharedPreferences(getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);

    }

}
