package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows on a map where a user ("user_id") is, from the location the server keeps for that user.
 */
public class MapsLocate extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_locate);
        user_id = getIntent().getIntExtra("user_id", 0);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        getUserLocation();
    }

    private void getUserLocation() {
        class UserLocation extends AsyncTask<Void, Void, LatLng> {

            @Override
            protected LatLng doInBackground(Void... voids) {
                return storedLocation(user_id);
            }

            @Override
            protected void onPostExecute(LatLng latLng) {
                super.onPostExecute(latLng);
                // A user without a stored location leaves the map as it is.
                if (latLng == null) {
                    return;
                }
                mMap.addMarker(new MarkerOptions().position(latLng).title("Location"));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            }
        }
        new UserLocation().execute();
    }

    /**
     * The location the server keeps for a user (current_location; the last row wins), or null
     * when it has none. Blocks, so it runs in doInBackground.
     */
    static LatLng storedLocation(int userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(userId));
        JSONObject object = new RequestHandler(AppController.getAppContext()).sendPostRequest("https://service.example/contractors/php_web_service/public_html/index.php/current_location", params, 1);
        LatLng latLng = null;
        if (object == null) {
            return null;
        }
        try {
            JSONArray row = (JSONArray) ((JSONObject) object.get("response")).get("data");
            for (int i = 0; i < row.length(); i++) {
                JSONObject get_data = (JSONObject) row.get(i);
                latLng = new LatLng(get_data.getDouble("latitude"), get_data.getDouble("longitude"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return latLng;
    }
}
