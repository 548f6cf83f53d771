package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both boot-completed and alarm broadcasts. On each receipt it may post the last known
 * location and its geocoded address to the save_location endpoint.
 */
public class AlarmReceiver extends BroadcastReceiver implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code passed to startResolutionForResult when Play services offers a resolution.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    MediaPlayer mMediaPlayer;
    private Ringtone ringtone;
    private String isAlarmDisabled;
    SharedPreferences alarmDisabledPref;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private double latitude, longitude;
    private Location mLastLocation;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    Context mContext;
    int cont_id,user_id;
    private boolean isPermissionGranted;
    private Address address;
    private FusedLocationProviderClient fusedLocationClient;
    private double currentLatitude, currentLongitude;
    private SharedPreferences sharedPref2;


    @Override
    public void onReceive(Context ctx, Intent intent) {
        mContext = ctx;
        sm = new SessionManager(mContext);
        lac = sm.getUserId();
        // Each stored login row overwrites cont_id, so the last row wins. An empty list leaves it
        // at 0, and parseInt throws NumberFormatException on a non-numeric id.
        Iterator<LoginDBClass> iterator1 = lac.iterator();
        while (iterator1.hasNext()) {
            LoginDBClass rm = (LoginDBClass) iterator1.next();
            cont_id = Integer.parseInt(rm.getUser_id());
        }
        //check if this is an Alarm trigger or Boot Complete received event
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            Intent intent11 = new Intent(ctx, MyService.class);
            Toast.makeText(ctx,"Boot Udhayam!",Toast.LENGTH_SHORT).show();
            ctx.startService(intent11);
        } else {
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            // This wraps the received intent with request code 0 and no flags. Handing it to
            // LocationManager makes GPS fixes arrive back at this receiver as broadcasts.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
            // Returns only when both fine and coarse permission are missing, so either one is
            // enough to continue. This early return also skips updateLocationToServer.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Minimum 1000 ms and 1000 m between GPS updates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1000, pendingIntent);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(ctx);
        }

        updateLocationToServer();
    }

    public void updateLocationToServer() {

        mLastLocation = getLocation();
        // No request is made when getLocation returns null.
        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();

            // getAddress returns null when the geocoder throws an IOException.
            address = getAddress(latitude, longitude);

            class RegisterUser extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;
                String apiResponseMessage;
                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                    // Reads the outer user_id field, not cont_id filled in onReceive.
                    int user_id = AlarmReceiver.this.user_id;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("location", address.getAddressLine(0));
                    params.put("city", address.getLocality());
                    params.put("state", address.getAdminArea());
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude", String.valueOf(longitude));
                    params.put("user_type", "Employer");

                    Log.i("Alex, Location Update", "UID :"+user_id+"LOCATION "+String.valueOf(address)+"CITY "+address.getLocality()+"STATE "+address.getAdminArea()+"LONGITUDE "+longitude+"LATITUDE "+latitude);

                    try {
                        // Any exception from the request or from reading its result is caught and
                        // turned into a null result.
                        JSONObject object = ruc.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/save_location", params, 1);
                        return object.toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    progressBar.setVisibility(View.GONE);

                    try {
                        JSONObject obj = new JSONObject(s);

                        JSONObject obj2 = (JSONObject) obj.get("response");

                        int status = obj2.getInt("status");

                        if (status == 200) {

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            RegisterUser ru = new RegisterUser();
            ru.execute();
        }
    }

    private boolean isPermissionGranted() {

        return isPermissionGranted;
    }

    @SuppressLint("MissingPermission")
    private Location getLocation() {
        Location userLocation = null;
        // Returns null unless isPermissionGranted is true. A SecurityException is logged and also
        // yields null.
        if (isPermissionGranted()) {
            try {
                userLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        return userLocation;
    }

    /**
     * Google api callback methods
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                result.startResolutionForResult(new Activity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + result.getErrorCode());
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Unlike onReceive, this asks for permissions when either one is missing.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(new Activity(),
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);

        }
        LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * connect() is asynchronous, so onConnected or onConnectionFailed runs later on this receiver.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();

    }

    //get address using geocoder
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mContext, Locale.getDefault());

        try {
            // Asks for at most one match. An empty list makes get(0) throw
            // IndexOutOfBoundsException, which this catch does not handle.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return addresses.get(0);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return null;
    }
}
