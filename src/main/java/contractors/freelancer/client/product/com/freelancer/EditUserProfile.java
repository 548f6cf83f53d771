/*
 * Loads the logged-in user's profile into editable fields and submits changes to name, phone and
 * username. onCreate takes the user id from the session, starts a background fetch that fills six
 * views from the profile response, and wires the edit view to the save path. Saving requires all
 * three editable fields to be non-empty, then posts them with the user id and shows the server
 * message. A response status of 200 then sets the prompt text and opens UserDetailsUI, while any
 * other status is shown as a short toast.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserProfile extends AppCompatActivity {
    TextView textSuccess;
    TextView txtPrompt;
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private DraftProjectsAdapter m_adapter;
    TextView email,edit_pf;
    EditText subject_line,phone,username,name;
    TextView description_line,location;
    private Runnable viewParts;
    int bidder_id;
    private int cont_id;
    int hirer_id;
    ListView listView;
    Button button;
    String newString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item26
        );
        getIntent().getExtras();
        subject_line = (EditText)findViewById(R.id.namee);
        description_line = (TextView) findViewById(R.id.type);
        phone = (EditText) findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        username = (EditText) findViewById(R.id.username);
        location = (TextView)findViewById(R.id.location);
        edit_pf = (TextView)findViewById(R.id.edit_pf);
        txtPrompt=(TextView)findViewById(R.id.txtPrompt);
        SessionManager session = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> userDetails = session.getUserId();
        // the last stored session entry supplies the user id
        for (Iterator<LoginDBClass> iterator = userDetails.iterator(); iterator.hasNext(); ) {
            LoginDBClass user = iterator.next();
            String s = user.getUser_id();
            // parseInt throws for a non-numeric id; with no session entries cont_id stays 0, and
            // that id is sent in both requests.
            int value = Integer.parseInt(s);
            cont_id = value;
        }
        hirer_id = cont_id;
        textSuccess=(TextView)findViewById(R.id.textSuccess);
        // The load is asynchronous, so the fields are filled only when its response arrives,
        // replacing whatever they hold at that moment.
        registerUser();
        edit_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves using the id resolved in onCreate.
                registerUser1(hirer_id);

            }});



    }
    private void registerUser() {
        String newString = this.newString;

        // Fetches the profile for hirer_id and returns it as a UserProfile, or null when the
        // response cannot be parsed.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                // The profile request is keyed only by the user id.
                params1.put("id", String.valueOf(hirer_id));

                JSONObject jobj = null;
                UserProfile up=new UserProfile();
                try {
                    jobj = (JSONObject) requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/profile", params1, 1).get("response");
                    JSONArray recs = (JSONArray) jobj.get("data");

                    // Each record overwrites the same UserProfile, so the last one wins and slNo
                    // ends as its one-based position; an empty array returns a profile with
                    // default fields.
                    for (int x = 0; x < recs.length(); x++) {
                        JSONObject details = (JSONObject) recs.get(x);
                        up.slNo=x+1;
                        // A missing key or wrong type throws JSONException, which makes the task
                        // return null.
                        up.userId=details.getInt("id");
                        up.userName=details.getString("user_name");
                        up.userPhone=details.getString("user_phone");
                        up.userEmail=details.getString("user_email");
                        up.userUserName=details.getString("user_user_name");
                        up.userPassword=details.getString("user_password");
                        up.userType=details.getString("user_type");
                        up.location=details.getString("location");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return up;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile up) {
                super.onPostExecute(up);
                if (up == null) {
                    Toast.makeText(EditUserProfile.this, "Unable to load profile", Toast.LENGTH_LONG).show();
                    return;
                }
                // The name goes into the field later read back as name1, and the user type into
                // description_line; email and location are plain text views and are not sent on
                // save.
                subject_line.setText(up.userName);
                description_line.setText(up.userType);
                phone.setText(up.userPhone);
                email.setText(up.userEmail);
                username.setText(up.userUserName);
                location.setText(up.location);


            }
        }

        CreateProject pu = new CreateProject();
        pu.execute();


    }


    /**
     * Checks name, phone and username and, if none is empty, posts them with the user id; the
     * parameter shadows the field of the same name.
     */
    private void registerUser1(final int hirer_id ) {



        // Read on the UI thread before the task starts, because the background thread must not
        // touch the views.
        final String phone1 =phone.getText().toString().trim();
        final String username1 =username.getText().toString().trim();
        final String name1 =subject_line.getText().toString().trim();





        if (!phone.getText().toString().trim().equalsIgnoreCase("") &&!username.getText().toString().trim().equalsIgnoreCase("")&&!subject_line.getText().toString().trim().equalsIgnoreCase("")) {
            // Clears errors left from an earlier failed attempt.
            phone.setError(null);
            username.setError(null);
            subject_line.setError(null);


            class RegisterUser extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;
                String apiResponseMessage;
                @Override
                protected String doInBackground(Void... voids) {


                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phone1);
                    params.put("username", username1);
                    params.put("name", name1);
                    // The user id is sent under "user_id" here, unlike the "id" key used when
                    // loading.
                    params.put("user_id", String.valueOf(hirer_id));
                    try {

                        JSONObject json = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/edit_profile", params, 1);
                        // Any exception, including a missing "response" or "message" key, leads to
                        // the null return below.
                        apiResponseMessage = ((JSONObject) json.get("response")).getString("message");
                        return json.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    txtPrompt = (TextView) findViewById(R.id.txtPrompt);
                    txtPrompt.setVisibility(TextView.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // The toast is shown before the result is checked, using the message captured
                    // in the background step.
                    Toast.makeText(EditUserProfile.this,apiResponseMessage, Toast.LENGTH_LONG).show();

                    JSONObject main_jobj = null;
                    // A null result means the request failed, so no navigation or prompt update
                    // follows.
                    if (s == null) {
                        return;
                    }
                    try {
                        // The JSON string returned by doInBackground is parsed again here to read
                        // the status.
                        main_jobj = new JSONObject(s);
                        JSONObject jobj = (JSONObject) main_jobj.get("response");
                        int x = jobj.getInt("status");
                        // Only status 200 counts as success: the prompt shows the server message
                        // and UserDetailsUI opens with the enter/exit animations, leaving this
                        // activity on the back stack.
                        if (x == 200) {
                            String message = jobj.getString("message");
                            txtPrompt.setText(message);
                            Intent intent = new Intent(EditUserProfile.this, UserDetailsUI.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {

                            // Any other status shows the server's message as a short toast, and
                            // the user stays on this screen.
                            String message = jobj.getString("message");
                            Toast.makeText(EditUserProfile.this, message, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            RegisterUser ru = new RegisterUser();

            ru.execute();

        } else {
            // Each empty field is flagged separately, so several errors can show at once.
            if (phone.getText().toString().trim().equalsIgnoreCase("")) {
                phone.setError("Please Enter Phone!!!");
            }

            if (username.getText().toString().trim().equalsIgnoreCase("")) {
                username.setError("Please Enter usename!!!");
            }
            if (subject_line.getText().toString().trim().equalsIgnoreCase("")) {
                subject_line.setError("Please Enter Phone number!!!");
            }

        }
    }

}
