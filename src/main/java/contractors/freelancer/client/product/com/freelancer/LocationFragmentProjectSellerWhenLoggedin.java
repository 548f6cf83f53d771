/*
 * Shows contractors near the user's location within a chosen distance, and opens their details or
 * a chat with them. onCreateView builds the list and the distance dialog, connects a Google
 * location client and starts a first search with radius "25". onConnected and onLocationChanged
 * each store the fix as strings in two private preference files. The search task reads those
 * files, posts them with the radius to a web service, and hands the parsed rows to the main
 * thread, where they join m_parts behind the list adapter. The chat callback registers the user
 * pair on the server and opens the chat screen.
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
 * The fragment itself is the connection callback, the failure listener and the location listener
 * for its GoogleApiClient, and it implements the two click-listener interfaces.
 */
public class LocationFragmentProjectSellerWhenLoggedin extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, MyCustomClickListener10, MyCustomClickListener11 {

    private int PROXIMITY_RADIUS = 2000;
    /**
     * Request code passed to startResolutionForResult, so the hosting activity can recognise the
     * resolution result.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Backing list for every adapter set on the list view. It is changed only on the main thread:
     * cleared by the Save button and filled in onPostExecute.
     */
    private ArrayList<JobsApplier> m_parts = new ArrayList<>();
    ListView listView;
    private SellerListAdapter m_adapter;
    View view;

    String newString;

    LatLng latLng;
    private GoogleMap mMap;

    Marker mCurrLocationMarker;
    Location mLastLocation;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * The last fix in degrees, 0.0 until onConnected or onLocationChanged sets them.
     */
    double latitude;
    double longitude;
    /**
     * The fix as "lat,lng", built by string concatenation of the two doubles.
     */
    String origin;
    String address;
    String city1;

    String personName;
    String personPhotoUrl;
    private String sharedPrefKey;
    private SharedPreferences sharedPref;
    SharedPreferences sharedPref4;
    private SharedPreferences myPrefsh1;
    private SharedPreferences myPrefsh2;
    String sharedPrefKey4;
    ProgressDialog dialog;

    /**
     * Set only in onLocationChanged, and copied into latitude and longitude there.
     */
    private double currentLatitude;
    private double currentLongitude;
    TextView go;
    TextView tvLatlong;
    Button button;
    EditText city;
    TextView change;
    TextView distance;
    TextView next;
    private ImageView settings;
    /**
     * bidder_id and hirer_id both take the logged-in user's id; AddUser sends hirer_id as user_id.
     */
    int bidder_id;

    int hirer_id;
    TextView create_portfolio;
    String value;
    private ArrayList<LoginDBClass> lac;
    /**
     * User id parsed from the session; it keeps the int default 0 if the session list is empty.
     */
    private int cont_id;

    SessionManager sm;

