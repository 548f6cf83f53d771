package contractors.freelancer.client.product.com.freelancer;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Location screen shown on the first start after sign-in (and from the profile's update-location
 * button): saves the device's position and address to the server, then Continue leads to the home
 * screen of the user type, as SendBirdConnection routes.
 */
public class MyLocationUsingHelper extends AppCompatActivity {
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    TextView addressText;
    String type, personName, personPhotoUrl, userEmail;
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_location_using_helper);
        type = getIntent().getStringExtra("type");
        // SendBirdConnectionC passes no extras; the type is then the stored one.
        if (type == null) {
            type = getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE)
                    .getString(getString(R.string.user_type_frag_preference_file_key), "");
        }
        personName = getIntent().getStringExtra("personName");
        personPhotoUrl = getIntent().getStringExtra("personPhotoUrl");
        userEmail = getIntent().getStringExtra("userEmail");
        for (LoginDBClass login : new SessionManager(this).getUserId()) {
            user_id = Integer.parseInt(login.getUser_id());
        }
        addressText = (TextView) findViewById(R.id.address);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            addressText.setText("Location permission denied");
        }
    }

    private void getLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The device may not know its position yet.
                        if (location == null) {
                            addressText.setText("Location not available");
                        } else {
                            saveLocation(location);
                        }
                    }
                });
    }

    private void saveLocation(final Location location) {
        class SaveLocation extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                Address address = null;
                try {
                    List<Address> addresses = new Geocoder(MyLocationUsingHelper.this, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location", address == null ? null : address.getAddressLine(0));
                params.put("city", address == null ? null : address.getLocality());
                params.put("state", address == null ? null : address.getAdminArea());
                params.put("latitude", String.valueOf(location.getLatitude()));
                params.put("longitude", String.valueOf(location.getLongitude()));
                params.put("user_type", type);
                new RequestHandler(AppController.getAppContext()).sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/save_location", params, 1);
                return address == null ? location.getLatitude() + ", " + location.getLongitude() : address.getAddressLine(0);
            }

            @Override
            protected void onPostExecute(String place) {
                super.onPostExecute(place);
                addressText.setText(place);
            }
        }
        new SaveLocation().execute();
    }

    /**
     * An unknown type starts nothing, as in SendBirdConnection.
     */
    private void goHome() {
        Class<?> home;
        if (type.equalsIgnoreCase("contractor")) {
            SharedPreferences entry = getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), MODE_PRIVATE);
            boolean wholesale = entry.getString(getString(R.string.user_entry_frag_preference_file_key), "").equalsIgnoreCase("contractor_r");
            home = wholesale ? IconTabBarWC.class : IconTabBarC.class;
        } else if (type.equalsIgnoreCase("employer")) {
            home = IconTabBar.class;
        } else if (type.equalsIgnoreCase("seller")) {
            home = IconTabBarWS.class;
        } else if (type.equalsIgnoreCase("guest")) {
            home = FrontPageActivity.class;
        } else if (type.equalsIgnoreCase("jobs")) {
            home = JobsResume.class;
        } else {
            return;
        }
        Intent intent = new Intent(this, home);
        intent.putExtra("personName", personName);
        intent.putExtra("personPhotoUrl", personPhotoUrl);
        intent.putExtra("userEmail", userEmail);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
