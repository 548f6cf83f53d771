package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contractors with their average rating (get_towings_nearby with no skill and no place); a
 * row's "View profile" opens that contractor's UserView.
 */
public class RatingListView extends AppCompatActivity implements MyCustomClickListener18 {
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_listview);
        class Contractors extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                JSONObject object = new RequestHandler(AppController.getAppContext()).sendPostRequest("https://service.example/contractors/php_web_service/public_html/index.php/get_towings_nearby", new HashMap<String, String>(), 1);
                try {
                    JSONArray row = object == null ? new JSONArray() : (JSONArray) ((JSONObject) object.get("response")).get("data");
                    for (int i = 0; i < row.length(); i++) {
                        JSONObject get_data = (JSONObject) row.get(i);
                        UserProfile contractor = new UserProfile();
                        contractor.userId = get_data.getInt("id");
                        contractor.userName = get_data.getString("user_name");
                        contractor.location = get_data.getString("location");
                        contractor.image = get_data.getString("url");
                        contractor.value = (float) get_data.getDouble("value");
                        m_parts.add(contractor);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                ((ListView) findViewById(R.id.listview111)).setAdapter(new RatingListAdapter(RatingListView.this, R.layout.rating1, m_parts, RatingListView.this));
            }
        }
        new Contractors().execute();
    }

    /**
     * UserView reads the contractor's id from an AverageRatingClass under "projectObj".
     */
    @Override
    public void onContractorProfileClicked(int userId) {
        AverageRatingClass contractor = new AverageRatingClass();
        contractor.setId(userId);
        Intent i = new Intent(this, UserView.class);
        i.putExtra("projectObj", contractor);
        startActivity(i);
    }
}