    String userType;
    String userEmail;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.posted_project_freelancer21,container,false);

        // The extras are null when the activity was started without any. newString is then null.
        Bundle extras = getActivity().getIntent().getExtras();
        listView = (ListView) view.findViewById(R.id.listView112);
        settings = (ImageView) view.findViewById(R.id.settings);


        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());

        lac = sm.getUserId();


        // When the session returns several entries, the last one wins. Integer.parseInt throws
        // NumberFormatException if a stored id is not numeric.
        for (LoginDBClass ld : lac)
        {
            cont_id = Integer.parseInt(ld.getUser_id());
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
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sharedPref = getSharedpreferences();
        sharedPref4 = getSharedpreferences4();


        // buildGoogleApiClient assigns mGoogleApiClient before returning and starts the
        // connection. The outcome arrives later in onConnected or onConnectionFailed.
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        else
            Toast.makeText(getActivity(), "Not connected...", Toast.LENGTH_SHORT).show();

        // Must be set before onConnected runs, because onConnected passes it to
        // requestLocationUpdates when there is no cached fix.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000); // 1 second, in milliseconds


        // This lookup replaces the earlier one, so the listeners and adapters below use the view
        // with id listview112.
        listView = (ListView) view.findViewById(R.id.listview112);

        create_portfolio = (TextView) view.findViewById(R.id.create_portfolio);


        create_portfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivityW.class);
                intent.putExtra("jobs",value);
                intent.putExtra("res_seller","seller_r");
                sharedPrefKey = getResources().getString(R.string.user_entry_frag_preference_file_key);
                SharedPreferences.Editor editor5 = sharedPref.edit();
                // The value "seller_r" is stored under a key equal to the preference file's own
                // name. commit writes it synchronously, before LoginActivityW is started.
                editor5.putString(getString(R.string.user_entry_frag_preference_file_key),"seller_r");
                editor5.commit();
                startActivity(intent);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

                // Items are the JobsApplier rows built by the search task; the row's user_id is
                // the seller id.
                JobsApplier jobsApplier_details = (JobsApplier) parent.getItemAtPosition(pos);

                int seller_id = jobsApplier_details.getUser_id();


                // The seller id is passed twice as extras, as seller_id and project_bidder_id, and
                // is also saved in the seller_id preference file.
                Intent intent3 = new Intent(getActivity(), DraftDemo3AA.class);
                intent3.putExtra("seller_id", seller_id );
                sharedPrefKey4 = getResources().getString(R.string.seller_id);
                SharedPreferences.Editor editor4 = sharedPref4.edit();
                editor4.putInt(getString(R.string.seller_id),seller_id);
                editor4.commit();

                intent3.putExtra("project_bidder_id", seller_id);

                startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local Dialog shadows the ProgressDialog field, so dialog.cancel() inside
                // the Save handler closes the distance dialog.
                final Dialog dialog=new Dialog(getActivity());

                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);

                BubbleSeekBar bubbleSeekBar1=(BubbleSeekBar)dialog.findViewById(R.id.demo_3_seek_bar_2);
                // Starts at 25, the same radius as the first search in onCreateView.
                bubbleSeekBar1.setProgress(25f);
                bubbleSeekBar1.getMin();
                bubbleSeekBar1.getMax();

                bubbleSeekBar1.setBubbleColor(getResources().getColor(R.color.middlegrey));
                bubbleSeekBar1.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                bubbleSeekBar1.setTrackColor(getResources().getColor(R.color.red1));
                bubbleSeekBar1.setThumbColor(getResources().getColor(R.color.orange1));
                bubbleSeekBar1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                        // On release the integer progress is saved as text, for example 40 becomes
                        // "40", under distance_fragment_saving in the user-entry preferences. No
                        // new search starts here; only Save runs one.
                        int radius=bubbleSeekBar.getProgress();

                        Toast.makeText(getContext(),"Distance Selected"+bubbleSeekBar.getProgress(),Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = sharedPref.edit();
                    if(sharedPref.getString(getString(R.string.distance_fragment_saving), "") != null)
                    {
                        editor.remove(getString(R.string.distance_fragment_saving));
                    }
                    editor.putString(getString(R.string.distance_fragment_saving), (String.valueOf(radius)));
                    editor.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });

                // Save reads the slider's current progress directly and does not read the stored
                // preference.
                TextView save=(TextView)dialog.findViewById(R.id.button1);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The distance the slider shows, 25 until it is moved.
                        String radius1 = String.valueOf(bubbleSeekBar1.getProgress());

                        // m_parts must be emptied before a new search, because each search only
                        // adds rows. An empty adapter is set at once so the old rows disappear
                        // while the request runs.
                        m_parts.clear();
                        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item8, m_parts);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);

                        getSellersByRadius(radius1);
                        dialog.cancel();



                    }
                });



                dialog.show();
            }
        });

        // The ProgressDialog field closes when the first search finishes or the first location
        // update arrives, whichever comes first. The cached-fix path in onConnected does not close
        // it.
        dialog.setMessage("Please wait! Searching For Contractors Around You!");
        dialog.show();

        // The task reads the coordinates from preferences when it runs in the background. The
        // search can start before onConnected stores a fix, and then it uses coordinates saved
        // earlier.
        getSellersByRadius("25");




        return view;
    }



    /**
     * Runs once the client connects. It uses either the cached fix or, if there is none, periodic
     * updates.
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        // Without either location permission it returns at once: no fix is stored and no updates
        // are requested. Permission is not requested here.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted
            return;
        }

        // This local variable shadows the mLastLocation field, so the field is not set here.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        // With no cached fix, updates are requested using mLocationRequest, and each fix then
        // arrives in onLocationChanged.
        if (mLastLocation == null){
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else{
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
            Geocoder geocoder=null;
            List<Address> addresses=null;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());

            try {
                // At most one result is asked for. An IOException leaves addresses null, which
                // leads to the toast below.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For example, latitude 1.5 and longitude 2.25 give "1.5,2.25".
            origin = (latitude)+","+(longitude);


            // Each coordinate has its own preference file, keyed by the file's own name. It is
            // stored as a String so the search task can put it straight into the request
            // parameters.
            myPrefsh1 = getLat();
            SharedPreferences.Editor editor2 = myPrefsh1.edit();

            editor2.putString(getString(R.string.latitude_preference_file_key), (String.valueOf(latitude)));



            Log.i("Alex, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));

            editor2.commit();

            myPrefsh2 = getLng();
            SharedPreferences.Editor editor3 = myPrefsh2.edit();

            editor3.putString(getString(R.string.longitude_preference_file_key), (String.valueOf(longitude)));

            Log.i("Alex, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));

            editor3.commit();


            // A null list (geocoder failure) and an empty list (no match) both end in the toast,
            // and address and city1 keep their old values.
            if (addresses != null && !addresses.isEmpty())
            {

                address = addresses.get(0).getAddressLine(0);
                city1 = addresses.get(0).getLocality();

            }
            else
                Toast.makeText(getActivity(), "Oops! Network Issue! Try Again", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Registers this fragment for connection callbacks and failures, adds the LocationServices API
     * and connects right away.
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
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure opens the system resolution screen for the user. Its result goes to
        // the hosting activity under request code 9000, and nothing here retries the connection.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {


            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Location updates are stopped before disconnecting. Removing them needs a connected client,
     * so that step is guarded, while disconnect runs in either case.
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
     * Called for each update until onDestroyView removes them. Each call overwrites the
     * coordinates, origin and the two preference files, but does not start a new search; the list
     * changes only on the next Save.
     */
    @Override
    public void onLocationChanged(Location location) {

        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        latitude = currentLatitude;
        longitude = currentLongitude;

        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Geocoder geocoder=null;
        List<Address> addresses=null;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shows the raw coordinates on every update, which is at most about every 10 seconds at
        // the requested interval.
        Toast.makeText(getActivity(),(currentLatitude)+"  "+(currentLongitude), Toast.LENGTH_LONG).show();

        origin = (latitude)+","+(longitude);


        myPrefsh1 = getLat();
        SharedPreferences.Editor editor2 = myPrefsh1.edit();

        editor2.putString(getString(R.string.latitude_preference_file_key), (String.valueOf(latitude)));



        Log.i("Alex, User Details", "unit" + myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));

        editor2.commit();

        myPrefsh2 = getLng();
        SharedPreferences.Editor editor3 = myPrefsh2.edit();

        editor3.putString(getString(R.string.longitude_preference_file_key), (String.valueOf(longitude)));

        Log.i("Alex, User Details", "unit" + myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));

        editor3.commit();

        // Unlike onConnected, a failed lookup here shows no toast and keeps the previous address
        // and city1.
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0);
            city1 = addresses.get(0).getLocality();
        }


        // This is the same ProgressDialog that the first search closes, so whichever finishes
        // first closes it.
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }





    /**
     * A private file named by the resource string. The same string is used as the key for the
     * "seller_r" entry.
     */
    private SharedPreferences getSharedpreferences(){

        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);

        return sharedPref;
    }

    /**
     * The radius is sent as text without conversion. The local AsyncTask runs onPreExecute and
     * onPostExecute on the main thread and doInBackground on a worker thread.
     */
    private void getSellersByRadius(final String radius) {

        final String newString = this.newString;


        class getNearBySellers extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;
            /**
             * A per-task buffer, so the worker thread never touches m_parts while the adapter
             * reads it.
             */
            private final ArrayList<JobsApplier> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The same progress bar that AddUser shows and hides.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if(dialog.isShowing()){
                    dialog.cancel();
                }

                progressBar.setVisibility(View.GONE);

                // The new batch goes in front of any rows already in m_parts. If two searches
                // overlap, both batches stay, and the one that finishes later is on top.
                m_parts.addAll(0, found);
                displayData();

            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                HashMap<String, String> params = new HashMap<>();

                // Read when the task runs, so the latest stored fix is used. If nothing is stored
                // yet, getString returns its given default.
                String l1 = myPrefsh1.getString(getString(R.string.latitude_preference_file_key), "");
                String l2 = myPrefsh2.getString(getString(R.string.longitude_preference_file_key), "");


                params.put("radius", radius);
                params.put("latitude", l1);
                params.put("longitude", l2);

                String url_web_service = "https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/sellers_by_radius";

                try {
                    // The expected reply is a "response" object holding "status" and a "data"
                    // array. Each element needs user_id as an int plus user_name, user_phone,
                    // user_email, location, url1 and url. A missing key throws JSONException.
                    JSONObject url = requestHandler.sendPostRequest(url_web_service, params, 1);
                    JSONObject response = (JSONObject) url.get("response");
                    JSONArray responseArray = (JSONArray) response.get("data");

                    for (int i = 0; i < responseArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) responseArray.get(i);
                        JobsApplier objekpasien = new JobsApplier();
                        int sl_noS =i+1;
                        objekpasien.sl_no = sl_noS;

                        objekpasien.user_id = jsonObject.getInt("user_id");
                        objekpasien.user_name = jsonObject.getString("user_name");
                        objekpasien.phone = jsonObject.getString("user_phone");
                        objekpasien.email = jsonObject.getString("user_email");
                        objekpasien.address = jsonObject.getString("location");
                        objekpasien.cover_img = jsonObject.getString("url1");
                        objekpasien.profile_pic = jsonObject.getString("url");


                        // Each row is inserted at the front, so the list shows server order
                        // reversed. With three sellers, the rows read sl_no 3, 2, 1 from the top.
                        // The rows join m_parts on the main thread in onPostExecute.
                        found.add(0, objekpasien);
                    }

                    return response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after a JSONException. onPostExecute ignores the result, so rows parsed
                // before the failure are still shown.
                return null;
            }
        }


        getNearBySellers nearBySellers = new getNearBySellers();
        nearBySellers.execute();
    }





    /**
     * Builds a new adapter over m_parts with row layout list_item37, while the Save handler's
     * emptying adapter uses list_item8.
     */
    private void displayData() {

        m_adapter = new SellerListAdapter(getActivity(), R.layout.list_item37, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    /**
     * The argument is used as the seller id (receiver_id). Registration runs in the background,
     * and the chat screen opens without waiting for it.
     */
    @Override
    public void startChatWithSeller(int hashMapset) {

        final int hashMapvalue = hashMapset;

        List<String> selectedIds = new ArrayList<>();
        Log.i("Alex, Contractors", "Inside Start Chat");
        // The id goes in as a String because the extra is a string array list. The cast below
        // holds because selectedIds was created as an ArrayList.
        selectedIds.add(String.valueOf(hashMapvalue));


        addReceiverIdToDatabase(hashMapvalue);


        // The distinct flag comes from PreferenceUtils and is passed on as mIsDistinct.
        boolean distinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);

        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) selectedIds);
        intent.putExtra("mIsDistinct", distinct);
        startActivity(intent);
    }



    /**
     * This and the remaining interface callbacks in this class have empty bodies; of these
     * listener methods, only startChatWithSeller does anything.
     */
    @Override
    public void onCallContractorClick(int hashMapset, int bidder_hashMapset, String cost_hashMapset) {


    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass item_information) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass item_information) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass item_information) {

    }

    @Override
    public void onSendEstimationClicked(int hashMapset, int bidder_hashMapset) {

    }

    @Override
    public void onSendWorkOffer(int contractor_id1, int bidder_id1, int job_id) {


    }

    @Override
    public void onShareEstimationClicked(int contractor_id1, int bidder_id1) {

    }

    @Override
    public void onShowFilesClicked(int contractor_id1) {

    }

    @Override
    public void onShowMapClicked(int list_items_id) {

    }


    /**
     * Posts the logged-in user's id and the seller id to add_chat_user, showing the shared
     * progress bar while the request runs.
     */
    private void addReceiverIdToDatabase(final int seller_id)
    {


        class AddUser extends AsyncTask<Void, Void, String>
        {
            int hirer_id1;
            private ProgressBar progressBar;

            {
                // The instance initializer copies hirer_id on the main thread when the task is
                // created, so the worker thread reads a fixed value.
                hirer_id1 = hirer_id;

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Hiding here also hides the bar if a seller search is still running, since both
                // tasks use the same view.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getActivity());
                String message1 = null;
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(hirer_id1));
                params.put("receiver_id", String.valueOf(seller_id));
                String url_web_service = "https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/add_chat_user";

                try {
                    JSONObject url = requestHandler.sendPostRequest(url_web_service, params, 1);
                    JSONObject regestation_response = (JSONObject)url.get("response");
                    int message2 = regestation_response.getInt("status");
                    // The server's message is returned, but onPostExecute only hides the progress
                    // bar.
                    message1 = regestation_response.getString("message");
                    Log.i("Alex, web response", url.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Null when the reply cannot be parsed.
                return message1;
            }
        }

        AddUser addUser = new AddUser();
        addUser.execute();
    }


    /**
     * A private file named by the seller_id resource; the row click stores the chosen seller's id
     * in it under that same name.
     */
    private SharedPreferences getSharedpreferences4(){

        SharedPreferences sharedPref4 = getActivity().getSharedPreferences(
                getString(R.string.seller_id), Context.MODE_PRIVATE);
        return sharedPref4;
    }





    /**
     * A private file that holds only the latitude string, under a key equal to the file name.
     */
    private SharedPreferences getLat(){

        SharedPreferences myPrefsh1 = getActivity().getSharedPreferences(
                getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);
        return myPrefsh1;
    }

    /**
     * A private file that holds only the longitude string, under a key equal to the file name.
     */
    private SharedPreferences getLng(){

        SharedPreferences myPrefsh2 = getActivity().getSharedPreferences(
                getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);
        return myPrefsh2;
    }





}
