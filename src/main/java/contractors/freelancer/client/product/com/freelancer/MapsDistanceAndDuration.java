package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map of the way from a contractor ("contractor_id") to a project ("project_id"), placed where its
 * hirer is: both places as markers, and the driving duration and distance between them from the
 * same Distance Matrix lookup MapsActivity makes, handed over as GeoTask.Geo's "seconds,metres".
 */
public class MapsDistanceAndDuration extends AppCompatActivity implements OnMapReadyCallback, GeoTask.Geo {
    private GoogleMap mMap;
    TextView distanceText, minText;
    int project_id, contractor_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_distance_and_duration);
        project_id = getIntent().getIntExtra("project_id", 0);
        contractor_id = getIntent().getIntExtra("contractor_id", 0);
        minText = (TextView) findViewById(R.id.minText);
        distanceText = (TextView) findViewById(R.id.distanceText);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        getPlaces();
    }

    private void getPlaces() {
        class ProjectPlaces extends AsyncTask<Void, Void, LatLng[]> {

            @Override
            protected LatLng[] doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                JSONObject object = new RequestHandler(AppController.getAppContext()).sendPostRequest("https://service.example/contractors/php_web_service/public_html/index.php/get_particular_project", params, 1);
                int hirer_id = 0;
                try {
                    JSONArray row = object == null ? new JSONArray() : (JSONArray) ((JSONObject) object.get("response")).get("data");
                    for (int i = 0; i < row.length(); i++) {
                        hirer_id = ((JSONObject) row.get(i)).getInt("hirer_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new LatLng[]{MapsLocate.storedLocation(contractor_id), MapsLocate.storedLocation(hirer_id)};
            }

            @Override
            protected void onPostExecute(LatLng[] places) {
                super.onPostExecute(places);
                // Without both places there is no way to measure.
                if (places[0] == null || places[1] == null) {
                    minText.setText("Location not known");
                    return;
                }
                mMap.addMarker(new MarkerOptions().position(places[0]).title("You"));
                mMap.addMarker(new MarkerOptions().position(places[1]).title("Project"));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(places[1]));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
                getDistance(places[0].latitude + "," + places[0].longitude, places[1].latitude + "," + places[1].longitude);
            }
        }
        new ProjectPlaces().execute();
    }

    private void getDistance(String origin, String destination) {
        class Distance extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... urls) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder json = new StringBuilder();
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        json.append(line);
                    }
                    // One origin and one destination: the answer is rows[0].elements[0].
                    JSONObject element = new JSONObject(json.toString()).getJSONArray("rows").getJSONObject(0)
                            .getJSONArray("elements").getJSONObject(0);
                    return element.getJSONObject("duration").getString("value") + ","
                            + element.getJSONObject("distance").getString("value");
                } catch (IOException | JSONException e) {
                    Log.d("error", String.valueOf(e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    setDouble(result);
                }
            }
        }
        String API_KEY = "YOUR_API_KEY";
        new Distance().execute(RequestHandler.backendUrl("https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + origin + "&destinations=" + destination + "&mode=driving&language=fr-FR&avoid=tolls&key=" + API_KEY));
    }

    /**
     * result is "seconds,metres"; 8100,12500 shows "2 hr 15 mins" and 12 kilometers.
     */
    @Override
    public void setDouble(String result) {
        String[] durationAndDistance = result.split(",");
        double min = Double.parseDouble(durationAndDistance[0]) / 60;
        int distance = Integer.parseInt(durationAndDistance[1]) / 1000;
        minText.setText("Duration= " + (int) (min / 60) + " hr " + (int) (min % 60) + " mins");
        distanceText.setText("Distance= " + distance + " kilometers");
    }
}
