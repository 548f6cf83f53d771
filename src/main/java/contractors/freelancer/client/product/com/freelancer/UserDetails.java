/*
 * Registers a new account, either from the on-screen form or from a Google account, by posting to
 * a backend register endpoint from a background task. Both paths first read the user type from a
 * shared preference and stop with a toast if it is empty. On a response status of 200 the
 * response's data object fills a UserSession attached to an Intent, the session manager and the id
 * and type preferences, and then a chat-connection screen starts. The form path also posts the
 * device token to a second endpoint through Volley. Google sign-in results come back through
 * onActivityResult.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetails extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.OnConnectionFailedListener{

    static final String CALENDAR = "calendar";
    private static final int TIME_PICKER_DIALOG = 1;
    private static final int DATE_PICKER_DIALOG = 0;
    public SQLiteDatabase db;
    private DataBaseHandler dbHandler;
    Button buttonSave;
    /**
     * Copied from user_rec only after the empty check passes; the background tasks read it and
     * send it lowercased.
     */
    String userType;
    String location;
    Double latitude;
    Double longitude;

    public String getLocation() {
        return location;
    }


    public void setLocation(String location) {
        this.location = location;

    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;

    }

    public Double getLongitude() {
        return longitude;
    }


    public void setLongitude(Double longitude) {
        this.longitude = longitude;

    }


    private ProgressDialog mProgressDialog;
    private ContentLoadingProgressBar mProgressBar;
    /**
     * Each preference handle points at its own file, named by a string resource, and all are
     * opened on the application context.
     */
    private SharedPreferences userTypePref;
    private SharedPreferences displayNamePref;
    private SharedPreferences emailPref;
    private SharedPreferences photoUrlPref;
    SharedPreferences contractorIdPref;
    /**
     * Holds the same string resource used as the user-type file name, so the value is stored under
     * a key equal to its file name.
     */
    private String userTypeKey;
    private String contractorIdKey;
    private String displayNameKey;
    private String emailKey;
    private String photoUrlKey;
    EditText user_name, email, password,name,mobile_num;
    /**
     * Re-read from preferences at the start of every registration attempt, so a type saved after
     * onCreate is still picked up.
     */
    String user_rec;
    Button login;
    int pendingCount;
    SessionManager sessionManager;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private RadioButton hirer;
    private RadioButton contractor;
    private Calendar myCalendar;
    private SignInButton btnSignIn;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to tell the Google sign-in result apart from
     * other results.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = MainActivity.class.getSimpleName();
    boolean status=false;
    private boolean radioHirer;
    private boolean radioContractor;
    EditText feet;
    EditText inches;
    private Long mRowId;
    TextView next;
    Spinner dropdown;
    String text;
    String text1;
    String text2;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details1);
        Intent intent = getIntent();

        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
        // The preference handles are opened here, before any click can fire, because registerUser
        // and handleSignInResult use them with no null checks.
        userTypePref = getUserTypePreferences();
        contractorIdPref = getContractorIdPreferences();
        displayNamePref = getUsernamePreferences();
        emailPref = getEmailPreferences();
        photoUrlPref = getPhotoUrlPreferences();
        // getUserTypePreferences opens a file with this same resource name, so the type is read
        // with the file name as its key.
        userTypeKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sessionManager = new SessionManager(AppController.getAppContext());

        dropdown = (Spinner)findViewById(R.id.occupation);
        myCalendar = Calendar.getInstance();
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        hirer = findViewById(R.id.radioHirer);
        contractor = findViewById(R.id.radioContractor);
        name = (EditText) findViewById(R.id.name_enter_tv);
        mobile_num = (EditText) findViewById(R.id.ph_enter_tv);
        email = (EditText) findViewById(R.id.email_enter_tv);
        user_name = (EditText) findViewById(R.id.username_tv);
        password = (EditText) findViewById(R.id.password);
        //spinner
        String[] items = {"Electrical","Plumbing","Roofing","Painting","Cleaning","Towing","Medical","Flowers",
        "Mechanics","Computer Repair","Phone Repairing","Fiannce","Travel Agent","Art","Baby Services",
                "Sports Trainer","Taxi","House Maintainance"};

        // The occupation sent to the server is the selected item's text exactly as written in this
        // array.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,items);
        dropdown.setAdapter(adapter);
        buttonSave = (Button) findViewById(R.id.save_enter_btn);
        // The Save button goes straight to registerUser, which does all the validation before any
        // request is made.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                registerUser();
            }
        });




        // The activity is the listener itself; onClick starts sign-in only when the id matches the
        // sign-in button.
        btnSignIn.setOnClickListener(this);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // Gives the button the scopes that gso requests, so what it shows matches the sign-in
        // being asked for.
        btnSignIn.setScopes(gso.getScopeArray());
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private SharedPreferences getSharedStatus() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.saved_status_hire_contract), Context.MODE_PRIVATE);
    }

    /**
     * Validates the form, checks the stored user type and then runs a one-shot AsyncTask that
     * posts the registration; the result is handled on the UI thread in onPostExecute.
     */
    private void registerUser() {
        final String username = user_name.getText().toString().trim();
        final String email_id = email.getText().toString().trim();
        final String password_txt = password.getText().toString().trim();
        final String real_name = name.getText().toString().trim();
        final String phone = mobile_num.getText().toString().trim();
        // The token comes from the shared manager and may be null; it is sent as-is in the
        // request.
        final String device_token = SharedPrefManager1.getInstance(this).getDeviceToken();
        user_rec = userTypePref.getString(userTypeKey, "");
        // The username, email, password and real name are checked, but the phone number is not.
        // For example, a username of three spaces trims to empty and gets an error. All four
        // fields are tested so that every empty one is marked at once, and then the method
        // returns.
        if(user_name.getText().toString().trim().equalsIgnoreCase("") || email.getText().toString().trim().equalsIgnoreCase("")
                || password.getText().toString().trim().equalsIgnoreCase("")||
                real_name.toString().trim().equalsIgnoreCase("")) {
            if (user_name.getText().toString().trim().equalsIgnoreCase("")) {
                user_name.setError("Please Enter Name!!!");
            }
            if (email.getText().toString().trim().equalsIgnoreCase("")) {
                email.setError("Please Enter Email!!!");
            }
            if (password.getText().toString().trim().equalsIgnoreCase("")) {
                password.setError("Please Enter Password!!!");
            }
            if (real_name.toString().trim().equalsIgnoreCase("")) {
                name.setError("Please Enter Name!!!");
            }
            return;
        } else {
            // Clears errors left from an earlier failed attempt once all four fields are filled.
            name.setError(null);
            user_name.setError(null);
            email.setError(null);
            password.setError(null);
        }
        final String occ = dropdown.getSelectedItem().toString();
        // getString with an empty default returns an empty string when nothing is stored, so
        // isEmpty is the case that matters here.
        if (user_rec == null || user_rec.isEmpty()) {
            Toast.makeText(AppController.getAppContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userType = user_rec;
        }
        // The comparison ignores case, so "Contractor" subscribes too. The subscription happens
        // before the request, so it stays even if registration then fails.
        if(userType.toLowerCase().equals("contractor")){
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        }
        Log.i("Alex, FB NOTIFI ", "notifi");
        // A local class, so it can capture the final locals above; a new instance runs on each
        // click.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            /**
             * Set only in doInBackground's catch block and shown by onPostExecute when the result
             * is null.
             */
            String apiResponseMessage = "";
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> urlParams = new HashMap<>();
                urlParams.put("name", real_name);
                urlParams.put("phone", phone);
                urlParams.put("email", email_id);
                urlParams.put("username", username);
                urlParams.put("password", password_txt);
                // The type is sent lowercased, while the preference written after success keeps
                // userType in its stored case.
                urlParams.put("type", userType.toLowerCase());
                urlParams.put("token", device_token);
                urlParams.put("occupation", occ);
                Log.i("Alex, TOKEN USER", "token present: " + (device_token != null));

                String requestUrl = "https://www.backend.example/contractors/php_web_service/public_html/index.php/register";


                try {
                    // Any exception, network or otherwise, is turned into a null result and a
                    // message instead of crashing the worker thread.
                    return requestHandler.sendPostRequest(requestUrl, urlParams, 1).toString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    apiResponseMessage = "Registration failed. Please try again.";
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up and shown on the UI thread before the worker starts; onPostExecute
                // hides it before taking any branch.
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressBar.setVisibility(View.GONE);
                // request failed, nothing to parse
                if (s == null) {
                    Toast.makeText(UserDetails.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    JSONObject responseObject = new JSONObject(s);
                    // The expected body is a "response" object that holds "status", "message" and,
                    // on success, "data".
                    responseObject = (JSONObject) responseObject.get("response");
                    int successCode = responseObject.getInt("status");

                    // This status comes from the JSON body, not from HTTP; for any other value the
                    // server's message is shown and nothing is stored.
                    if (successCode != 200) {
                        Toast.makeText(UserDetails.this, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        JSONObject responseObject1 = (JSONObject) responseObject.get("data");


                        Intent intent = new Intent(UserDetails.this, SendBirdConnection.class);
                        // The session uses the server's user_email, user_id, type and username,
                        // not the values typed into the form.
                        UserSession userSession = new UserSession(responseObject1.getString("user_email"), responseObject1.getInt("user_id"),
                                responseObject1.getString("type"), responseObject1.getString("username"), "");

                        String loggedInUserUniqueId = String.valueOf(responseObject1.getInt("user_id"));
                        userSession.setUserSession(intent);
                        // Records the returned user id as the logged-in user before the next
                        // screen opens.
                        sessionManager.addUserLoginDetails(AppController.getAppContext(), loggedInUserUniqueId, String.valueOf(1));
                        //store in preff
                        contractorIdKey = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor editor = contractorIdPref.edit();
                        SharedPreferences.Editor userEditor = userTypePref.edit();
                        // The user id is stored under contractor_id in the file of the same name,
                        // for every user type, not only contractors.
                        editor.putInt(getString(R.string.contractor_id), responseObject1.getInt("user_id"));
                        // commit writes synchronously, so the id and type are saved before
                        // startActivity runs below.
                        editor.commit();
                        userEditor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        userEditor.commit();
                        String s1 = userTypePref.getString(getString(R.string.user_type_frag_preference_file_key), "");
                        Log.i("Alex, ut", "UT" + s1);
                        // Only the form path calls this. It reads the email field again, so it
                        // must run while this activity's views are still there.
                        sendTokenToServer();

                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserDetails.this, "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
                }



            }


        }


        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }
    /**
     * Creates the dialog once and reuses it on later calls.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Uses hide rather than dismiss, so the same dialog object can be shown again by
     * showProgressDialog.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Posts the email and device token as form parameters through the shared Volley queue. The
     * reply is shown as a toast, and no state changes either way.
     */
    private void sendTokenToServer() {

        final String device_token = SharedPrefManager1.getInstance(this).getDeviceToken();
        // Read without trimming, unlike in registerUser, so surrounding spaces are sent.
        final String reg_email = email.getText().toString();

        // A null token stops the call here with a toast, before any request is built.
        if (device_token == null) {
            Toast
                    .makeText(this, "Token not generated", Toast.LENGTH_LONG).show();
            return;
        }
        String REGISTER_URL = "https://devices.backend.example/contractors/php_web_service/public_html/RegisterDevice.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestHandler.backendUrl(REGISTER_URL),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is expected to be JSON with a "message" field; a parse failure
                        // is only logged.
                        try {
                            JSONObject obj = new JSONObject(response);
                            Toast
                                    .makeText(UserDetails.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(UserDetails.this, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", reg_email);
                params.put("token", device_token);
                return params;
            }
        };
        MyVolley.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Both the file name and the key inside it come from user_type_frag_preference_file_key.
     */
    private SharedPreferences getUserTypePreferences() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Holds the user id written after a successful registration, under a key equal to its file
     * name.
     */
    private SharedPreferences getContractorIdPreferences() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.contractor_id), Context.MODE_PRIVATE);
    }


    /**
     * Hands off to the Google sign-in screen; its result comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * On success it starts registration and then saves the display name, email and photo URL, each
     * in its own preference file. A failed result is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            // Stays null when the account has no photo, and a null putString below leaves that key
            // empty.
            String personPhotoUrl = null;
            if (acct.getPhotoUrl() != null)
                personPhotoUrl = acct.getPhotoUrl().toString();
            String email = acct.getEmail();
            // Registration runs in the background, and this call may also return early on an empty
            // user type. The three preferences below are written in either case.
            registerUserByMail(personName,email,personPhotoUrl);
            Log.e(TAG, "Name: " + personName + ", email: " + email + ", Image: " + personPhotoUrl);
            displayNameKey = getResources().getString(R.string.display_name);
            SharedPreferences.Editor displayNameEditor = displayNamePref.edit();
            displayNameEditor.putString(getString(R.string.display_name), acct.getDisplayName());
            displayNameEditor.commit();
            emailKey = getResources().getString(R.string.email_signin);
            SharedPreferences.Editor emailEditor = emailPref.edit();
            emailEditor.putString(getString(R.string.email_signin), acct.getEmail());
            emailEditor.commit();
            photoUrlKey = getResources().getString(R.string.photo_url_for_gmail);
            SharedPreferences.Editor photoUrlEditor = photoUrlPref.edit();
            photoUrlEditor.putString(getString(R.string.photo_url_for_gmail), personPhotoUrl);
            photoUrlEditor.commit();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_sign_in) {
            signIn();
        }
    }
    /**
     * Only results with RC_SIGN_IN are handled; every other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The data intent is turned into a result object, whose isSuccess drives
            // handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Holds the Google display name under display_name, in a file named by
     * username_frag_preference_file_key.
     */
    private SharedPreferences getUsernamePreferences() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.username_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getEmailPreferences() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.email_signin), Context.MODE_PRIVATE);
    }

    private SharedPreferences getPhotoUrlPreferences() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.photo_url_for_gmail), Context.MODE_PRIVATE);
    }

    /**
     * Same flow as registerUser, but without form validation, and it uses the Google account's
     * data. The display name is sent as both name and username, so "Ana Lee" becomes the username
     * too. No password is sent.
     */
    private void registerUserByMail(String f_name, final String email_id, String photo_url) {

        final String password_txt = password.getText().toString().trim();
        final String device_token = SharedPrefManager1.getInstance(this).getDeviceToken();
        user_rec = userTypePref.getString(userTypeKey, "");
        // Occupation still comes from the spinner, so the choice made before tapping sign-in is
        // what gets registered.
        final String occ = dropdown.getSelectedItem().toString();
        if (user_rec == null || user_rec.isEmpty()) {
            Toast.makeText(AppController.getAppContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userType = user_rec;
        }
        // Contractors subscribe to the topic before the request, as in registerUser.
        if(userType.toLowerCase().equals("contractor")){
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        }
        Log.i("Alex, FB NOTIFI ", "notifi");
        class RegisterUser extends AsyncTask<Void, Void, String> {

            String apiResponseMessage = "";
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> urlParams = new HashMap<>();
                urlParams.put("name", f_name);
                urlParams.put("email", email_id);
                urlParams.put("username", f_name);
                urlParams.put("type", userType.toLowerCase());
                urlParams.put("token", device_token);
                urlParams.put("occupation", occ);
                Log.i("Alex, TOKEN USER", "token present: " + (device_token != null));

                // A separate register_by_mail endpoint handles accounts created from Google
                // sign-in.
                String requestUrl = "https://www.backend.example/contractors/php_web_service/public_html/index.php/register_by_mail";


                try {
                    return requestHandler.sendPostRequest(requestUrl, urlParams, 1).toString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    apiResponseMessage = "Registration failed. Please try again.";
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressBar.setVisibility(View.GONE);
                // request failed, nothing to parse
                if (s == null) {
                    Toast.makeText(UserDetails.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    JSONObject responseObject = new JSONObject(s);
                    // Parsed in the same shape as in registerUser: a "response" object with
                    // "status", "message" and "data".
                    responseObject = (JSONObject) responseObject.get("response");
                    int successCode = responseObject.getInt("status");

                    if (successCode != 200) {
                        Toast.makeText(UserDetails.this, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        JSONObject responseObject1 = (JSONObject) responseObject.get("data");


                        // Success on this path opens SendBirdConnectionsGS, not
                        // SendBirdConnection.
                        Intent intent = new Intent(UserDetails.this, SendBirdConnectionsGS.class);
                        UserSession userSession = new UserSession(responseObject1.getString("user_email"), responseObject1.getInt("user_id"),
                                responseObject1.getString("type"), responseObject1.getString("username"), "");

                        String loggedInUserUniqueId = String.valueOf(responseObject1.getInt("user_id"));
                        userSession.setUserSession(intent);
                        sessionManager.addUserLoginDetails(AppController.getAppContext(), loggedInUserUniqueId, String.valueOf(1));
                        //store in preff
                        contractorIdKey = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor editor = contractorIdPref.edit();
                        SharedPreferences.Editor userEditor = userTypePref.edit();
                        // The server's user id overwrites any id stored earlier under
                        // contractor_id.
                        editor.putInt(getString(R.string.contractor_id), responseObject1.getInt("user_id"));
                        editor.commit();
                        userEditor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        userEditor.commit();
                        String s1 = userTypePref.getString(getString(R.string.user_type_frag_preference_file_key), "");
                        Log.i("Alex, ut", "UT" + s1);

                        // Unlike the form path, no separate token request follows; the token has
                        // already gone in the registration parameters.
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserDetails.this, "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
                }



            }


        }


        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }

}
