/*
 * Signs a user into the backend either with email and password or through Google Sign-In, then
 * stores the returned identity in several preference files and opens the next screen. The login
 * button runs userLogin, which checks the fields and posts them on a background task. The Google
 * button and the silent sign-in in onStart both end in handleSignInResult, which caches the Google
 * profile and posts the email to the mail-login endpoint through userLoginByMail. When that
 * endpoint reports a status other than 200, registerUser posts a registration built from the
 * cached profile and the stored user type. Each path reads the JSON envelope response.status,
 * response.message and response.data, and fills the session and preference files before starting
 * an activity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.messaging.FirebaseMessaging;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the Google button and as the connection-failure listener
 * for the auto-managed Google client; the other buttons get separate listeners in onCreate.
 */
public class LoginActivityCW extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * The tag is taken from MainActivity's simple name, so this screen's log lines appear under
     * that name.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * RequestCode for sign-in.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Built in onCreate with auto-management bound to this activity; signIn and the silent sign-in
     * in onStart both use it, so neither may run before onCreate.
     */
    private GoogleApiClient mGoogleApiClient;
    private SignInButton btnSignIn;
    EditText editTextEmail, editTextPassword;
    private RelativeLayout mLoginLayout;
    private ContentLoadingProgressBar mProgressBar;
    private TextView buttonRegister;
    private String valueE;
    Button login;
    TextView frgt;
    String user_rec;
    private String sharedPrefKey;
    String token;
    /**
     * Each handle opens its own file named by a string resource, and that same resource string is
     * the key inside the file. For example, the login flag is stored under
     * login_frag_preference_file_key in the file of that name.
     */
    private SharedPreferences sharedPref, sharedPref2, sharedPref3, sharedPref4, sharedPref5, sharedPref6;
    private ProgressDialog mProgressDialog;
    /**
     * userType is filled only by registerUser, from the user-type file; the key fields are
     * reassigned from resources in the login and sign-in paths.
     */
    private String userType, user_type, sharedPrefLoginKey, sharedPrefKey3, sharedPrefKey4, sharedPrefKey5, sharedPrefKey6;
    Long mRowId;
    /**
     * Receives the user id and a login flag of "1" after each successful login or registration.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_login);

        sessionManager = new SessionManager(getApplicationContext());

        //initializing objects
        login = findViewById(R.id.buttonLogin);
        btnSignIn = findViewById(R.id.btn_sign_in);
        buttonRegister = findViewById(R.id.buttonRegister);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        mLoginLayout = findViewById(R.id.layout_login);
        mProgressBar = findViewById(R.id.progress_bar_login);
        // All preference handles are opened before any listener is attached, because every network
        // callback writes through them.
        sharedPref = getSharedpreferences();
        sharedPref3 = getSharedpreferences3();
        sharedPref2 = getSharedpreferences2();
        sharedPref4 = getSharedpreferences4();
        sharedPref5 = getSharedpreferences5();
        sharedPref6 = getSharedpreferences6();
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Holds the stored user type as it was at creation; registerUser reads it again before
        // use, so a type saved later is still picked up.
        user_rec = sharedPref2.getString(sharedPrefKey, "");
        frgt = findViewById(R.id.frgtPass);

        // The Google button goes through onClick below, which starts signIn; the login button
        // calls userLogin.
        btnSignIn.setOnClickListener(this);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //calling the method login
                //this method will login the user

                userLogin();

            }
        });

        // Opens the forgot-password screen with the enter and exit animations; no result is
        // awaited.
        frgt.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivityCW.this, ForgotPass.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter,R.anim.exit);

        });

        //Not a member button//
        buttonRegister.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivityCW.this, UserDetails.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter,R.anim.exit);

        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // Gives the button the scopes from gso, so it matches what the client requests.
        btnSignIn.setScopes(gso.getScopeArray());

        // Read once here and sent with both login requests; registerUser reads its own copy.
        token = SharedPrefManager1.getInstance(this).getDeviceToken();
    }

    /**
     * This file holds the username from login and, written by handleSignInResult, the Google
     * display name under a second key.
     */
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }

    /**
     * Holds the Google account email that registerUser later sends.
     */
    private SharedPreferences getSharedpreferences5() {
        return getApplicationContext().getSharedPreferences(getString(R.string.email_signin), MODE_PRIVATE);
    }

    /**
     * Holds the Google photo URL, or no entry when the account has none.
     */
    private SharedPreferences getSharedpreferences6() {
        return getApplicationContext().getSharedPreferences(getString(R.string.photo_url_for_gmail), MODE_PRIVATE);
    }

    /**
     * Logs in by email alone for an account reached through Google Sign-In; the request runs off
     * the main thread, and the result is handled back on it.
     */
    private void userLoginByMail(final String email) {
        class UserLogin extends AsyncTask<Void, Void, String> {
            ProgressBar progressBar;
            String apiResponseMessage = "";

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler requestHandler = new RequestHandler(LoginActivityCW.this.getApplicationContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                // The request sends no password; only the email and the device token identify the
                // user.
                params.put("token", token);

                try {
                    // Any exception, including a network failure, turns into a null response
                    // string. A successful call returns an envelope such as
                    // {"response":{"status":200,"data":{"user_id":5,"type":"contractor",...}}}.
                    JSONObject apiResponse = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/login_mail", params, 1);
                    return apiResponse.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looks the bar up again and stores it in the shared field, so all three tasks
                // drive the same view.
                mProgressBar = findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressBar.setVisibility(View.VISIBLE);

                try {
                    // Parses the envelope; a missing response or data object throws JSONException,
                    // which the catch logs, skipping the writes and navigation.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject apiData = (JSONObject) jsonObject.get("response");
                    // unknown user: register it, then still read the login data below
                    if (apiData.getInt("status") != 200) {
                       registerUser();
                    }
                    JSONObject UserData = (JSONObject) apiData.get("data");
                    sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Sets the login flag to 1; commit writes synchronously, so the flag is saved
                    // before the next activity starts.
                    editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                    editor.commit();


                    sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                    SharedPreferences.Editor e = sharedPref3.edit();
                    SharedPreferences.Editor y = sharedPref2.edit();
                    // user_id goes into the contractor-id file as an int, and type goes into the
                    // user-type file as a string.
                    e.putInt(getString(R.string.contractor_id), UserData.getInt("user_id"));
                    e.commit();
                    y.putString((getString(R.string.user_type_frag_preference_file_key)), UserData.getString("type"));
                    y.commit();

                    // Reads the type from the login-flag file, which is where registerUser stores
                    // it, not from the user-type file written just above.
                    String user_type_data = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                    // The next activity starts 1000 ms later through a Handler; the lambda
                    // captures UserData, so its fields are read only when the delay ends.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(LoginActivityCW.this, SendBirdConnection.class);
                        UserSession session = null;
                        try {
                            // If any of these five fields is missing, session stays null and the
                            // username is not stored.
                            session = new UserSession(UserData.getString("user_email"), UserData.getInt("user_id"), UserData.getString("type"), UserData.getString("username"), UserData.getString("name"));
                            String Fname = UserData.getString("username");
                            SharedPreferences.Editor Name = sharedPref4.edit();
                            Name.putString(getString(R.string.username_frag_preference_file_key), Fname);
                            Name.commit();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                        try {
                            // Has its own catch, so a missing username field does not stop the
                            // login details from being saved.
                            sessionManager.addUserLoginDetails(getApplicationContext(), String.valueOf(UserData.getInt("user_id")), String.valueOf(1));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        session.setUserSession(intent);
                        try {
                            intent.putExtra("type", UserData.getString("type"));
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                        startActivity(intent);


                    }, 1000);
                    // Called right away, outside the delayed block.
                    overridePendingTransition(R.anim.enter,R.anim.exit);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Hides the bar once parsing ends, before the delayed start fires.
                mProgressBar.setVisibility(View.GONE);
            }
        }

        // Creates a new task on each call, because an AsyncTask instance can execute only once.
        UserLogin ul = new UserLogin();
        ul.execute();
    }


    private void userLogin() {
        //first getting the values
        final String email = editTextEmail.getText().toString();
        final String password = editTextPassword.getText().toString();


        // Both fields must hold something other than whitespace; otherwise no request is made and
        // errors are shown below.
        if ( !editTextEmail.getText().toString().trim().equalsIgnoreCase("") && !editTextPassword.getText().toString().trim().equalsIgnoreCase("")) {
            class UserLogin extends AsyncTask<Void, Void, String> {
                ProgressBar progressBar;
                String apiResponseMessage = "";

                @Override
                protected String doInBackground(Void... v) {
                    RequestHandler requestHandler = new RequestHandler(LoginActivityCW.this.getApplicationContext());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("password", password);
                    params.put("token", token);

                    try {
                        // Uses the password endpoint; a failure becomes null the same way as in
                        // the mail login.
                        JSONObject apiResponse = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/login", params, 1);
                        return apiResponse.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Same shared bar as the other tasks.
                    mProgressBar = findViewById(R.id.progress_bar_login);
                    mProgressBar.setVisibility(View.VISIBLE);

                }


                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    mProgressBar.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject apiData = (JSONObject) jsonObject.get("response");
                        // Only status 200 logs the user in. Any other status, for example 401,
                        // shows the server's message in a toast and stays on this screen.
                        if (apiData.getInt("status") == 200) {

                            JSONObject UserData = (JSONObject) apiData.get("data");
                            Intent intent = new Intent(LoginActivityCW.this, SendBirdConnection.class);
                            sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                            editor.commit();
                            // The session is built after the login flag is committed. If one of
                            // the five fields is missing, the JSONException skips everything after
                            // this line, including navigation, but the flag stays saved.
                            UserSession session = new UserSession(UserData.getString("user_email"), UserData.getInt("user_id"), UserData.getString("type"), UserData.getString("username"), UserData.getString("name"));
                            String IdUser = String.valueOf(UserData.getInt("user_id"));
                            String Fname = UserData.getString("username");
                            SharedPreferences.Editor Name = sharedPref4.edit();
                            Name.putString(getString(R.string.username_frag_preference_file_key), Fname);
                            Name.commit();
                            // Records the user id and login flag "1" in the session manager before
                            // the intent is filled.
                            sessionManager.addUserLoginDetails(getApplicationContext(), String.valueOf(UserData.getInt("user_id")), String.valueOf(1));
                            session.setUserSession(intent);
                            sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                            SharedPreferences.Editor e = sharedPref3.edit();
                            // The contractor id goes to the contractor-id file and the type to the
                            // user-type file, as in the mail path.
                            SharedPreferences.Editor y = sharedPref2.edit();
                            e.putInt(getString(R.string.contractor_id), UserData.getInt("user_id"));
                            e.commit();
                            y.putString((getString(R.string.user_type_frag_preference_file_key)), UserData.getString("type"));
                            y.commit();

                            // Reads the type from the login-flag file, where registerUser writes
                            // it.
                            String user_type_data = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                            // The next activity also receives the user type directly as the "type"
                            // extra.
                            intent.putExtra("type", UserData.getString("type"));

                            startActivity(intent);
                            overridePendingTransition(R.anim.enter,R.anim.exit);
                        } else {
                            // Shows the server's message for any non-200 status.
                            Toast.makeText(LoginActivityCW.this, apiData.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both branches and after a logged JSONException.
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            UserLogin ul = new UserLogin();
            ul.execute();

        } else {
            String EmErr = "Please Enter Email!!!";
            String PasErr = "Please Enter Password!!!";
            // Each field is checked on its own, so both can be flagged. For example, a blank email
            // and a password of "x" mark only the email field.
            if (editTextEmail.getText().toString().trim().equalsIgnoreCase("")){
                editTextEmail.setError(EmErr);
            }
            if (editTextPassword.getText().toString().trim().equalsIgnoreCase("")){
                editTextPassword.setError(PasErr);
            }

        }
    }

    /**
     * File of the login flag; registerUser also writes the user type into it.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), MODE_PRIVATE);
    }

    /**
     * File of the numeric user id, stored under the contractor_id key.
     */
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
    }

    /**
     * File of the user type written after login and read by registerUser.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }


    /**
     * Opens the Google account picker; its result comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * A failed result is only logged; a success starts the mail login and caches the profile.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            String email = acct.getEmail();

            String personPhotoUrl = null;
            // Google may return no photo URL, in which case personPhotoUrl stays null.
            if (!(acct.getPhotoUrl() == null)) {
                personPhotoUrl = acct.getPhotoUrl().toString();
            }

            // The login task starts before the profile writes below, but its onPostExecute runs on
            // the main thread only after this method returns. So by the time registerUser reads
            // the display name and email, both are already committed.
            userLoginByMail(email);

            Log.e(TAG, "Name: " + personName + ", email: " + email
                    + ", Image: " + personPhotoUrl);

            sharedPrefKey4 = getResources().getString(R.string.display_name);
            // The display name shares the username file, under its own key.
            SharedPreferences.Editor a = sharedPref4.edit();
            a.putString(getString(R.string.display_name),acct.getDisplayName());
            a.commit();

            sharedPrefKey5 = getResources().getString(R.string.email_signin);
            SharedPreferences.Editor b = sharedPref5.edit();
            b.putString(getString(R.string.email_signin),acct.getEmail());
            b.commit();

            sharedPrefKey6 = getResources().getString(R.string.photo_url_for_gmail);
            SharedPreferences.Editor c = sharedPref6.edit();
            // Passing null to putString removes the key, so an account without a photo leaves no
            // stored URL.
            c.putString(getString(R.string.photo_url_for_gmail),personPhotoUrl);
            c.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Google button is handled here.
        if (v.getId() == R.id.btn_sign_in) {
            signIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Parses the sign-in result from the returned intent; this runs only for the
            // RC_SIGN_IN request.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tries a silent sign-in on every start. With valid cached credentials, handleSignInResult
        // runs and the mail login is repeated.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                // Runs when the silent attempt finishes; the dialog is hidden before the result is
                // handled.
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * onConnectionFailed is called when the Client is running and the Google Play services
     * returns a result that could not complete the connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; no retry or message is shown.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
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
     * Uses hide rather than dismiss, so the same dialog instance can be shown again.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


    /*
     * Registers the Google-signed-in user with the backend
     * */
    private void registerUser() {

        // A local token that shadows the field, read fresh from storage at registration time.
        String token = SharedPrefManager1.getInstance(this).getDeviceToken();
        // Re-reads the stored type, so a type saved after onCreate is used.
        user_rec = sharedPref2.getString(sharedPrefKey, "");

        if (user_rec == null && user_rec == "") {
            Toast.makeText(getApplicationContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
        } else {
            userType = user_rec;
        }

        // Compares in lower case, so "Contractor" also subscribes this device to the JobPost
        // topic.
        if (userType.toLowerCase().equals("contractor")) {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        }
        Log.i("Alex, FB NOTIFI ", "notifi");

        // Registers the Google user on a background task and, on success, fills the session the
        // same way the login paths do.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            String apiResponseMessage;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();


                // Name and username both come from the stored Google display name, and the email
                // comes from the sign-in email file written in handleSignInResult.
                params.put("name", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("phone", "");
                params.put("email", sharedPref5.getString(getString(R.string.email_signin), ""));
                params.put("username", sharedPref4.getString(getString(R.string.display_name), ""));
                // Google accounts are registered with an empty phone and an empty password.
                params.put("password", "");
                // The type is sent in lower case, for example "contractor".
                params.put("type", userType.toLowerCase());
                params.put("token", token);
                Log.i("Alex, TOKEN USER", "token" + (token != null ? " set" : " missing"));

                try {
                    // Any exception leaves a null response, the same as in the login tasks.
                    JSONObject apiResponse = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/register_mail", params, 1);
                    return apiResponse.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(LoginActivityCW.this, apiResponseMessage, Toast.LENGTH_LONG).show();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject apiData = (JSONObject) jsonObject.get("response");
                    // On status 200 the user goes to the portfolio list rather than the screen
                    // used after login.
                    if (apiData.getInt("status") == 200) {
                        //user registered to server
                        JSONObject UserData = (JSONObject) apiData.get("data");

                        Intent intent = new Intent(LoginActivityCW.this, SellerPortfolioListActivity.class);

                        // The session name is an empty string because the registration response is
                        // not read for a name.
                        UserSession session = new UserSession(UserData.getString("user_email"), UserData.getInt("user_id"), UserData.getString("type"), UserData.getString("username"), "");
                        session.setUserSession(intent);
                        sessionManager.addUserLoginDetails(getApplicationContext(), String.valueOf(UserData.getInt("user_id")), String.valueOf(1));
                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor e = sharedPref3.edit();
                        // This editor belongs to the login-flag file, so the type is stored there;
                        // that is the file the login paths later read it from.
                        SharedPreferences.Editor y = sharedPref.edit();
                        e.putInt(getString(R.string.contractor_id), UserData.getInt("user_id"));
                        e.commit();
                        y.putString((getString(R.string.user_type_frag_preference_file_key)), userType);
                        y.commit();

                        Log.i("Alex, ut", "UT" + sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), ""));
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter,R.anim.exit);

                    } else {
                        // A non-200 registration shows the server's message and stays on this
                        // screen.
                        Toast.makeText(LoginActivityCW.this, apiData.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hides the shared bar after either outcome or a logged JSONException.
                mProgressBar.setVisibility(View.GONE);
            }

        }

        // Creates a new task on each registration, because an AsyncTask instance executes only
        // once.
        RegisterUser ru = new RegisterUser();
        ru.execute();

    }


}
