/*
 * Shows a searchable list of job appliers near the signed-in user, within a radius picked on a
 * slider. onCreate takes the user id from the session and starts a two-step background chain.
 * getCurrentLocationForRadius fetches the user's stored coordinates and commits them to two
 * preference files. getProjectsByRadius then reads them back and posts them with the radius to the
 * jobAppliers endpoint. The parsed rows go into the shared m_parts list, and displayData binds
 * them to the ListView. Google location callbacks, once a client is built after a permission
 * grant, save a single device fix to two other preference files.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.xw.repo.BubbleSeekBar;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobsApplierFeed extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both must use this same constant.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = MainActivity.class.getSimpleName();
    String address;
    int bidder_id;
    private SignInButton btnSignIn;
    Button button;
    private TextView buttonRegister;
    TextView change;
    EditText city;
    String city1;
    private int cont_id;
    private ProgressDialog dialog;
    TextView distance;
    EditText editTextEmail;
    EditText editTextPassword;
    TextView frgt;
    TextView go;
    int hirer_id;
    private ArrayList<LoginDBClass> lac;
    LatLng latLng;
    double latitude;
    SharedPreferences latitudePref;
    ListView listView;
    Button login;
    double longitude;
    SharedPreferences longitudePref;
    Marker mCurrLocationMarker;
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    private GoogleMap mMap;
    ProgressBar mProgressBar;
    Long mRowId;
    private JobsApplierAdapter m_adapter;
    /**
     * Backing list for every adapter this activity creates. The distance dialog clears it, and the
     * fetch tasks insert new rows at its front.
     */
    private ArrayList<JobsApplier> m_parts = new ArrayList<>();
    private SharedPreferences myPrefsh1;
    private SharedPreferences myPrefsh2;
    String newString;
    TextView next;
    String origin;
    String personName;
    String personPhotoUrl;
    ImageView settigns;
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref4;
    private String sharedPrefKey;
    private String sharedPrefKey4;
    private String sharedPrefKey5;
    private String sharedPrefKey6;
    SessionManager sm;
    private String token;
    private Toolbar topToolBar;
    TextView tvLatlong;
    private TextView upload;
    String userEmail;
    String userType;
    String user_rec;
    private String user_type;
    String value;
    View view;
    private Runnable viewParts;
    private int PROXIMITY_RADIUS = 2000;

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Finds the toolbar, session, preferences and list before the first fetch starts, because
        // the fetch chain reads the preferences and the list.
        super.onCreate(bundle);
        setContentView(R.layout.posted_project_freelancer52);
        this.settigns = (ImageView) findViewById(R.id.settings);
        this.topToolBar = (Toolbar) findViewById(R.id.toolbar);
        this.topToolBar.setTitle("Search Job Seekers Resumes");
        setSupportActionBar(this.topToolBar);
        this.sm = new SessionManager(AppController.getAppContext());
        this.lac = this.sm.getUserId();
        // Walks every stored login entry and keeps only the last id, so ids "3" then "8" give 8.
        // An empty list leaves cont_id at 0, and a non-numeric id throws NumberFormatException
        // here.
        Iterator it = this.lac.iterator();
        while (it.hasNext()) {
            this.cont_id = Integer.parseInt(((LoginDBClass) it.next()).getUser_id());
        }
        // bidder_id is the id posted to the current_location endpoint. It must be set before
        // getCurrentLocationForRadius runs below.
        this.bidder_id = this.cont_id;
        this.latitudePref = getLatitudePreference();
        this.longitudePref = getLongitudePreference();
        Bundle extras = getIntent().getExtras();
        // Held only to pass on as the "jobs" extra when opening LoginActivityW.
        this.value = extras != null ? extras.getString("jobs") : null;
        this.upload = (TextView) findViewById(R.id.upload_resume);
        if (extras == null) {
            this.newString = null;
        } else {
            this.newString = extras.getString("skill_passed");
        }
        // sharedPref is the login preference file, where the distance dialog saves the chosen
        // radius.
        this.sharedPref4 = getSharedpreferences4();
        this.sharedPref = getSharedpreferences();
        this.sharedPref = getSharedpreferences();
        this.myPrefsh1 = getLat();
        this.myPrefsh2 = getLng();
        this.listView = (ListView) findViewById(R.id.listview112);
        // First load uses a radius of "25", the same value the slider is set to when the dialog
        // opens.
        getCurrentLocationForRadius("25");
        this.settigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(JobsApplierFeed.this);
                dialog.setContentView(R.layout.seekbar_demo);
                dialog.setTitle("Distance");
                dialog.setCancelable(true);
                BubbleSeekBar bubbleSeekBar = (BubbleSeekBar) dialog.findViewById(R.id.demo_3_seek_bar_2);
                // The dialog always opens at 25, not at the last saved distance.
                bubbleSeekBar.setProgress(25.0f);
                bubbleSeekBar.getMin();
                bubbleSeekBar.getMax();
                bubbleSeekBar.setBubbleColor(JobsApplierFeed.this.getResources().getColor(R.color.middlegrey));
                bubbleSeekBar.setSecondTrackColor(JobsApplierFeed.this.getResources().getColor(R.color.colorPrimaryDark));
                bubbleSeekBar.setTrackColor(JobsApplierFeed.this.getResources().getColor(R.color.colorPurple));
                bubbleSeekBar.setThumbColor(JobsApplierFeed.this.getResources().getColor(R.color.orange1));
                bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    }

                    @Override
                    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float f) {
                        // Runs when the thumb is released. It saves the progress as a string under
                        // distance_fragment_saving; remove and put go through the same editor, and
                        // commit writes synchronously.
                        int progress = bubbleSeekBar.getProgress();
                        Toast.makeText(JobsApplierFeed.this, "Distance Selected" + bubbleSeekBar.getProgress(), Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor edit = JobsApplierFeed.this.sharedPref.edit();
                        if (JobsApplierFeed.this.sharedPref.getString(JobsApplierFeed.this.getString(R.string.distance_fragment_saving), "") != null) {
                            edit.remove(JobsApplierFeed.this.getString(R.string.distance_fragment_saving));
                        }
                        edit.putString(JobsApplierFeed.this.getString(R.string.distance_fragment_saving), String.valueOf(progress));
                        edit.commit();
                    }

                    @Override
                    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    }
                });
                ((TextView) dialog.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The distance the slider shows, 25 until it is moved.
                        String radius = String.valueOf(bubbleSeekBar.getProgress());
                        // Clearing first keeps the next result from being added on top of the
                        // previous rows.
                        JobsApplierFeed.this.m_parts.clear();
                        // The fetch is asynchronous, so the adapter set just below shows the empty
                        // list with list_item8 rows. When the chain ends, displayData replaces it
                        // with a list_item37 adapter over the filled list.
                        JobsApplierFeed.this.getCurrentLocationForRadius(radius);
                        JobsApplierFeed.this.m_adapter = new JobsApplierAdapter(JobsApplierFeed.this, R.layout.list_item8, JobsApplierFeed.this.m_parts);
                        JobsApplierFeed.this.m_adapter.notifyDataSetChanged();
                        JobsApplierFeed.this.listView.setAdapter(JobsApplierFeed.this.m_adapter);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The clicked JobsApplier comes from the adapter's item at that position, so after
                // a search filter the position refers to the filtered rows.
                JobsApplier jobsApplier = (JobsApplier) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(JobsApplierFeed.this, JobsApplierProfile.class);
                // Hands this activity's incoming intent and the new one to UserSession before the
                // chosen applier is attached as "projectObj".
                UserSession.setUserSessionFromIntent(JobsApplierFeed.this.getIntent(), intent);
                intent.putExtra("projectObj", jobsApplier);
                JobsApplierFeed.this.startActivity(intent);
            }
        });
        this.upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JobsApplierFeed.this, LoginActivityW.class);
                intent.putExtra("jobs", JobsApplierFeed.this.value);
                JobsApplierFeed.this.startActivity(intent);
            }
        });
        this.token = SharedPrefManager1.getInstance(this).getDeviceToken();
    }

    /**
     * First half of the load chain. It posts the user id, stores the returned latitude and
     * longitude in preferences, and only then calls getProjectsByRadius with the same radius. The
     * order matters because the second request reads its coordinates from those preferences.
     */
    private void getCurrentLocationForRadius(String radius) {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            @Override
            protected UserProfile doInBackground(Void... voids) {
                // doInBackground runs on a worker thread, so the blocking POST is kept off the UI
                // thread.
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap params = new HashMap();
                params.put("id", String.valueOf(JobsApplierFeed.this.bidder_id));
                UserProfile userProfile = new UserProfile();
                try {
                    JSONArray jsonArray = (JSONArray) ((JSONObject) requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/current_location", params, 1).get("response")).get("data");
                    // One UserProfile is reused for every row, so the last row wins. For three
                    // rows, slNo ends at 3 with the third row's coordinates. An empty array leaves
                    // the fields as the UserProfile constructor set them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        userProfile.slNo = i + 1;
                        userProfile.latitude = jsonObject.getString("latitude");
                        userProfile.longitude = jsonObject.getString("longitude");
                    }
                    return userProfile;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return userProfile;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                // onPostExecute runs on the UI thread after doInBackground. commit writes
                // synchronously, so the values are stored before getProjectsByRadius is called.
                SharedPreferences.Editor edit = JobsApplierFeed.this.latitudePref.edit();
                edit.putString(JobsApplierFeed.this.getString(R.string.latitude_saved), userProfile.latitude);
                edit.commit();
                SharedPreferences.Editor edit2 = JobsApplierFeed.this.longitudePref.edit();
                edit2.putString(JobsApplierFeed.this.getString(R.string.longitude_saved), userProfile.longitude);
                edit2.commit();
                JobsApplierFeed.this.getProjectsByRadius(radius);
            }
        }
        new CreateProject().execute();
    }

    /**
     * Second half of the chain. It reads the saved coordinates, posts them with the radius, and
     * builds JobsApplier rows for the list. radius is final so the local task class can use it.
     */
    private void getProjectsByRadius(final String radius) {
        class MapLocation extends AsyncTask<Object, Object, String> {
            String destination;
            String lati;
            String location;
            String longLat;
            String lat = JobsApplierFeed.this.latitudePref.getString(JobsApplierFeed.this.getString(R.string.latitude_saved), "");
            String lng = JobsApplierFeed.this.longitudePref.getString(JobsApplierFeed.this.getString(R.string.longitude_saved), "");
            double[] closest = new double[50];
            int numberOfResults = 25;
            String origin = (this.lat + "," + this.lng);
            TextView txtPrompt;
            String user_name;
            /**
             * Rows are collected here on the worker thread and only copied into m_parts in
             * onPostExecute, on the UI thread.
             */
            ArrayList<JobsApplier> found = new ArrayList<>();

            @Override
            protected String doInBackground(Object... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap params = new HashMap();
                // Coordinates come from preferences, not from a parameter. They are whatever
                // CreateProject committed, or "" when nothing is stored.
                final String latitude = JobsApplierFeed.this.latitudePref.getString(JobsApplierFeed.this.getString(R.string.latitude_saved), "");
                String longitude = JobsApplierFeed.this.longitudePref.getString(JobsApplierFeed.this.getString(R.string.longitude_saved), "");
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                // Radius is sent as a string. It is "25" from onCreate, or the value saved by the
                // distance dialog, which is "25" if nothing was saved.
                params.put("radius", radius);
                // A Toast has to be shown from the UI thread, and doInBackground runs on a worker
                // thread, so the message is posted with runOnUiThread.
                JobsApplierFeed.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JobsApplierFeed.this, "Searching Jobs within Distance" + radius + "km", Toast.LENGTH_SHORT).show();
                    }
                });
                try {
                    JSONObject jsonObject = (JSONObject) requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/jobAppliers", params, 1).get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        JobsApplier jobsApplier = new JobsApplier();
                        jobsApplier.sl_no = i + 1;
                        jobsApplier.user_id = jsonObject2.getInt("id");
                        jobsApplier.user_name = jsonObject2.getString("user_name");
                        jobsApplier.skills = jsonObject2.getString("native");
                        jobsApplier.location = jsonObject2.getString("location");
                        // Inserting at index 0 reverses the server order. Rows A, B, C become C,
                        // B, A, with sl_no 3, 2, 1.
                        this.found.add(0, jobsApplier);
                    }
                    // The status string reaches onPostExecute, but onPostExecute does not branch
                    // on it. Rows parsed before a JSONException are still shown.
                    return jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                // Prepends the new rows to whatever m_parts already holds. The distance dialog
                // empties it first; the initial load starts from an empty list.
                JobsApplierFeed.this.m_parts.addAll(0, this.found);
                JobsApplierFeed.this.displayData();
            }
        }
        new MapLocation().execute();
    }

    /**
     * Posts hirer_id as user_id to the same jobAppliers endpoint and parses rows like
     * getProjectsByRadius. It shows the progress bar while it runs and inserts each row at the
     * front of m_parts.
     */
    private void getJobAppliers(String str) {
        class getJobAppliers extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap params = new HashMap();
                params.put("user_id", String.valueOf(JobsApplierFeed.this.hirer_id));
                try {
                    JSONObject jsonObject = (JSONObject) requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/jobAppliers", params, 1).get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        JobsApplier jobsApplier = new JobsApplier();
                        jobsApplier.sl_no = i + 1;
                        jobsApplier.user_id = jsonObject2.getInt("id");
                        jobsApplier.user_name = jsonObject2.getString("user_name");
                        jobsApplier.skills = jsonObject2.getString("native");
                        jobsApplier.location = jsonObject2.getString("location");
                        JobsApplierFeed.this.m_parts.add(0, jobsApplier);
                    }
                    return jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is looked up in onPreExecute, on the UI thread, so onPostExecute can
                // hide it again.
                this.progressBar = (ProgressBar) JobsApplierFeed.this.findViewById(R.id.progressBar);
                this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                this.progressBar.setVisibility(View.GONE);
                JobsApplierFeed.this.displayData();
            }
        }
        new getJobAppliers().execute();
    }

    /**
     * Builds a new adapter over the same m_parts list each time. That also replaces any earlier
     * adapter and the filter state it held.
     */
    private void displayData() {
        this.m_adapter = new JobsApplierAdapter(this, R.layout.list_item37, this.m_parts);
        this.m_adapter.notifyDataSetChanged();
        this.listView.setAdapter(this.m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Search filters only on submit. Returning false from onQueryTextChange leaves typing without
     * any action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                searchView.clearFocus();
                // m_adapter is null until the first fetch finishes or the dialog is confirmed, so
                // a search before then does nothing.
                if (JobsApplierFeed.this.m_adapter != null) {
                    JobsApplierFeed.this.m_adapter.getFilter().filter(str);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each getter below opens a private preference file named by a string resource, through the
     * application context.
     */
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences5() {
        return getApplicationContext().getSharedPreferences(getString(R.string.email_signin), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences6() {
        return getApplicationContext().getSharedPreferences(getString(R.string.photo_url_for_gmail), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }

    /**
     * The login preference file. sharedPref holds it, and the distance dialog writes the chosen
     * radius there.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), MODE_PRIVATE);
    }

    /**
     * The file name and the key written in CreateProject.onPostExecute are the same resource,
     * latitude_saved. The longitude file works the same way with longitude_saved.
     */
    private SharedPreferences getLatitudePreference() {
        return getApplicationContext().getSharedPreferences(getString(R.string.latitude_saved), MODE_PRIVATE);
    }

    private SharedPreferences getLongitudePreference() {
        return getApplicationContext().getSharedPreferences(getString(R.string.longitude_saved), MODE_PRIVATE);
    }

    /**
     * Called after buildGoogleApiClient's connect succeeds. It asks for fixes every 1000 ms at
     * balanced power. Without fine location permission no updates are requested, so
     * onLocationChanged never runs.
     */
    @Override
    public void onConnected(Bundle bundle) {
        this.mLocationRequest = new LocationRequest();
        this.mLocationRequest.setInterval(1000);
        this.mLocationRequest.setFastestInterval(1000);
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(this.mGoogleApiClient, this.mLocationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        List list;
        Log.d("onLocationChanged", "entered");
        // Only the first fix is used. Updates are removed near the end of this method.
        this.mLastLocation = location;
        if (this.mCurrLocationMarker != null) {
            this.mCurrLocationMarker.remove();
        }
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks the platform geocoder for at most one address for the fix. An IOException
            // leaves list as null.
            list = geocoder.getFromLocation(this.latitude, this.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }
        // Kept as "lat,lng" text. For 12.5 and 77.25 it becomes "12.5,77.25".
        this.origin = this.latitude + "," + this.longitude;
        this.myPrefsh1 = getLat();
        SharedPreferences.Editor edit = this.myPrefsh1.edit();
        // The device fix goes to the latitude_preference_file_key file under the same key. These
        // are different files from the latitude_saved ones that getProjectsByRadius reads.
        edit.putString(getString(R.string.latitude_preference_file_key), String.valueOf(this.latitude));
        // The editor has not been committed yet, so this log shows the value stored before this
        // fix.
        Log.i("Alex, User Details", "unit" + this.myPrefsh1.getString(getString(R.string.latitude_preference_file_key), ""));
        edit.commit();
        this.myPrefsh2 = getLng();
        SharedPreferences.Editor edit2 = this.myPrefsh2.edit();
        edit2.putString(getString(R.string.longitude_preference_file_key), String.valueOf(this.longitude));
        Log.i("Alex, User Details", "unit" + this.myPrefsh2.getString(getString(R.string.longitude_preference_file_key), ""));
        edit2.commit();
        this.address = ((Address) list.get(0)).getAddressLine(0);
        this.city1 = ((Address) list.get(0)).getLocality();
        if (this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        if (this.mGoogleApiClient != null) {
            // Stops location updates after one fix, so each connection stores a single position.
            LocationServices.FusedLocationApi.removeLocationUpdates(this.mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
        Log.d("onLocationChanged", "Exit");
    }

    /**
     * Registers this activity for connection callbacks and failures and adds the location API.
     * connect is asynchronous, and onConnected follows when it succeeds.
     */
    protected synchronized void buildGoogleApiClient() {
        this.mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        this.mGoogleApiClient.connect();
    }

    /**
     * Returns true only when fine location is already granted. Both request paths ask for it the
     * same way and return false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, MY_PERMISSIONS_REQUEST_LOCATION);
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, MY_PERMISSIONS_REQUEST_LOCATION);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // An empty grantResults means the permission request was interrupted, and it is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Builds the client only if none exists yet, so a repeated grant does not
                    // create and connect a second one.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && this.mGoogleApiClient == null) {
                        buildGoogleApiClient();
                        return;
                    }
                    return;
                }
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }

    /**
     * Opens the file where onLocationChanged stores the device latitude under
     * latitude_preference_file_key, the same resource used as the file name.
     */
    private SharedPreferences getLat() {
        return getApplicationContext().getSharedPreferences(getString(R.string.latitude_preference_file_key), MODE_PRIVATE);
    }

    /**
     * Longitude counterpart of getLat, keyed and named by longitude_preference_file_key.
     */
    private SharedPreferences getLng() {
        return getApplicationContext().getSharedPreferences(getString(R.string.longitude_preference_file_key), MODE_PRIVATE);
    }
}
