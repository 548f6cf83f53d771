/*
 * Shows the signed-in user's profile. onCreate binds the text views, reads the user id from the
 * session and starts registerUser. registerUser's background task posts that id to the profile
 * endpoint and fills the views on the UI thread. Two links open the profile editor and the
 * BusinessPortfolioDiscarded screen.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerActivity extends AppCompatActivity {
    private TextView edit;
    TextView next;
    private int cont_id;
    int hirer_id;
    String newString;
    int bidder_id;
    TextView subject_line;
    TextView description_line;
    TextView textSuccess;
    TextView phone;
    TextView email;
    Button button;
    ListView listView;
    TextView username;
    TextView location;
    private Runnable viewParts;
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private DraftProjectsAdapter m_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        subject_line = (TextView)findViewById(R.id.name) ;
        description_line = (TextView)findViewById(R.id.type) ;
        phone = (TextView)findViewById(R.id.mobile);
        email = (TextView)findViewById(R.id.email);
        username = (TextView)findViewById(R.id.username);
        location = (TextView)findViewById(R.id.location);
        next = (TextView)findViewById(R.id.next);
        edit = (TextView)findViewById(R.id.edit_pf);
        SessionManager sm = new SessionManager(this.getApplicationContext());
        ArrayList<LoginDBClass> lac = sm.getUserId();
        // The last session entry's id wins; with no entry, the request is sent with id 0.
        for (LoginDBClass view : lac) {
            cont_id = Integer.parseInt(view.getUser_id());
        }
        hirer_id = cont_id;
        textSuccess = (TextView)findViewById(R.id.textSuccess);
        registerUser();

        // Each link opens a new screen with the shared enter/exit animation; this activity is not
        // finished and stays underneath.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),EditUserProfile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),BusinessPortfolioDiscarded.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    private void registerUser() {
        String catName=newString;
        class CreateProject extends AsyncTask<Void,Void,UserProfile>{

            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/profile";

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("id", String.valueOf(hirer_id));
                UserProfile userProfile = new UserProfile();
                JSONObject responseObj;
                JSONObject jsonObject;
                try {
                    JSONObject r = requestHandler.sendPostRequest(url, params1, 1);
                    responseObj = (JSONObject) r.get("response");
                    JSONArray array = (JSONArray) responseObj.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = (JSONObject) array.get(i);
                        // slNo ends up as the item count, for example 3 for a three-item array.
                        userProfile.slNo = i + 1;
                        userProfile.userId = jsonObject.getInt("id");
                        userProfile.userName = jsonObject.getString("user_name");
                        userProfile.userPhone = jsonObject.getString("user_phone");
                        userProfile.userEmail = jsonObject.getString("user_email");
                        userProfile.userUserName = jsonObject.getString("user_user_name");
                        userProfile.userPassword = jsonObject.getString("user_password");
                        userProfile.userType = jsonObject.getString("user_type");
                        userProfile.location = jsonObject.getString("location");
                        userProfile.image = jsonObject.getString("url");
                    }
                }
                catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
                // An empty data array still returns the freshly constructed object, so the views
                // are set from its default field values.
                return userProfile;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile userProfile){
                super.onPostExecute(userProfile);
                // Null means the load failed; nothing is updated and no message is shown.
                if (userProfile == null) {
                    return;
                }
                // Runs on the UI thread. userPassword and image are parsed but not displayed.
                subject_line.setText(userProfile.userName);
                Log.i("Dev, SubjectLine", "Subject"+userProfile.userName);
                description_line.setText(userProfile.userType);
                phone.setText(userProfile.userPhone);
                email.setText(userProfile.userEmail);
                username.setText(userProfile.userUserName);
                location.setText(userProfile.location);

            }
        }

        CreateProject cl = new CreateProject();
        cl.execute();
    }

}
