/*
 * Lists sellers near the device for the signed-in user, fetching them by radius from a web service
 * and opening a seller's detail or chat screen on request. onCreateView reads the session user id,
 * builds and connects a Play services location client, then immediately runs a 25-radius search
 * with whatever latitude and longitude strings are already in two preference files. onConnected
 * and onLocationChanged write each new fix into those same files, and every later search reads
 * them back on a background thread. A slider dialog reruns the search with a chosen radius.
 * startChatWithSeller registers the chat pairing on the server and opens the chat screen.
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
 * Implements both click-listener interfaces, but startChatWithSeller is the only callback that
 * does any work; the others have empty bodies.
 */
public class LocationFragmentProjectSellerR extends Fragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, MyCustomClickListener10,
        MyCustomClickListener11

{
    View view;
    TextView tvLatlong, next, create_portfolio, change, go, distance;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    private LocationRequest mLocationRequest;
    private double currentLatitude, currentLongitude;
    double latitude, longitude;
    String address, city1, userEmail, userType, personPhotoUrl, personName;
    EditText city;
    String value;
    /**
     * Both ids are set to the signed-in user's id; hirer_id is later sent as the sender in the
     * add-chat-user request.
     */
    int bidder_id, hirer_id;
    /**
     * Holds the id of the last entry in the session's user list, or 0 if that list is empty.
     */
    private int cont_id;
    /**
     * Backing list shared by every adapter this fragment builds; a slider search clears it, and
     * search results are added to it on the main thread.
     */
    private ArrayList<JobsApplier> m_parts = new ArrayList<JobsApplier>();
    private SellerListAdapter m_adapter;
    ListView listView;
    LatLng latLng;
    /**
     * Progress dialog for the first search; it is cancelled by whichever comes first, search
     * results or a location update.
     */
    ProgressDialog dialog;
    String newString;
    private int PROXIMITY_RADIUS = 2000;
    Button button;
    /**
     * sharedPref is the user-entry file where the last slider distance is saved; myPrefsh1 and
     * myPrefsh2 are the latitude and longitude files the search reads.
     */
    private SharedPreferences sharedPref, myPrefsh1, myPrefsh2;
    private ImageView settings;
    SharedPreferences sharedPref4;
    String sharedPrefKey4;
    private ArrayList<LoginDBClass> lac;
    SessionManager sm;
    private String sharedPrefKey;
    SharedPreferences longitudePref,latitudePref;
    String origin;
    /**
     * Request code handed to the Play services resolution activity when a connection attempt
     * fails.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {



        view = inflater.inflate(R.layout.posted_project_freelancer21, container, false);
        // Extras come from the hosting activity's intent, not from fragment arguments, so they are
        // null when that activity was started without any.
        Bundle extras = getActivity().getIntent().getExtras();
        listView = (ListView) view.findViewById(R.id.listView112);
        settings = (ImageView)view.findViewById(R.id.settings);
        if(extras == null) {

            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Only the last entry survives the loop. A non-numeric user id makes parseInt throw
        // NumberFormatException.
        for (LoginDBClass gettingId : lac) {
            cont_id = Integer.parseInt(gettingId.getUser_id());
        }
        bidder_id = cont_id;
        hirer_id = cont_id;
        dialog = new ProgressDialog(getActivity());


        sharedPref = getSharedpreferences();
        // myPrefsh1 and myPrefsh2 must be assigned before the search at the end of this method,
        // because its background task reads coordinates from them.
        myPrefsh1 = getLat();
        myPrefsh2 = getLng();
        value = getActivity().getIntent().getStringExtra("jobs");
        dialog = new ProgressDialog(getActivity());
        if(extras == null) {

            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sharedPref = getSharedpreferences();
        sharedPref4 = getSharedpreferences4();

        // buildGoogleApiClient both builds and starts connecting; the outcome arrives later in
        // onConnected or onConnectionFailed.
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(getActivity(), "Not connected...", Toast.LENGTH_SHORT).show();
        }


        // Used only when onConnected finds no cached location: high accuracy, an update about
        // every 10 s, and never faster than every 1 s.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000).setFastestInterval(1000);


        listView.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long itemId)
            {
                // Each row is a JobsApplier from the current adapter, so the position maps
                // straight onto m_parts.
                JobsApplier obj_itemDetails = (JobsApplier)listView.getItemAtPosition(itemPosition);
                int user_id = obj_itemDetails.getUser_id();
                Intent intent = new Intent(LocationFragmentProjectSellerR.this.getActivity(), DraftDemo3AA.class);
                intent.putExtra("seller_id",user_id);

                sharedPrefKey4 = getResources().getString(R.string.seller_id);
                SharedPreferences.Editor editor = sharedPref4.edit();
                // The seller id goes into its own preference file, under a key equal to the file
                // name, as well as into both intent extras.
                editor.putInt(getString(R.string.seller_id), user_id);
                // commit writes synchronously, so the id is saved before startActivity opens the
                // next screen.
                editor.commit();


                intent.putExtra("project_bidder_id",user_id);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local dialog shadows the progress-dialog field, so the cancel in the button
                // handler closes only the slider dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar = dialog.findViewById(R.id.demo_3_seek_bar_2);
                // A starting value of 25 matches the radius of the first search that onCreateView
                // runs.
                bubbleSeekBar.setProgress( 25f);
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
                        // Called when the finger lifts; the progress is saved as text, for example
                        // 40 becomes "40".
                        int value = bubbleSeekBar.getProgress();


                        Toast.makeText(getContext(), "Distance Selected"+bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // The put of the same key in this editor replaces the removal, so after
                        // commit the key holds the new progress.
                        if(sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null){
                            editor.remove(getString(R.string.distance_fragment_saving));
                        }
                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(value));
                        editor.commit();

                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                TextView dialogButton = (TextView) dialog.findViewById(R.id.button1);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The distance the slider shows, 25 until it is moved.
                        String userInputData = String.valueOf(bubbleSeekBar.getProgress());
                        // Clearing the list and attaching an empty adapter hides the old rows
                        // while the new request runs; displayData later swaps in an adapter with a
                        // different row layout.
                        m_parts.clear();
                        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item8, m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);
                        // Radius goes to the server as the slider's integer text, for example
                        // "25".
                        getSellersByRadius(userInputData);
                        dialog.cancel();

                    }
                });

                dialog.show();
            }
        });

        // This refers to the progress-dialog field, because the slider dialog is local to the
        // click handler.
        dialog.setMessage("Please wait! Searching For Contractors Around You!");
        dialog.show();
        // Runs before the location client has reported, so it uses coordinates saved by an earlier
        // session, or empty strings if none were saved.
        getSellersByRadius("25");


        return view;
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {


        // If neither fine nor coarse permission is granted, the method returns and no coordinates
        // are stored or requested.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Returns null when no location is cached; in that case updates are requested and the
        // fixes arrive in onLocationChanged.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (location == null) {

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            //If everything went fine lets get latitude and longitude
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            List<Address> addresses = null;
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

            try {
                // Asks for at most one address; an IOException leaves addresses null, which leads
                // to the network toast below.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Joins the fix as "lat,lng", for example 12.5 and -3.25 give "12.5,-3.25".
            origin = latitude + "," + longitude;

            myPrefsh1 = getLat();
            // Each coordinate is stored as a string in its own file, under a key equal to the file
            // name; getSellersByRadius sends these strings as the latitude and longitude
            // parameters.
            SharedPreferences.Editor editor1 = myPrefsh1.edit();
            editor1.putString(getString(R.string.latitude_preference_file_key),String.valueOf(latitude));
            Log.i("Alex, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key),""));
            editor1.commit();

            myPrefsh2 = getLng();
            SharedPreferences.Editor editor2 = myPrefsh2.edit();
            editor2.putString(getString(R.string.longitude_preference_file_key),String.valueOf(longitude));
            Log.i("Alex, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key),""));
            editor2.commit();

            // The coordinates are already saved by this point, so a failed reverse lookup affects
            // only address and city1.
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
                city1 = addresses.get(0).getLocality();

            } else
                Toast.makeText(getActivity(), "Oops! Network Issue! Try Again", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Registers this fragment for the connection callbacks, adds only the location API, and
     * connects at once.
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
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolvable failure launches the Play services resolution screen, whose result returns
        // to the host activity under code 9000; any other failure is only logged.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            /*
             * If no resolution is available, log the error code.
             */
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onDestroyView() {
        // Location updates can be removed only while the client is connected, so that call is
        // guarded before the client disconnects.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        latitude = currentLatitude;
        longitude = currentLongitude;

        // latLng is filled here only; onConnected does not set it.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());

        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }


        Toast.makeText(getActivity(), currentLatitude + "  " + currentLongitude, Toast.LENGTH_LONG).show();
        origin = latitude + "," + longitude;

        myPrefsh1 = getLat();
        SharedPreferences.Editor editor1 = myPrefsh1.edit();
        editor1.putString(getString(R.string.latitude_preference_file_key),String.valueOf(latitude));
        Log.i("Alex, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key),""));
        editor1.commit();

        myPrefsh2 = getLng();
        SharedPreferences.Editor editor2 = myPrefsh2.edit();
        editor2.putString(getString(R.string.longitude_preference_file_key),String.valueOf(longitude));
        Log.i("Alex, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key),""));
        editor2.commit();
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0);

            city1 = addresses.get(0).getLocality();
        }


        // Closes the first-search progress dialog once a fix arrives, even if the search has not
        // returned yet.
        if(dialog.isShowing()){
            dialog.cancel();
        }

    }


    /**
     * Preference file that holds the last distance chosen on the slider.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Posts radius, latitude and longitude to the sellers-by-radius endpoint, builds JobsApplier
     * rows off the main thread, and shows them once the task finishes.
     */
    private void getSellersByRadius(final String radius1) {

        class getNearBySellers extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Rows are gathered here instead of in m_parts, so the adapter's list is changed only
             * on the main thread.
             */
            private final ArrayList<JobsApplier> found = new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                // Read on the background thread at the time the request is sent, so the search
                // uses the most recent saved fix, or "" if nothing was saved.
                String lat = myPrefsh1.getString(getString(R.string.latitude_preference_file_key),"");
                String lng = myPrefsh2.getString(getString(R.string.longitude_preference_file_key),"");
                String radius1_1 = radius1;
                params.put("radius", radius1_1);
                params.put("latitude", lat);
                params.put("longitude", lng);

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/sellers_by_radius", params,1);
                    // Expects a "response" object holding a "data" array. On a JSONException the
                    // task returns null. onPostExecute still adds the rows parsed before the
                    // failure to m_parts and shows them.
                    JSONObject responseJSON = (JSONObject) jsonObject.get("response");

                    JSONArray jsonArray = (JSONArray) responseJSON.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);

                        JobsApplier myAndroidAppProvider = new JobsApplier();
                        myAndroidAppProvider.sl_no = i+1;
                        // A missing field makes getInt or getString throw JSONException, which
                        // ends the loop at that row.
                        myAndroidAppProvider.user_id = jsonObject1.getInt("user_id");
                        myAndroidAppProvider.user_name = jsonObject1.getString("user_name");
                        myAndroidAppProvider.phone = jsonObject1.getString("user_phone");
                        myAndroidAppProvider.email = jsonObject1.getString("user_email");
                        myAndroidAppProvider.address = jsonObject1.getString("location");

                        myAndroidAppProvider.cover_img = jsonObject1.getString("url1");
                        myAndroidAppProvider.profile_pic = jsonObject1.getString("url");

                        // Each row is inserted at index 0, so the list shows the reverse of server
                        // order. sl_no still counts server order: with 3 results the rows read 3,
                        // 2, 1. The rows join m_parts on the main thread in onPostExecute.
                        found.add(0, myAndroidAppProvider);
                    }

                    // The status string becomes onPostExecute's argument, which the method does
                    // not use.
                    String message = responseJSON.getString("status");

                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if(dialog.isShowing()){
                    dialog.cancel();
                }
                // Inserting at index 0 puts this batch above any rows still in the list. If two
                // searches overlap, the one that finishes last ends up on top, and the cleared
                // list may receive rows from the earlier request.
                m_parts.addAll(0, found);
                displayData();

            }
        }

        // Each call creates a new task; execute() runs AsyncTasks one after another on the shared
        // serial executor.
        getNearBySellers getSellers = new getNearBySellers();
        getSellers.execute();

    }

    private void displayData(){
        // Builds a new adapter around the same m_parts list on every call and uses the list_item37
        // row layout.
        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item37, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass projectsClass) {

    }

    @Override
    public void onShowMapClicked(int jobId) {

    }

    @Override
    public void onShowFilesClicked(int jobId) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass projectsClass) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass projectsClass) {

    }

    @Override
    public void onCallContractorClick(int job_id, int contractor_id, String message) {

    }

    @Override
    public void onSendWorkOffer(int contractor_id, int job_id, int coins) {

    }

    /**
     * Sends the seller id to the chat screen as a one-element string list, together with the
     * distinct-channel flag from PreferenceUtils.
     */
    @Override
    public void startChatWithSeller(final int seller_id1) {
        List<String> selectedIds = new ArrayList<>();

        Log.i("Alex, Contractors", "Inside Start Chat");
        selectedIds.add(String.valueOf(seller_id1));


        // The server registration runs in the background without being awaited, so the chat screen
        // can open before the server replies.
        addReceiverIdToDatabase(seller_id1);
        boolean isDistinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) selectedIds);
        intent.putExtra("mIsDistinct", isDistinct);


        startActivity(intent);



    }

    /**
     * Posts the signed-in user's id and the seller's id to the add-chat-user endpoint; the reply
     * is logged and its message returned, but onPostExecute ignores it.
     */
    private void addReceiverIdToDatabase(final int seller_id1) {

        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Copied when the task is constructed, so it is the session user id set in
             * onCreateView.
             */
            int hirer_id1 = hirer_id;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(hirer_id1));
                params.put("receiver_id", String.valueOf(seller_id1));

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/add_chat_user", params,1);
                    JSONObject responseJSON = (JSONObject) jsonObject.get("response");

                    // status1 is read but not used; only the message is returned.
                    int status1 = responseJSON.getInt("status");
                    String message = responseJSON.getString("message");

                    Log.i("Alex, web response", jsonObject.toString());
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        }

        AddUser save = new AddUser();
        save.execute();

    }


    /**
     * The file name and the key written in the row-click handler are the same seller_id string.
     */
    private SharedPreferences getSharedpreferences4() {
        return getActivity().getSharedPreferences(getString(R.string.seller_id), Context.MODE_PRIVATE);
    }

    /**
     * getLat and getLng each open a file named by the same string used as the key inside it.
     */
    private SharedPreferences getLat() {
        return getActivity().getSharedPreferences(getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getLng() {
        return getActivity().getSharedPreferences(getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);
    }

    @Override
    public void onSendEstimationClicked(int job_id, int contractor_id) {

    }

    @Override
    public void onShareEstimationClicked(int job_id, int seller_id) {

    }

}
