/*
 * Shows a Google map centred on the device's position and, from the first position fix, looks up
 * other users' locations and the driving time and distance to them. Startup runs onCreate
 * (permission request, Play Services check, map load). Then onMapReady builds the location client,
 * onConnected requests updates and onLocationChanged handles the first fix. That fix is saved as
 * "lat,lng" text, and as separate latitude and longitude, in three shared-preference files. The
 * background task in getUserLocations reads these back and posts them to the server. Each returned
 * user then starts its own Distance Matrix request, and displayData writes each result into the
 * two text views.
 */
package contractors.freelancer.client.product.com.freelancer;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own map, connection, location and GeoTask.Geo callback, so every result is stored
 * in the fields below rather than passed around.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener,GeoTask.Geo{
    GoogleApiClient mGoogleApiClient;
    LatLng latLng;
    /**
     * Set from the latest fix in onLocationChanged and reused to build origin and the stored
     * preference values.
     */
    double latitude,longitude;
    private GoogleMap mMap;
    TextView next;
    TextView distance,distanceText,minText;
    /**
     * Marker for the last fix; it is removed before a new one is added, so one current-position
     * marker stays on the map.
     */
    Marker mCurrLocationMarker;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    private ListView listView;
    SessionManager sm;
    /**
     * Ends up holding the id of the last entry in the session's user list, parsed from text in
     * onCreate.
     */
    int cont_id;

    ArrayList<LoginDBClass> lac ;


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private int PROXIMITY_RADIUS = 2000  ;
    String address;
    /**
     * "lat,lng" text of the latest fix, used as the Distance Matrix origin for every destination.
     */
    String origin ;
    String userType;
    private ArrayList<AllProjectsByYouClass> m_parts = new ArrayList<AllProjectsByYouClass>();
    /**
     * Receives the time and distance strings from setDouble; it is a separate object, not an
     * element of the list behind the adapter.
     */
    UserProfile up=new UserProfile();
    MapsActivityAdapter m_adapter;
    SharedPreferences myPrefsh;
    private SharedPreferences myPrefsh1,myPrefsh2;
    /**
     * Key for the origin entry, filled in by each task's onPreExecute.
     */
    private String sharedPrefOriginKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        userType=getIntent().getStringExtra("type");
        lac=new ArrayList<LoginDBClass>();
        sm=new SessionManager(getApplicationContext());
        listView=(ListView)findViewById(R.id.listview112);
        minText=(TextView)findViewById(R.id.minText);
        distanceText=(TextView)findViewById(R.id.distanceText);
        String user_nm=getIntent().getStringExtra("name");
        String user_mail=getIntent().getStringExtra("email");
        String user_pic=getIntent().getStringExtra("url");
        // Replaces the empty list created above; with an empty session list cont_id stays 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        lac = sm.getUserId();
        for(LoginDBClass ldb:lac){
            cont_id = Integer.parseInt(ldb.getUser_id());}
        // Runtime permission prompts exist only from API 23; the user's answer arrives later in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }
        boolean checkVal=CheckGooglePlayServices();
        if(!checkVal){
            Log.d("onCreate", "Finishing test case since Google Play Services are not available");
            finish();
        }else {
            Log.d("onCreate","Google Play Services available.");
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady runs once the map is loaded; no location work starts before then.
        mapFragment.getMapAsync(this);
    }

    /**
     * Returns true only when Play Services report SUCCESS; for an error the user can resolve, an
     * error dialog with request code 0 is shown first.
     */
    private boolean CheckGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if(result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        0).show();
            }
            return false;
        }
        return true;
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL );
        // Below API 23 the permission is granted at install, so the client is built without a
        // check; on 23+ without the grant, onRequestPermissionsResult builds it instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        }
        else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds a client with only the location API and starts connecting; onConnected or
     * onConnectionFailed follows asynchronously.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Asks for a fix every 1000 ms at balanced accuracy; onLocationChanged removes the updates
        // after the first fix, so normally one fix is handled per connection.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // requestLocationUpdates needs the fine-location grant, so the request is skipped when the
        // grant has been withdrawn since connecting.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("onLocationChanged", "entered");

        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        sendLocation(latitude, longitude);
        Log.i("Robin, Latitude", "Lat" + latitude);
        // Example: a fix at 12.97, 77.59 gives origin "12.97,77.59"; String.valueOf keeps the full
        // double text.
        origin = String.valueOf(latitude) + "," + String.valueOf(longitude);
        Log.i("Robin, origin", "Origin" + origin);
        // Each value goes to its own preference file, named and keyed by the same string resource;
        // commit() writes synchronously, so the values exist before getUserLocations below reads
        // them.
        myPrefsh=getOrigins();
        SharedPreferences.Editor editor=myPrefsh.edit();
        editor.putString(getString(R.string.origin_preference_file_key),origin);
        Log.i("Robin, User Details","unit"+myPrefsh.getString(getString(R.string.origin_preference_file_key),""));
        Log.i("Robin, Selected_item1","FH"+origin);
        editor.commit();
        myPrefsh1=getLat();
        SharedPreferences.Editor editor1=myPrefsh1.edit();
        editor1.putString(getString(R.string.latitude_preference_file_key),String.valueOf(latitude));
        Log.i("Robin, User Details","unit"+myPrefsh1.getString(getString(R.string.latitude_preference_file_key),""));
        editor1.commit();
        myPrefsh2=getLng();
        SharedPreferences.Editor editor2=myPrefsh2.edit();
        editor2.putString(getString(R.string.longitude_preference_file_key),String.valueOf(longitude));
        Log.i("Robin, User Details","unit"+myPrefsh2.getString(getString(R.string.longitude_preference_file_key),""));
        editor2.commit();
        // Started only after the three commits, because its background step reads latitude and
        // longitude back from myPrefsh1 and myPrefsh2.
        getUserLocations();
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        List<Address> addresses=null;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // A blocking lookup that asks for at most one address; on IOException addresses stays
            // null and the block below is skipped.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Geocoding may fail or find nothing; only read the address when one was returned
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            // Either may be null, as for a rural address; Log rejects a null message.
            Log.i("Robin, Address", String.valueOf(address));
            Log.i("Robin, City", String.valueOf(city));
        }

        // Red marker at the new fix; the previous one was removed above.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        mCurrLocationMarker = mMap.addMarker(markerOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The camera jumps to the fix, then animates to zoom level 12.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
        Toast.makeText(this,"Your Current Location", Toast.LENGTH_LONG).show();
        Log.d("onLocationChanged", String.format("latitude:%.3f longitude:%.3f",latitude,longitude));
        // Stops updates after the first fix; otherwise every 1000 ms would add a marker, rewrite
        // the preferences and start another server and distance lookup.
        if(mGoogleApiClient != null){
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
        Log.d("onLocationChanged", "Exit");

    }

    /**
     * Returns true if fine location is already granted; otherwise it requests it and returns
     * false, making the same request whether or not a rationale should be shown.
     */
    public boolean checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)){
                ActivityCompat.requestPermissions(this,
                        new String[]{ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Builds the client only if onMapReady has not already done so, keeping a
                        // single connection.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }

                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
    /**
     * Looks up user locations on the server in the background, then starts one distance lookup per
     * returned user.
     */
    private void getUserLocations() {
        class MapLocation extends AsyncTask<Object, Object, ArrayList<UserProfile>> {
            private ArrayList<UserProfile> m_parts;
            private ProgressBar progressBar;
            TextView txtPrompt;
            String latitude2;
            String longitude2;
            String latitude1;
            String longitude1;
            String destination;
            String lati;
            String long_it;
            double[] closest=new double[50];
            int numberOfResults = 25;
            @Override
            protected ArrayList<UserProfile> doInBackground(Object... params) {

                // Each record gets a 1-based slNo in server order; all fields are read as strings.
                m_parts = new ArrayList<UserProfile>();
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                // Reads the fix saved by onLocationChanged; if nothing was saved, an empty string
                // is sent.
                String latitude1=String.valueOf(myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));
                String longitude1=String.valueOf(myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("latitude", latitude1);
                params1.put("longitude", longitude1);
                Log.i("Robin, Orifin", "before" + myPrefsh.getString(sharedPrefOriginKey,""));
                JSONObject url_string = requestHandler.sendPostRequest("https://api.freelance-service.example/contractors/php_web_service/public_html/index.php/get_location", params1,1);
                try {
                    // Expects {response:{data:[...]}}; a JSONException stops parsing, and the
                    // users read so far are returned.
                    JSONObject response = (JSONObject) url_string.get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        UserProfile p = new UserProfile();
                        JSONObject jsonObject = (JSONObject) data.get(i);
                        p.slNo = i+1;
                        p.location = jsonObject.getString("location");
                        p.latitude = jsonObject.getString("latitude");
                        p.longitude = jsonObject.getString("longitude");
                        p.userName = jsonObject.getString("user_name");

                        m_parts.add(p);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so myPrefsh and
                // sharedPrefOriginKey are set before the log in doInBackground reads them.
                myPrefsh=getOrigins();
                sharedPrefOriginKey = getResources().getString(R.string.origin_preference_file_key);

            }
            private SharedPreferences getOrigins() {
                Context context = getApplicationContext();
                return context.getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<UserProfile> userProfile) {

                super.onPostExecute(userProfile);
                // Starts one independent Distance Matrix task per user; origin is read from the
                // activity at this moment.
                for (int i=0;i<userProfile.size();i++){
                latitude2 = userProfile.get(i).latitude;
                longitude2 = userProfile.get(i).longitude;
                Log.i("Robin, origin", "Origin" + origin);
                // Getting URL to the Google Distance Matrix API
                destination = latitude2 + "," + longitude2;
                String API_KEY="YOUR_API_KEY";
                // Requests driving routes that avoid tolls, with a single origin and a single
                // destination.
                String url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=" + API_KEY;
                getUserLocationsDistance(url, origin, destination);
                Log.i("Robin, checking  loc", "Min" + userProfile.get(i).min);
                }
            }
        }
        new MapLocation().execute();
    }
    private void getUserLocationsDistance(String url1,String origin,String destination) {
        class MapLocationDistance extends AsyncTask<String,String, ArrayList<DistanceClass>> {
            private ProgressBar progressBar;
            TextView txtPrompt;
            String latitude2;
            String longitude2;
            String latitude1;
            String longitude1;
            ArrayList<DistanceClass> distL;
            double min,distance;
            String destination;
            double[] closest=new double[50];
            int numberOfResults = 25;
            @Override
            protected ArrayList<DistanceClass> doInBackground(String... urls) {
                distL = new ArrayList<DistanceClass>();
                DistanceClass dc;
                try {
                    // Sends a GET request; only an HTTP 200 response is read, and any other code
                    // returns the list empty.
                    URL url = new URL(urls[0]);
                    HttpURLConnection urlConnection1 = (HttpURLConnection) url.openConnection();
                    urlConnection1.setRequestMethod("GET");
                    urlConnection1.connect();
                    int responseCode = urlConnection1.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {


                        BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(urlConnection1.getInputStream()));
                        StringBuilder builder1 = new StringBuilder();
                            // Joins all lines without separators, which JSON parsing does not
                            // need.
                            String line1 = bufferedReader1.readLine();
                            while (line1 != null) {
                                builder1.append(line1);
                                line1 = bufferedReader1.readLine();
                            }
                        dc = new DistanceClass();
                        String json1= builder1.toString();
                        Log.d("JSON", json1);
                        JSONObject jsonObjectMain= new JSONObject(json1);
                        JSONArray array_rows= jsonObjectMain.getJSONArray("rows");
                        Log.d("JSON","array_rows:"+array_rows);
                        // Only the first row and its first element are read, matching the one
                        // origin and one destination in the URL.
                        JSONObject object_rows= array_rows.getJSONObject(0);
                        Log.d("JSON","object_rows:"+object_rows);
                        JSONArray array_elements=object_rows.getJSONArray("elements");
                        Log.i("Robin, JSON","array_elements:"+array_elements);
                        JSONObject object_elements=array_elements.getJSONObject(0);
                        Log.d("JSON","object_elements:"+object_elements);
                        // If duration or distance is missing, as when no route exists,
                        // getJSONObject throws JSONException before dc is added, leaving the list
                        // empty.
                        JSONObject object_duration= object_elements.getJSONObject("duration");
                        JSONObject object_distance=object_elements.getJSONObject("distance");
                        // getString on a numeric field returns its text form, which parseDouble
                        // reads back. The values are seconds and metres, kept as minutes and
                        // kilometres.
                        dc.min = Double.parseDouble(object_duration.getString("value")) / 60;
                        // Example: 18000 m becomes 18.0 km, just as 2730 s above becomes 45.5 min.
                        dc.distance = Double.parseDouble(object_distance.getString("value")) / 1000;
                            Log.d("JSON", "object_duration:" + object_duration);
                            distL.add(dc);
                    }
                } catch (MalformedURLException e) {
                    // Each failure is only logged; the caller then receives an empty list and
                    // shows nothing for this destination.
                    Log.d("error","error1");
                } catch (IOException e) {
                    Log.d("error","error2");
                }catch (JSONException e) {
                    Log.d("error","error3");
                }

                return distL;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                myPrefsh=getOrigins();
                sharedPrefOriginKey = getResources().getString(R.string.origin_preference_file_key);

            }
            private SharedPreferences getOrigins() {
                Context context = getApplicationContext();
                return context.getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
            }

            @Override
            protected void onPostExecute(ArrayList<DistanceClass> userProfile) {

                super.onPostExecute(userProfile);
                // The list holds at most one result; every task writes the same two text views, so
                // the task that finishes last decides what is shown.
                for(int i=0;i<userProfile.size();i++){

                    min=userProfile.get(i).min;
                    Log.i("Robin,Just Min","Min"+min);

                    distance=userProfile.get(i).distance;
                    Log.i("Robin,Just Distance","Distance"+distance);
                    displayData(min,distance);
                }
            }
        }
        new MapLocationDistance().execute(url1);

    }
    private void displayData(double min,double distance1) {
        // min is in minutes. Example: 135.5 gives 135.5/60 = 2.26, cast to 2 hr, and 135.5 % 60 =
        // 15.5, cast to 15 mins.
        minText.setText("Duration= "+(int)(min /60) + " hr " + (int)(min %60)+" mins");
        Log.i("Robin,Just2 Min","Min"+min);
        // distance1 is shown as a double, for example "18.0 kilometers".
        distanceText.setText("Distance= "+distance1+" kilometers");
        Log.i("Robin,Just2 Distance","Distance"+distance1);
    }
    private void sendLocation(final double latitude,final double longitude) {
    }
    @Override
    public void setDouble(String ResultTime) {
        // Splits "seconds,metres" text. Example: "5400,12500" gives 5400/60 = 90.0 minutes and
        // 12500/1000 = 12 km, the integer division dropping the remainder. Each pass of the loop
        // reads the same two parts, and a string without a comma makes index 1 throw.
        String latLongTime[] = ResultTime.split(",");
        for (int i = 0; i < latLongTime.length; i++) {

            Double distanceTime = ((Double.parseDouble(latLongTime[0]) / 60));
            int distance = (Integer.parseInt(latLongTime[1]) / 1000);

            setValuesToInfoWindow(distanceTime,distance);
            Log.i("Robin, Time", "Time:" +(int)(distanceTime /60) + " hr " + (int)(distanceTime %60)+" mins ");
            Log.i("Robin, Distance", "Distance" + distance);

        }
    }
    private void setValuesToInfoWindow(Double distanceTime, int distance) {

        // Stores the values as text on up, replacing any earlier ones.
        up.min=String.valueOf(distanceTime);
        up.dist=String.valueOf(distance);

    }


    /**
     * Each of these three helpers opens a private preference file named after its string resource;
     * the same resource is also the key used inside that file.
     */
    private SharedPreferences getOrigins() {
        Context context = getApplicationContext();
        return context.getSharedPreferences(getString(R.string.origin_preference_file_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getLat() {
        Context context = getApplicationContext();
        return context.getSharedPreferences(getString(R.string.latitude_preference_file_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getLng() {
        Context context = getApplicationContext();
        return context.getSharedPreferences(getString(R.string.longitude_preference_file_key), Context.MODE_PRIVATE);
    }
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, cast to 26.
        return (int) (dp * scale + 0.5f);
    }
}
