/*
 * Shows one contractor's profile screen. The contractor comes from a serialized record in the
 * launching intent, and its id drives two background requests that onCreate starts. One request
 * fetches the name, type, phone, email, login name and image URL. The other fetches how many
 * assignments with status Completed the contractor has. Each task parses its JSON reply off the
 * main thread and fills the views in onPostExecute, and writes a message into textSuccess when
 * parsing fails. Tapping the completed count opens that contractor's finished work and passes the
 * same id along.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserView extends AppCompatActivity{
    private TextView edit;
    TextView subject_line;
    TextView description_line;
    TextView count_completed;
    TextView email;
    TextView username;
    TextView location;
    String newString;
    TextView textSuccess;
    Button button;
    ListView listView;
    TextView phone;
    private int cont_id;
    NetworkImageView circleView;
    /**
     * Taken from the AppController singleton while the activity is being built, so AppController
     * must exist before this activity is created; circleView uses it to fetch the profile image.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    /**
     * Serialized record passed under the "projectObj" extra; only its id is used here, and it
     * becomes contractor_id.
     */
    AverageRatingClass relatedProjects;
    int contractor_id;
    int bidder_id;
    private Runnable viewParts;
    private DraftProjectsAdapter m_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item251);
        Bundle extras = getIntent().getExtras();
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        subject_line = (TextView)findViewById(R.id.name);
        description_line= (TextView)findViewById(R.id.type);
        count_completed = (TextView)findViewById(R.id.count_completed);
        phone = (TextView)findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        username = (TextView) findViewById(R.id.username);
        location = (TextView) findViewById(R.id.location);
        edit = (TextView) findViewById(R.id.edit_pf);
        // The caller must put "projectObj" in the intent, because the very next line calls getId()
        // on it with no null check.
        relatedProjects = (AverageRatingClass) getIntent().getSerializableExtra("projectObj");
        contractor_id = relatedProjects.getId();

        textSuccess = (TextView)findViewById(R.id.textSuccess);
        // Both tasks start at once and finish in no fixed order; both write to textSuccess on
        // failure, so if both fail, the message set last is the one that stays.
        registerUser();
        registerUser1();
        count_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id from the intent record, not one parsed from the profile reply, so
                // the link works even if the profile request fails.
                Intent i = new Intent(UserView.this, CompletedWorkView.class);
                i.putExtra("contractor_id", contractor_id);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }
    private void registerUser() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // The server expects the id as text, so the int is converted with String.valueOf.
                params.put("id",String.valueOf(contractor_id));
                UserProfile userProfile = new UserProfile();
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    JSONObject response = (JSONObject) obj.get("response");

                    JSONArray projectsArray = (JSONArray)response.get("data");
                    {
                        // Every element overwrites the same UserProfile, so the last entry's
                        // values are the ones returned; with three entries, slNo ends as 3. An
                        // empty data array still returns a non-null profile with its fields unset.
                        for (int j = 0; j < projectsArray.length(); j++) {
                            JSONObject tagObj = (JSONObject)projectsArray.get(j);
                            userProfile.slNo = j+1;
                            userProfile.userId = tagObj.getInt("id");
                            userProfile.userName = tagObj.getString("user_name");
                            userProfile.userPhone = tagObj.getString("user_phone");
                            userProfile.userEmail = tagObj.getString("user_email");
                            userProfile.userUserName = tagObj.getString("user_user_name");
                            userProfile.userType = tagObj.getString("user_type");
                            userProfile.image = tagObj.getString("url");
                        }
                    }
                    return userProfile;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or wrong type in the reply lands here, and returning null
                    // tells onPostExecute to show the failure text instead of filling the views.
                    userProfile = null;
                }
                return userProfile;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(UserProfile user) {
                super.onPostExecute(user);
                // Runs on the main thread, so touching the views here is allowed; null only means
                // the JSON could not be read.
                if (user == null) {
                    textSuccess.setText("Unable to load profile");
                    return;
                }
                subject_line.setText(user.userName);
                Log.i("Alex, SubjectLine", "Subject"+user.userName);
                description_line.setText(user.userType);
                phone.setText(user.userPhone);
                email.setText(user.userEmail);
                username.setText(user.userUserName);
                // NetworkImageView loads the URL through the shared ImageLoader, so repeated
                // visits can reuse its cache.
                circleView.setImageUrl(user.getImage(), imageLoader);
            }
        }
        CreateProject ul = new CreateProject();
        ul.execute();
    }
    private void registerUser1() {
        class CreateProject extends AsyncTask<Void, Void, AssignedWorkClass> {
            private ProgressBar progressBar;
            @Override
            protected AssignedWorkClass doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // Filters the count to this contractor's assignments whose status is Completed.
                params.put("assignee_id",String.valueOf(contractor_id));
                params.put("status","Completed");
                AssignedWorkClass assignedWorkClass = new AssignedWorkClass();
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/count_completed", params, 1);
                    JSONObject response = (JSONObject) obj.get("response");

                    JSONArray projectsArray = (JSONArray)response.get("data");
                    {
                        // Only the last element's count survives; an empty array leaves count at
                        // its default value, which is then shown as the total.
                        for (int j = 0; j < projectsArray.length(); j++) {
                            JSONObject tagObj = (JSONObject)projectsArray.get(j);
                            assignedWorkClass.count = tagObj.getInt("count");

                        }
                    }
                    return assignedWorkClass;
                } catch (JSONException e) {
                    e.printStackTrace();
                    assignedWorkClass = null;
                }
                return assignedWorkClass;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(AssignedWorkClass count) {
                super.onPostExecute(count);
                // Null comes only from a JSONException in doInBackground, and in that case the
                // count view keeps whatever text the layout gave it.
                if (count == null) {
                    textSuccess.setText("Unable to load completed count");
                    return;
                }
                count_completed.setText(String.valueOf(count.count));
            }
        }
        CreateProject ul = new CreateProject();
        ul.execute();
    }
}
