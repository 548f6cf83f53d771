/*
 * Finds the device's position through the Google Play services fused location provider, sends it
 * with the typed city to a web service, and lists the sell posts it returns. onCreateView builds
 * and connects the client, asks for fine-location permission on API 23 and up, and shows a
 * progress dialog. onConnected requests updates once the permission is held. The first
 * onLocationChanged stores latitude and longitude, reverse-geocodes them, starts getNearBySellers
 * and stops updates. The fetch parses rows on a background thread, then prepends them to m_parts
 * and rebuilds the adapter on the UI thread. Tapping a row swaps in PropertySellerProfile with
 * that row.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Rent_PropertiesWL extends Fragment implements MyCustomClickListener, MyCustomClickListener1, MyCustomClickListener2, MyCustomClickListener3, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Replaced with a new adapter on every displayData call rather than updated in place.
     */
    private SellPostCreatedViewAdapter m_adapter;
    /**
     * Backs the list. It is never cleared in the shown code, so each completed fetch puts its rows
     * in front of those from earlier fetches.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    private ArrayList<UserProfile> m_parts1 = new ArrayList<UserProfile>();

    String newString;
    View view;
    String value;
    ProgressDialog dialog;
    ListView listView;
    EditText city;
    String userType;
    String userEmail;
    int hirer_id;
    int bidder_id;


    TextView change;
     TextView go;
     TextView next;
     TextView create_portfolio;
     TextView distance;

     Button button;

     String address;
    String city1;
    double latitude;
    double longitude;
    private int PROXIMITY_RADIUS = 2000;
    TextView tvLatlong;
    private GoogleMap mMap;


    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    private Runnable viewParts;
    private SharedPreferences sharedPref;
    private String sharedPrefKey;
    String personPhotoUrl;
    String personName;
    SharedPreferences sharedPref4;
    String sharedPrefKey4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer_seller, container, false);
        value = getActivity().getIntent().getStringExtra("jobs");
        dialog = new ProgressDialog(getActivity());
        // With no extras on the activity's intent, newString is null; otherwise it is the
        // "skill_passed" extra, which may itself be null.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        sharedPref = getSharedpreferences();
        sharedPref4 = getSharedpreferences4();

        // The client has to exist before the null check further down, which only toasts when
        // building it left no client.
        buildGoogleApiClient();

        listView = (ListView) view.findViewById(R.id.listview112);
        city = (EditText)view.findViewById(R.id.city);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id){

                // The item is the PostCreatedClass that getNearBySellers built for that row.
                PostCreatedClass relatedProject = (PostCreatedClass) parent.getItemAtPosition(position);
                Fragment projectProperties = new PropertySellerProfile();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                // putSerializable accepts only a Serializable, so PostCreatedClass has to
                // implement it for this to compile.
                bundle.putSerializable("projectObj", relatedProject);
                projectProperties.setArguments(bundle);
                // Without addToBackStack, replace removes this fragment, and its onDestroy then
                // stops location updates and disconnects the client.
                fragmentTransaction.replace(R.id.content_frame, projectProperties);
                fragmentTransaction.commit();

        }
        });
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }else
            Toast.makeText(getActivity(),"Not connected...",Toast.LENGTH_SHORT).show();

        // Runtime permission prompts exist from API 23; on older versions the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }
        // The dialog stays up until the first location fix, a failed connection, or the end of the
        // fetch closes it.
        dialog.setMessage("Please wait! Searching For Contractors Around You!");
        dialog.show();

        return view;
    }
    /**
     * Registers this fragment for connection and failure callbacks. connect returns at once, and
     * the result arrives later in onConnected or onConnectionFailed.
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
    public void onDestroy() {
        // The fused location API needs a connected client, so updates are removed only when it is
        // connected, while disconnect is called whenever a client exists.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }
    @Override
    public void onConnected(Bundle bundle) {
        // Asks for a fix about every 1000 ms at balanced power. Only the first fix is used,
        // because onLocationChanged removes updates after handling it.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Updates start here only if the permission is already held. If it is granted later,
        // onRequestPermissionsResult makes the request instead.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    LatLng latLng;
    String origin;
    @Override
    public void onLocationChanged(Location location) {

        Log.d("onLocationChanged", "entered");

        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }

        // These fields carry the fix to getNearBySellers, whose background step reads them.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        List<Address> addresses = null;

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // A blocking lookup for at most one address. An IOException leaves addresses null,
            // which the check below handles.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For example, latitude 12.5 and longitude 77.25 give "12.5,77.25".
        origin = latitude+","+longitude;
        // The geocoder may fail or find no address for this position
        if (addresses != null && !addresses.isEmpty()) {
            // When no address is found, address and city1 keep their earlier values, which are
            // null before the first successful lookup.
            address = addresses.get(0).getAddressLine(0);
            city1 = addresses.get(0).getLocality();
        }
        // The dialog closes as soon as a fix arrives, before the fetch starts. onPreExecute does
        // not show it again.
        if(dialog.isShowing())
            dialog.cancel();

        // Runs after latitude and longitude are set, so the request carries this fix.
        getNearBySellers();
        //stop location updates
        if (mGoogleApiClient != null) {
            // After this, another fetch happens only if updates are requested again.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
        Log.d("onLocationChanged", "Exit");
    }

    /**
     * Returns true when fine location is already granted. Otherwise it asks the system for it
     * under request code 99 and returns false, and both branches send the same request.
     */
    public boolean checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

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
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The client is rebuilt only if it does not exist. An existing connected
                        // client gets its location updates requested here.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();

                        } else if (mGoogleApiClient.isConnected()) {
                            // mLocationRequest is created in onConnected, so it is set whenever
                            // the client is connected.
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"permission denied",Toast.LENGTH_LONG).show();

                }
            }

        }
    }
    /**
     * Reads a preference file private to the app, named by a string resource.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    /**
     * Declares a local AsyncTask and starts a new instance on each call, so each fix that reaches
     * here sends one request.
     */
    public void getNearBySellers(){
        class RegisterUser extends AsyncTask<Void,Void,String> {
            /**
             * Filled on the background thread and read only in onPostExecute, which runs on the UI
             * thread.
             */
            private ArrayList<PostCreatedClass> rows = new ArrayList<PostCreatedClass>();

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                String latitude1 = String.valueOf(latitude);
                String longitude1 = String.valueOf(longitude);
                String city2 = city.getText().toString();
                // Sends three form fields. Coordinates go as Java's decimal text, for example 12.5
                // becomes "12.5".
                HashMap<String,String> params1 = new HashMap<>();
                params1.put("latitude", latitude1);
                params1.put("longitude", longitude1);
                params1.put("city", city2);

                try {

                    // The reply must look like {"response": {"status": ..., "data": [...]}}. Each
                    // entry needs every key read below. A missing key throws JSONException, which
                    // makes this return null, but rows added before it stay in rows.
                    JSONObject result = ruc.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/projects_Sell_by_city",params1,1);
                    JSONObject finalResult = (JSONObject) result.get("response");
                    JSONArray result1 = (JSONArray) finalResult.get("data");

                    for(int i = 0;i < result1.length();i++){
                        JSONObject json_data = (JSONObject) result1.get(i);
                        PostCreatedClass relatedProject = new PostCreatedClass();
                        // slNo is the 1-based position in the reply, for example 1 for the first
                        // entry.
                        relatedProject.slNo = i+1;
                        relatedProject.projectId = json_data.getInt("id");
                        relatedProject.projectTitle = json_data.getString("subject_line");
                        relatedProject.description = json_data.getString("description");
                        relatedProject.budgetRange = json_data.getString("price");
                        relatedProject.days = json_data.getString("days");
                        relatedProject.hirer_id = json_data.getInt("hirer_id");
                        relatedProject.custom_input = json_data.getInt("custom_input");
                        relatedProject.custom_input_hour = json_data.getInt("custom_input_hour");
                        relatedProject.flag_type = json_data.getInt("flag_type");
                        relatedProject.link = json_data.getString("link");
                        relatedProject.client = json_data.getString("CLIENT");
                        relatedProject.url = json_data.getString("url");
                        relatedProject.location = json_data.getString("user_location");
                        // The reply carries no bids, so the field is set to an empty string.
                        relatedProject.bids = "";
                        relatedProject.post_type = json_data.getString("post_type");
                        // Inserting at index 0 reverses the reply. Entries A, B, C (slNo 1, 2, 3)
                        // end up as C, B, A.
                        rows.add(0, relatedProject);
                    }
                    // The status string is returned, but onPostExecute passes it only to super and
                    // never tests it.
                    return finalResult.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                // Only stops taps outside the dialog from closing it.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Prepends the whole batch. For example, m_parts [X] plus rows [C, B, A] gives [C,
                // B, A, X].
                m_parts.addAll(0, rows);
                // Runs after addAll so the new adapter is built over the full list.
                displayData();
                if(dialog.isShowing())
                    dialog.cancel();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    private void displayData() {


        // Passes this fragment as all four click listeners the adapter takes.
        m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts,this,this,this,this);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
    }

    /**
     * A second private preference file, named by the seller_id string resource.
     */
    private SharedPreferences getSharedpreferences4() {
        return getActivity().getSharedPreferences(getString(R.string.seller_id), Context.MODE_PRIVATE);

    }
    /**
     * This and the callbacks below have empty bodies, so row buttons that call them do nothing in
     * this fragment.
     */
    @Override
    public void onAwardButtonClick(int position, String pro_id, int bidder_id, int hirer_id) {

    }

    @Override
    public void editOnButtonClick(int position) {

    }

    @Override
    public void DraftOnButtonClick(int position) {

    }

    @Override
    public void CancelOnButtonClick(int position) {

    }

    @Override
    public void publishOnButtonClick(int position) {

    }

    @Override
    public void onStartButtonClick(int position, int hirer_id, int bidder_id, int pro_id) {

    }

    @Override
    public void onMyClickListener4(int position) {

    }

    @Override
    public void onMyClickListener3(final int position) {

    }

    @Override
    public void onMyClickListener2(final int position) {

    }

    @Override
    public void onCustomClickListener(int position) {

    }

    @Override
    public void onMyClickListener1(int position) {

    }

    /**
     * Closes the dialog and shows a toast. Nothing retries, so no fetch runs after a failed
     * connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(dialog.isShowing())
            dialog.cancel();
        Toast.makeText(getActivity(),"Not connected...",Toast.LENGTH_SHORT).show();
    }
}
