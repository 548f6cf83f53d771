/*
 * Runs the guest login screen. Users sign in with the typed email and password, or through Google
 * Sign-In, and the credentials are posted to a remote web service on a background AsyncTask. When
 * the reply's nested "response.status" is 200, the returned user data is written into several
 * SharedPreferences files and passed to SessionManager and UserSession. The app then opens a
 * connection activity with the user type as an extra. Google Sign-In is tried silently in onStart
 * and explicitly from the sign-in button, and a successful account feeds its email into the
 * email-only login. All preference handles are opened in onCreate, which runs before onStart and
 * any click handler that reads them.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Implements OnClickListener for the Google sign-in button and OnConnectionFailedListener because
 * the activity is passed as the failure listener to enableAutoManage.
 */
public class LoginActivityGuest extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult, so
     * only the Google chooser's result is handed to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * Built in onCreate with enableAutoManage, so the activity's lifecycle drives its connection;
     * signIn and onStart both use it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created lazily by showProgressDialog and reused afterwards; hideProgressDialog checks for
     * null, so hiding before it exists does nothing.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onClick(View v) {
        // Only the Google button is routed here; the login, register and forgot-password views
        // each have their own anonymous listener set in onCreate.
        switch (v.getId()){
            case R.id.btn_sign_in:
                signIn();
                break;
        }

    }

    private SignInButton btnSignIn;

    /**
     * Each handle opens a separate private preference file named after a string resource, and
     * mostly stores a value under that same resource string as the key.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private SharedPreferences sharedPref4;
    private SharedPreferences sharedPref5;
    private SharedPreferences sharedPref6;

    /**
     * These key fields are assigned just before writes, but every write looks the resource string
     * up again with getString rather than reading these fields.
     */
    private String sharedPrefKey;
    private String sharedPrefLoginKey;
    private String sharedPrefKey3;
    private String sharedPrefKey4;
    private String sharedPrefKey5;
    private String sharedPrefKey6;

    /**
     * user_rec holds the stored user type: read from sharedPref2 in onCreate and again in
     * registerUser, where it is copied into userType.
     */
    private String user_type;
    private String user_rec;
    private String userType;
    /**
     * Device token read once in onCreate; every login and registration request from this activity
     * sends it as the "token" parameter.
     */
    String token;

    private RelativeLayout mLoginLayout;
    /**
     * Looked up in onCreate and again in each task's onPreExecute, shown while a request runs and
     * hidden once its response has been handled.
     */
    private ContentLoadingProgressBar mProgressBar;

    Long mRowId;


    private TextView buttonRegister;
    EditText editTextEmail, editTextPassword;
    Button login;
    SessionManager sm;

    TextView frgt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // SessionManager gets the application context, so it does not hold on to this activity.
        sm = new SessionManager(getApplicationContext());

        login = (Button) findViewById(R.id.buttonLogin);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        buttonRegister = (TextView) findViewById(R.id.buttonRegister);

        //Here edittext fields are initialized
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        mLoginLayout = (RelativeLayout) findViewById(R.id.layout_login);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);

        // The preference files must be open before user_rec is read from sharedPref2 two lines
        // below.
        sharedPref = getSharedpreferences();
        sharedPref3= getSharedpreferences3();
        sharedPref2= getSharedpreferences2();
        sharedPref4 = getSharedpreferences4();
        sharedPref5=getSharedpreferences5();
        sharedPref6 = getSharedpreferences6();

        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Yields an empty string when no user type has been stored yet.
        user_rec = sharedPref2.getString(sharedPrefKey, "");

        frgt = (TextView) findViewById(R.id.frgtPass);


        // Routed to this activity's onClick, which starts the Google chooser.
        btnSignIn.setOnClickListener(this);


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userLogin validates both fields first and only starts the request when neither
                // is blank.
                userLogin();
            }
        });

        frgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivityGuest.this, ForgotPass.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivityGuest.this, UserDetails.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Passing the activity twice makes it both the lifecycle owner of the client and the
        // receiver of unresolvable connection errors in onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // Gives the button the same scopes that gso requests, so the button matches the sign-in
        // configuration.
        btnSignIn.setScopes(gso.getScopeArray());


        // Captured once here; a token stored later is not seen until the activity is created
        // again.
        token = SharedPrefManager1.getInstance(this).getDeviceToken();
    }
    /**
     * Opens the file named by the username resource; it holds both the server username and the
     * Google display name under different keys.
     */
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.username_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Opens the file holding the Google account email, which registerUser later reads back.
     */
    private SharedPreferences getSharedpreferences5() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.email_signin), Context.MODE_PRIVATE);
    }

    /**
     * Opens the file holding the Google profile photo URL.
     */
    private SharedPreferences getSharedpreferences6() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.photo_url_for_gmail), Context.MODE_PRIVATE);
    }


    /**
     * Email-only login used after a successful Google sign-in: it posts just the email and device
     * token, then handles the reply on the main thread after a 2000 ms delay.
     */
    private void userLoginByMail(final String email)
    {
        // Local AsyncTask; doInBackground runs on a worker thread while onPreExecute and
        // onPostExecute run on the UI thread, so only the latter two touch views.
        class UserLogin extends AsyncTask<Void, Void, String> {

            String apiResponseMessage = "";
            ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }


            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                // The bar stays visible through the 2-second wait and is hidden only at the end of
                // the posted Runnable.
                mProgressBar.setVisibility(View.VISIBLE);
                // A Handler built with no looper binds to the current thread's looper; since
                // onPostExecute runs on the main thread, the Runnable also runs there 2000 ms
                // later.
                new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // This method will be executed once the timer is over

                            try {
                                // A null response becomes "", and new JSONObject("") throws
                                // JSONException, so a failed request ends in the generic "Login
                                // failed" toast.
                                JSONObject jasonData  = new JSONObject(str == null ? "" : str);
                                // Expects a reply shaped like
                                // {"response":{"status":200,"data":{...}}}; other statuses are
                                // expected to carry a "message" field.
                                jasonData = (JSONObject) jasonData.get("response");
                                if(jasonData.getInt("status") == 200) {
                                    JSONObject subData = (JSONObject) jasonData.get("data");
                                    // The email-only path opens SendBirdConnectionsGS, while the
                                    // password path opens SendBirdConnection.
                                    Intent intent = new Intent(LoginActivityGuest.this, SendBirdConnectionsGS.class);

                                    sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    // Stores 1 as the logged-in flag in the login preference file
                                    // before the remaining fields are parsed.
                                    editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                                    editor.commit();
                                    // Built from five fields of "data"; if any is missing, the
                                    // JSONException skips every step below, though the flag
                                    // committed above stays written.
                                    UserSession session = new UserSession(
                                            subData.getString("user_email"),
                                            subData.getInt("user_id"),
                                            subData.getString("type"),
                                            subData.getString("username"),
                                            subData.getString("name"));
                                    // The numeric user id becomes a string, e.g. 42 becomes "42",
                                    // and is passed to SessionManager together with "1".
                                    String uname = String.valueOf(subData.getInt("user_id"));
                                    sm.addUserLoginDetails(getApplicationContext(), uname, String.valueOf(1));
                                    String un = subData.getString("username");
                                    SharedPreferences.Editor ed = sharedPref4.edit();
                                    ed.putString(getString(R.string.username_frag_preference_file_key), un);
                                    ed.commit();

                                    // The session is given the intent before startActivity, so
                                    // this call must stay ahead of that launch.
                                    session.setUserSession(intent);

                                    sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                                    SharedPreferences.Editor editor2 = sharedPref3.edit();
                                    SharedPreferences.Editor editor3 = sharedPref2.edit();

                                    // The server user id is saved as the contractor id, and the
                                    // type goes into sharedPref2, the same file onCreate reads
                                    // user_rec from.
                                    editor2.putInt(getString(R.string.contractor_id), subData.getInt("user_id"));
                                    editor2.commit();

                                    editor3.putString(getString(R.string.user_type_frag_preference_file_key), subData.getString("type"));
                                    editor3.commit();

                                    sharedPref.getString(
                                            getString(R.string.user_type_frag_preference_file_key), "");

                                    // The next screen also receives the user type directly as the
                                    // "type" extra.
                                    intent.putExtra("type", subData.getString("type"));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.enter, R.anim.exit);

                                }
                                else {
                                    // A non-200 reply shows the server's own message text.
                                    String message = jasonData.getString("message");
                                    Toast.makeText(LoginActivityGuest.this, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LoginActivityGuest.this, "Login failed, please try again.", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both the success and the failure branch, including after
                            // a JSONException, so the bar is always hidden when the Runnable ends.
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 2000);
            }

            /**
             * Runs off the UI thread; AppController's context is used here, not the activity's.
             */
            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("token", token);

                //returing the response
                JSONObject js = null;
                // Any exception, including a NullPointerException when sendPostRequest returns
                // null, is caught and turned into a null result for onPostExecute.
                try {
                    js = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/login_mail", params, 1);
                    return js.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        //executing the async task
        UserLogin ae = new UserLogin();
        ae.execute();
    }


    /**
     * Reads both fields, marks whichever is blank, and starts the password login only when both
     * hold text.
     */
    private void userLogin() {
        //first getting the values
        final String email = editTextEmail.getText().toString();
        final String password = editTextPassword.getText().toString();

        //validating inputs
        if (editTextEmail.getText().toString().trim().equalsIgnoreCase("")  ||  editTextPassword.getText().toString().trim().equalsIgnoreCase("") ) {
            // The two checks are separate so both fields can show an error at once; a value of
            // only spaces trims to "" and counts as blank.
            if(editTextEmail.getText().toString().trim().equalsIgnoreCase("")){
                editTextEmail.setError("Please Enter Email!!!");

            }
            if(editTextPassword.getText().toString().trim().equalsIgnoreCase("")){
                editTextPassword.setError("Please Enter Password!!!");

            }
        }
        else {
            class UserLogin extends AsyncTask<Void, Void, String> {

                String apiResponseMessage = "";
                ProgressBar progressBar;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String str) {
                    super.onPostExecute(str);
                    // Unlike the email-only path, the reply here is handled immediately with no
                    // delay.
                    mProgressBar.setVisibility(View.VISIBLE);


                        try {
                            //converting response to json object
                            JSONObject jasonData  = new JSONObject(str == null ? "" : str);
                            jasonData = (JSONObject) jasonData.get("response");

                            if(jasonData.getInt("status") == 200) {

                                JSONObject subData = (JSONObject) jasonData.get("data");

                                // Successful password logins continue to SendBirdConnection with
                                // the session applied to this intent.
                                Intent intent = new Intent(LoginActivityGuest.this, SendBirdConnection.class);

                                sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                                // The logged-in flag is committed first, so it is already stored
                                // even if a later field lookup throws.
                                editor.commit();

                                UserSession session = new UserSession(
                                        subData.getString("user_email"),
                                        subData.getInt("user_id"),
                                        subData.getString("type"),
                                        subData.getString("username"),
                                        subData.getString("name"));

                                String uname = String.valueOf(subData.getInt("user_id"));
                                String un = subData.getString("username");
                                SharedPreferences.Editor ed = sharedPref4.edit();
                                ed.putString(getString(R.string.username_frag_preference_file_key), un);
                                ed.commit();

                                // SessionManager receives the same user id string and "1" as in
                                // the email-only path.
                                sm.addUserLoginDetails(getApplicationContext(), String.valueOf(subData.getInt("user_id")), String.valueOf(1));


                                // Must run before startActivity below so the session is set on the
                                // intent being launched.
                                session.setUserSession(intent);

                                sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                                SharedPreferences.Editor editor2 = sharedPref3.edit();
                                SharedPreferences.Editor editor3 = sharedPref2.edit();

                                // Same stored layout as the email-only path: user id as the
                                // contractor id in sharedPref3, type in sharedPref2.
                                editor2.putInt(getString(R.string.contractor_id), subData.getInt("user_id"));
                                editor2.commit();

                                editor3.putString(getString(R.string.user_type_frag_preference_file_key), subData.getString("type"));
                                editor3.commit();

                                sharedPref.getString(
                                        getString(R.string.user_type_frag_preference_file_key), "");

                                intent.putExtra("type", subData.getString("type"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);

                            }
                            else {
                                String message = jasonData.getString("message");
                                Toast.makeText(LoginActivityGuest.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivityGuest.this, "Login failed, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after success, a server error or a parse failure, so the bar is
                        // hidden on every outcome.
                        mProgressBar.setVisibility(View.GONE);



                }

                @Override
                protected String doInBackground(Void... voids) {
                    //creating request handler object
                    RequestHandler requestHandler = new RequestHandler(LoginActivityGuest.this.getApplicationContext());
                    //creating request parameters
                    HashMap<String, String> params = new HashMap<>();
                    // Email and password are sent untrimmed, exactly as typed.
                    params.put("email", email);
                    params.put("password", password);
                    params.put("token", token);

                    //returing the response
                    try {
                        JSONObject js = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/login", params, 1);
                        return js.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached only when the request threw; onPostExecute then treats the null as a
                    // failed login.
                    return null;
                }
            }

            //executing the async task
            UserLogin ae = new UserLogin();
            ae.execute();
        }
    }

    /**
     * Opens the file that holds the logged-in flag; registerUser also stores the user type in it.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.login_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Opens the file holding the user id under the contractor id key.
     */
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.contractor_id), Context.MODE_PRIVATE);
    }
    /**
     * Opens the file holding the user type, read in onCreate and registerUser and written after
     * each login.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }


    /**
     * Opens the Google account chooser; its result comes back through onActivityResult tagged with
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Turns the returned intent into a GoogleSignInResult, which handleSignInResult checks
            // for success.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Handles both interactive and silent sign-in results: on success it starts the email-only
     * login and saves the profile, and on failure it only logs.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            // getPhotoUrl can be null for accounts without a photo, so the URL string is null in
            // that case.
            String personPhotoUrl = acct.getPhotoUrl()!=null? acct.getPhotoUrl().toString() : null;
            String email = acct.getEmail();

            // The request needs only the email, so it starts here before the profile values are
            // saved below.
            userLoginByMail(email);

            Log.e(TAG, "Name: " + personName + ", email: " + email
                    + ", Image: " + personPhotoUrl);

            sharedPrefKey4 = getResources().getString(R.string.display_name);
            SharedPreferences.Editor editor4 = sharedPref4.edit();
            // The display name shares sharedPref4 with the server username but sits under its own
            // key; registerUser reads it back as both name and username.
            editor4.putString(getString(R.string.display_name), acct.getDisplayName());
            editor4.commit();

            sharedPrefKey5 = getResources().getString(R.string.email_signin);
            SharedPreferences.Editor editor5 = sharedPref5.edit();
            editor5.putString(getString(R.string.email_signin), acct.getEmail());
            editor5.commit();

            sharedPrefKey6 = getResources().getString(R.string.photo_url_for_gmail);
            SharedPreferences.Editor editor6 = sharedPref6.edit();
            // A null photo URL is allowed; putString with null removes the key instead of storing
            // a value.
            editor6.putString(getString(R.string.photo_url_for_gmail), personPhotoUrl);
            editor6.commit();
        }
    }


    @Override
    public void onStart() {
        // Each time the screen starts, a silent sign-in is tried, so a returning Google user is
        // logged in without pressing the button.
        super.onStart();

        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // Cached credentials make the result available at once; otherwise the callback below
        // handles it when the attempt finishes.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // The dialog is hidden before handling; this is harmless when it was never
                    // created, because of the null check.
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }


    /**
     * Only logs; no fallback is offered, and the typed-credentials login still works.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }



    /**
     * Creates the indeterminate dialog on first use and reuses the same instance on later calls.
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
     * Uses hide rather than dismiss, so the same dialog object can be shown again.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


    /**
     * Registers the Google account on the server using the stored display name, email and user
     * type, with empty phone and password; contractors are also subscribed to the "JobPost"
     * messaging topic.
     */
    private void registerUser() {

        final String token = SharedPrefManager1.getInstance(LoginActivityGuest.this).getDeviceToken();

        // Re-reads the stored type, since it may have changed since onCreate.
        user_rec = sharedPref2.getString(sharedPrefKey, "");
        if(user_rec == null && user_rec == "")
            Toast.makeText(getApplicationContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
        else
            userType = user_rec;
        // Lower-cases before comparing, so "Contractor" and "CONTRACTOR" both subscribe.
        if(userType.toLowerCase().equals("contractor"))
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        Log.i("Robin, FB NOTIFI ", "notifi");

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            String apiResponseMessage;

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // Name and username are both filled from the stored Google display name.
                params.put("name", sharedPref4.getString(
                        getString(R.string.display_name), ""));
                params.put("phone", "");
                // The email comes from the value handleSignInResult saved, so a Google sign-in
                // must have succeeded first.
                params.put("email", sharedPref5.getString(getString(R.string.email_signin), ""));
                params.put("username", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("password", "");
                // The server receives the type in lower case, e.g. "Contractor" is sent as
                // "contractor".
                params.put("type", userType.toLowerCase());
                params.put("token", token);
                Log.i("Robin, TOKEN USER", "token" + (token != null ? " present" : " null"));


                //returing the response
                try {
                    // Any exception from the request is caught, and null is returned to
                    // onPostExecute.
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/register_mail", params, 1);
                    return jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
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
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                mProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(LoginActivityGuest.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                try {
                    //converting response to json object
                    JSONObject jasonData  = new JSONObject(str);
                    jasonData = (JSONObject) jasonData.get("response");

                    if(jasonData.getInt("status") == 200) {

                        JSONObject subData = (JSONObject) jasonData.get("data");

                        Intent intent = new Intent(LoginActivityGuest.this, SendBirdConnection.class);

                        // The name argument is an empty string here, unlike the login paths, which
                        // pass the server's "name".
                        UserSession session = new UserSession(
                                subData.getString("user_email"),
                                subData.getInt("user_id"),
                                subData.getString("type"),
                                subData.getString("username"),
                                "");

                        session.setUserSession(intent);

                        // The new user id is recorded with SessionManager exactly as after a
                        // login.
                        sm.addUserLoginDetails(getApplicationContext(), String.valueOf(subData.getInt("user_id")), String.valueOf(1));

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor editor2 = sharedPref3.edit();

                        editor2.putInt(getString(R.string.contractor_id), subData.getInt("user_id"));
                        editor2.commit();

                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Here the user type is written into the login file sharedPref under the
                        // user-type key.
                        editor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        editor.commit();

                        Log.i("Robin, ut", "UT" + sharedPref.getString(
                                getString(R.string.user_type_frag_preference_file_key), ""));


                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    }
                    else {
                        String message = jasonData.getString("message");
                        Toast.makeText(LoginActivityGuest.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hides the bar after both the success and the failure branches.
                mProgressBar.setVisibility(View.GONE);
            }
        }
        RegisterUser ae = new RegisterUser();
        ae.execute();
    }

}
