/*
 * Finds the device location through Google Play services' fused location provider, keeps the
 * latitude and longitude as strings in two private preference files, and posts them with a radius
 * to a web service whose returned posts fill a ListView. onCreateView builds and connects the API
 * client, then starts a search at radius "25" right away. Because connecting is asynchronous, that
 * first search reads whatever coordinates were already stored, possibly from an earlier run or
 * empty strings. The coordinates come from onConnected or onLocationChanged, whichever reports
 * first. A settings dialog lets the user pick another radius, which clears the list and searches
 * again, and tapping a row opens PropertySellerProfile for that post.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.xw.repo.BubbleSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the list adapter four times as its click listeners, but every listener callback below
 * has an empty body, so buttons inside rows do nothing here; only the row click set in
 * onCreateView navigates.
 */
public class Buy_Rent_PropertiesByLocationWL extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener,MyCustomClickListener1
        ,MyCustomClickListener2,MyCustomClickListener3,MyCustomClickListener{

    /**
     * Backing list shared by the adapters and the search task; each finished search prepends its
     * batch, and only the settings dialog's button empties it.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    private SellPostCreatedViewAdapter m_adapter;
    private String sharedPrefKey;
    private SharedPreferences sharedPref;
    /**
     * Latitude and longitude preference files; each stores its value under a key equal to the
     * file's own name resource, and the search task reads them from its worker thread.
     */
    private SharedPreferences myPrefsh1;
    private SharedPreferences myPrefsh2;
    /**
     * Holds the id from the last session entry; stays 0 if the session list is empty, and
     * Integer.parseInt throws NumberFormatException on a non-numeric id.
     */
    private int cont_id;
    String userType,personName,personPhotoUrl,userEmail;
    SessionManager sm;
    private ArrayList<LoginDBClass> lac;
    Button button;
    LatLng latLng;
    private int PROXIMITY_RADIUS = 2000;
    double latitude;
    double longitude;
    SharedPreferences latitudePref;
    SharedPreferences longitudePref;
    TextView create_portfolio,distance,change,go,next;
    private ImageView settings;
    EditText city;
    /**
     * Request code for the Play services resolution activity; its result is delivered to the host
     * activity, since startResolutionForResult is called on it.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    private GoogleMap mMap;

    String newString,origin,city1,address;

    View view;
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;

    Location mLastLocation;

    Marker mCurrLocationMarker;

    /**
     * One progress dialog shared by onCreateView, the search task, displayData and
     * onLocationChanged; any of them may cancel it, whichever finishes first.
     */
    ProgressDialog dialog;

    private double currentLatitude;

    private double currentLongitude;

    SharedPreferences sharedPref4;

    String sharedPrefKey4;

    int hirer_id;

    int bidder_id;
    String value;

    TextView tvLatlong;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer21,container,false);

        // Extras come from the host activity's intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();

        listView = (ListView) view.findViewById(R.id.listView112);

        settings = (ImageView)view.findViewById(R.id.settings);

        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());

        lac = sm.getUserId();

        // Every entry overwrites cont_id, so with several session rows the last one wins.
        for (LoginDBClass nde : lac) {

            String csl = (nde.getUser_id());
            cont_id = Integer.parseInt(csl);

        }

        bidder_id = cont_id;

        dialog = new ProgressDialog(getActivity());

        sharedPref = getSharedpreferences();

        myPrefsh1 = getLat();
        myPrefsh2 = getLng();


        latitudePref = getLat();
        longitudePref = getLng();

        // Null when the activity was started without a "jobs" extra.
        value= getActivity().getIntent().getStringExtra("jobs");


        dialog = new ProgressDialog(getActivity());

        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        sharedPref = getSharedpreferences();

        sharedPref4 = getSharedpreferences4();

        buildGoogleApiClient();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

        } else
            Toast.makeText(getActivity(), "Not connected...", Toast.LENGTH_SHORT).show();


        // High accuracy, an update about every 10 s and none faster than 1 s apart; onConnected
        // uses it only when there is no cached last location.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(1000);


        // The row item is cast to PostCreatedClass and handed over as a Serializable "projectObj".
        // The replace is not added to the back stack, so Back does not pop back to this list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object obj  = parent.getItemAtPosition(position);
                PostCreatedClass k = (PostCreatedClass) obj;

                Fragment fragment = new PropertySellerProfile();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putSerializable("projectObj", k);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();

            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local dialog shadows the progress-dialog field, so inside this listener
                // "dialog" means the slider dialog.
                final Dialog dialog = new Dialog(getActivity());

                dialog.setContentView(R.layout.seekbar_demo);

                dialog.setTitle("Distance");

                dialog.setCancelable(true);

                BubbleSeekBar demo3SeekBar2 = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);

                // Starts at 25 to match the radius of the first search.
                demo3SeekBar2.setProgress(25);

                float progressFloatDemo3SeekBar2 = demo3SeekBar2.getMin();

                progressFloatDemo3SeekBar2 = demo3SeekBar2.getMax();

                demo3SeekBar2.setBubbleColor(getResources().getColor(R.color.middlegrey));
                demo3SeekBar2.setSecondTrackColor(getResources().getColor(R.color.colorPrimaryDark));
                demo3SeekBar2.setTrackColor(getResources().getColor(R.color.red1));
                demo3SeekBar2.setThumbColor(getResources().getColor(R.color.orange1));
                demo3SeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                        // On release the value is saved as a string under the distance key in the
                        // user-entry preference file; commit writes synchronously. The search
                        // below takes the slider's value directly, not this saved one.
                        int progress1 = bubbleSeekBar.getProgress();

                        Toast.makeText(getContext(),"Distance Selected"+bubbleSeekBar.getProgress(),Toast.LENGTH_SHORT).show();

                        SharedPreferences.Editor editor = sharedPref.edit();
                        if(sharedPref.getString(getString(R.string.distance_fragment_saving),"") != null)
                            editor.remove(getString(R.string.distance_fragment_saving));


                        editor.putString(getString(R.string.distance_fragment_saving), String.valueOf(progress1));
                        editor.commit();

                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    }
                });

                TextView dialogButton = (TextView) dialog.findViewById(R.id.button1);
                // on click, reload sellers for the saved distance and close the custom dialog
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The distance the slider shows, 25 until it is moved.
                        String distance_selected = String.valueOf(demo3SeekBar2.getProgress());

                        // Clearing first stops the new results from being prepended to the old
                        // ones. This interim adapter uses list_item8; displayData later replaces
                        // it with one using the card layout.
                        m_parts.clear();
                        m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts,
                                Buy_Rent_PropertiesByLocationWL.this, Buy_Rent_PropertiesByLocationWL.this,
                                Buy_Rent_PropertiesByLocationWL.this,Buy_Rent_PropertiesByLocationWL.this);
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);

                        getSellersByRadius(distance_selected);

                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        // The search started next calls onPreExecute synchronously from execute, which replaces
        // this message with "Loading...".
        dialog.setMessage("Please wait! Searching For Contractors Around You!");

        dialog.show();

        getSellersByRadius("25");

        return view;
    }

    ListView listView;

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Without either permission it returns before asking for updates, so no coordinates are
        // stored and searches keep using the saved values or empty strings.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getLastLocation returns a cached fix or null; on null it subscribes this fragment to
        // updates, which arrive in onLocationChanged.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest, this);
        }else {
            //If everything went fine lets get latitude and longitude

            latitude = location.getLatitude();

            longitude = location.getLongitude();



            List<Address> addressList = null;
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // Geocoding runs on the main thread and asks for at most one result; on
                // IOException the list stays null and the toast below is shown.
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Joins the two numbers with a comma, e.g. 12.5 and 77.25 give "12.5,77.25".
            origin = String.valueOf(latitude) + ","+String.valueOf(longitude);

            myPrefsh1 = getLat();
            SharedPreferences.Editor editor = myPrefsh1.edit();
            // Editor changes are not visible to reads until commit, so the log line below prints
            // the previously stored value.
            editor.putString(getString(R.string.latitude_preference_file_key), String.valueOf(latitude));

            Log.i("Alex, User Details", "unit"+myPrefsh1.getString(getString(R.string.latitude_preference_file_key),""));

            editor.commit();

            myPrefsh2 = getLng();
            SharedPreferences.Editor editor2 = myPrefsh2.edit();
            editor2.putString(getString(R.string.longitude_preference_file_key), String.valueOf(longitude));

            Log.i("Alex, User Details", "unit"+myPrefsh2.getString(getString(R.string.longitude_preference_file_key),""));

            editor2.commit();

            // An empty or null result leaves address and city1 unchanged and shows the network
            // toast.
            if (addressList != null && !addressList.isEmpty()) {
                address = addressList.get(0).getAddressLine(0);
                city1 = addressList.get(0).getLocality();

            } else {
                Toast.makeText(getActivity(), "Oops! Network Issue! Try Again", Toast.LENGTH_SHORT).show();

            }

        }
    }
    /**
     * Synchronized on the fragment; registers this fragment for both connection callbacks and the
     * failure callback, adds the location API, and starts connecting.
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

        // A resolvable failure launches the resolution activity; otherwise only the error code is
        // logged and no location will arrive.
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

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onDestroyView() {
        // Updates are removed only while connected before disconnecting, which stops the roughly
        // 10 s updates when the view goes away.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }


    @Override
    public void onLocationChanged(@NonNull Location location) {

        // Runs for every update until onDestroyView, each time overwriting the stored coordinates
        // and showing a toast. It does not start a search; the next search reads these values.
        currentLatitude = location.getLatitude();

        currentLongitude = location.getLongitude();

        latitude = currentLatitude;

        longitude = currentLongitude;

        latLng = new LatLng(location.getLatitude(), location.getLongitude());


        List<Address> addressList = null;
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String str = currentLatitude + "  " + currentLongitude;
        Toast.makeText(getActivity(), str,Toast.LENGTH_LONG).show();

        origin = String.valueOf(latitude) + ","+String.valueOf(longitude);

        myPrefsh1 = getLat();
        SharedPreferences.Editor editor = myPrefsh1.edit();
        editor.putString(getString(R.string.latitude_preference_file_key), String.valueOf(latitude));

        Log.i("Alex, User Details", "unit"+myPrefsh1.getString(getString(R.string.latitude_preference_file_key),""));

        editor.commit();

        myPrefsh2 = getLng();
        SharedPreferences.Editor editor2 = myPrefsh2.edit();
        editor2.putString(getString(R.string.longitude_preference_file_key), String.valueOf(longitude));

        Log.i("Alex, User Details", "unit"+myPrefsh2.getString(getString(R.string.longitude_preference_file_key),""));

        editor2.commit();


        if (addressList != null && !addressList.isEmpty()) {
            address = addressList.get(0).getAddressLine(0);
            city1 = addressList.get(0).getLocality();
        }

        // Cancels the shared progress dialog, which may still be open from onCreateView.
        if(dialog.isShowing())
            dialog.cancel();

    }
    /**
     * Opens the user-entry preference file, where the slider's distance is saved.
     */
    private SharedPreferences getSharedpreferences()
    {
        final SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);

        return prefs;

    }

    /**
     * Sends the stored coordinates with dist as the radius and prepends the results to m_parts;
     * the toast shows dist as kilometres.
     */
    private void getSellersByRadius(final String dist1)
    {

        final String dist = dist1;


        // Local AsyncTask. It reads fragment fields and preferences from the worker thread and
        // fills a local list that onPostExecute adds to m_parts and shows.
        @SuppressLint("StaticFieldLeak") class RegisterUser extends AsyncTask<Void, Void, String> {

            /**
             * Filled only on the worker thread and read in onPostExecute, which AsyncTask runs
             * after doInBackground has finished.
             */
            private final ArrayList<PostCreatedClass> parts = new ArrayList<PostCreatedClass>();


            @Override
            protected String doInBackground (Void...voids)
            {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController
                        .getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                // Empty strings are sent when no coordinate has been stored yet.
                String latitude = myPrefsh1.getString(getString(R.string.latitude_preference_file_key),"");

                String longitude = myPrefsh2.getString(getString(R.string.longitude_preference_file_key),"");

                int user_id = bidder_id;

                String radius = dist;

                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("radius", radius);
                params.put("user_id", "010101");

                // getActivity can be null if the fragment was detached while the task runs, so the
                // toast is skipped; it is posted to the UI thread because toasts cannot be shown
                // from this worker.
                final Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Toast.makeText(activity,"Searching Jobs within Distance"+dist+"km",Toast.LENGTH_SHORT).show();
                        }
                    });


                //returning the response status
                String result = null;

                try
                {
                    JSONObject json = requestHandler.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/created_projects_sell", params,1);


                    // A missing key in any element throws here and ends parsing. Elements already
                    // added still reach m_parts and result stays null.
                    JSONObject responseoffer = json.getJSONObject("response");

                    JSONArray json111 = responseoffer.getJSONArray("data");

                    int slNo;

                    // slNo counts from 1 in server order, but each element is inserted at index 0,
                    // which reverses the order: elements A, B, C become C (slNo 3), B (2), A (1).
                    for (int i = 0; i < json111.length(); ++i) {

                        PostCreatedClass map = new PostCreatedClass();

                        JSONObject jElement = json111.getJSONObject(i);

                        slNo = i + 1;

                        map.slNo = (slNo);

                        map.projectId = (jElement.getInt("id"));

                        map.projectTitle = (jElement.getString("subject_line"));

                        map.description = (jElement.getString("description"));

                        map.budgetRange = (jElement.getString("price"));

                        map.days = (jElement.getString("days"));

                        map.hirer_id = (jElement.getInt("hirer_id"));

                        map.custom_input = (jElement.getInt("custom_input"));

                        map.custom_input_hour = (jElement.getInt("custom_input_hour"));

                        map.flag_type = (jElement.getInt("flag_type"));

                        map.link = (jElement.getString("link"));

                        map.client = (jElement.getString("CLIENT"));

                        map.url = (jElement.getString("url"));

                        map.location = (jElement.getString("user_location"));

                        // Bids are not sent by this endpoint, so each post gets an empty string.
                        map.bids = ("");

                        map.post_type = (jElement.getString("post_type"));


                        parts.add(0,map);


                    }

                    // The status is returned, but onPostExecute does not use it; the list is shown
                    // either way.
                    result = responseoffer.getString("status");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                dialog.setMessage("Loading...");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);

                // Prepends the whole batch so the newest search sits above any rows already in the
                // list.
                m_parts.addAll(0, parts);
                displayData();

                if(dialog.isShowing())
                    dialog.cancel();

            }
        }
        RegisterUser ue = new RegisterUser();
        ue.execute();
    }

    /**
     * Builds a new adapter over m_parts on each call. When the fragment is detached it skips the
     * list but still cancels the progress dialog.
     */
    private void displayData()
    {
        if (getActivity() != null) {
            m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.property_created_cardview, m_parts,
                    Buy_Rent_PropertiesByLocationWL.this,Buy_Rent_PropertiesByLocationWL.this,
                    Buy_Rent_PropertiesByLocationWL.this,Buy_Rent_PropertiesByLocationWL.this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            m_adapter.notifyDataSetChanged();
        }

        dialog.cancel();
    }

    @Override
    public void onMyClickListener1(int position) {

    }

    @Override
    public void editOnButtonClick(int position) {

    }

    @Override
    public void DraftOnButtonClick(int position) {

    }

    @Override
    public void publishOnButtonClick(int position) {

    }


    /**
     * Opens the preference file named by the seller_id resource; onCreateView keeps it in
     * sharedPref4.
     */
    private SharedPreferences getSharedpreferences4()
    {

        final SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(R.string.seller_id), Context.MODE_PRIVATE);

        return prefs;
    }

    @Override
    public void onMyClickListener2(int position) {

    }

    /**
     * The latitude file name and the key used inside it are the same string resource; getLng below
     * follows the same pattern for longitude.
     */
    private SharedPreferences getLat()
    {

        final SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);

        return prefs;
    }
    private SharedPreferences getLng()
    {

        final SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);

        return prefs;
    }

    @Override
    public void onAwardButtonClick(int position, String bidderName, int bidderRating, int bidder_id) {

    }

    @Override
    public void onStartButtonClick(int position, int bidderRating, int bidder_id, int bidPrice) {

    }

    @Override
    public void onMyClickListener3(int position) {

    }

    @Override
    public void CancelOnButtonClick(int position) {

    }

    @Override
    public void onCustomClickListener(int position) {

    }

    @Override
    public void onMyClickListener4(int position) {

    }
}
