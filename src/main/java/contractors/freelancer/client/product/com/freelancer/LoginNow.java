/*
 * Lets a user sign in either with an email and password or with a Google account, then records the
 * returned user in shared preferences and the session manager and opens the next screen. A
 * password login posts to the login endpoint and, on status 200, opens GuestPost with the job-post
 * extras this activity received. A Google sign-in, whether it comes from the button through
 * onActivityResult or silently from onStart, goes through handleSignInResult, which calls
 * userLoginByMail and stores the account's name, email and photo URL. When the mail login reports
 * a status other than 200, registerUser posts those stored Google details with a user type saved
 * earlier and opens SendBirdConnection on success. A device token is sent with every request.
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
 * Acts as its own click listener for the Google button and as the connection-failure listener
 * handed to enableAutoManage.
 */
public class LoginNow extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private RelativeLayout mLoginLayout;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult only parses
     * results that carry this code.
     */
    private static final int RC_SIGN_IN = 7;
    private SignInButton btnSignIn;
    private TextView buttonRegister;
    /**
     * Device token read once in onCreate; both login tasks read this field from their background
     * thread, while registerUser fetches its own copy.
     */
    String token;

    private ContentLoadingProgressBar mProgressBar;

    /**
     * Preference files, each opened from the file named by a string resource: sharedPref holds the
     * login flag, sharedPref2 the user type, sharedPref3 the contractor id, sharedPref4 the
     * username and display name, sharedPref5 the Google email and sharedPref6 the photo URL.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private String sharedPrefKey;
    private String sharedPrefKey3;
    private SharedPreferences sharedPref4;
    private SharedPreferences sharedPref5;
    private String sharedPrefKey4;
    private String sharedPrefKey5;
    private SharedPreferences sharedPref6;
    private String sharedPrefKey6;
    private String userType;
    /**
     * User type previously saved in sharedPref2; an empty string means none was chosen, which
     * makes registerUser stop early.
     */
    String user_rec;
    private String user_type;
    private String sharedPrefLoginKey;

    EditText editTextEmail;
    EditText editTextPassword;
    Button login;

    /**
     * Job-post values copied from the launching intent; userLogin forwards them to GuestPost
     * unchanged, except days, which it replaces with "7".
     */
    String subjectLine1;
    String descriptionLine1;
    String budget;
    String skills;

    String post_date, hire_rate, file;
    TextView frgt;
    Long mRowId;

    String days;

    /**
     * Session store that receives the user id and a login flag of "1" after each successful login
     * or registration.
     */
    SessionManager sm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        sm = new SessionManager(getApplicationContext());

        login = (Button) findViewById(R.id.buttonLogin);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        buttonRegister = (TextView) findViewById(R.id.buttonRegister);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        mLoginLayout = (RelativeLayout) findViewById(R.id.layout_login);

        // Extras missing from the launching intent come back as null; they are only copied here,
        // never checked.
        Intent it = getIntent();
        subjectLine1 = it.getStringExtra("subject");
        descriptionLine1 = it.getStringExtra("description");
        skills = it.getStringExtra("skills");
        hire_rate = it.getStringExtra("hire_rate");
        budget = it.getStringExtra("budget");
        file = it.getStringExtra("file");
        days = it.getStringExtra("days");
        post_date = it.getStringExtra("post_date");

        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);

        // These files must be opened here before any task runs, because the tasks' onPostExecute
        // methods and registerUser read and write through these fields.
        sharedPref = getSharedpreferences();

        sharedPref3 = getSharedpreferences3();

        sharedPref2 = getSharedpreferences2();

        sharedPref4 = getSharedpreferences4();

        sharedPref5 = getSharedpreferences5();

        sharedPref6 = getSharedpreferences6();

        // The same resource string names both the user-type file and the key inside it;
        // registerUser reuses sharedPrefKey to read the value again.
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        user_rec = sharedPref2.getString(sharedPrefKey, "");

        frgt = (TextView) findViewById(R.id.frgtPass);

        btnSignIn.setOnClickListener(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });

        frgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginNow.this, ForgotPass.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginNow.this, UserDetails.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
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

        // Set the dimensions of the sign-in button.
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());

        // Stored in the field for userLogin and userLoginByMail; registerUser reads the token
        // again itself.
        token = SharedPrefManager1.getInstance(this).getDeviceToken();
    }

    /**
     * Opens the private file named by username_frag_preference_file_key; handleSignInResult writes
     * the Google display name here and userLoginByMail writes the server username here, under
     * different keys.
     */
    private SharedPreferences getSharedpreferences4() {

        SharedPreferences sharedPref4 = getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref4;
    }

    /**
     * Holds the Google account email that registerUser later posts.
     */
    private SharedPreferences getSharedpreferences5() {

        SharedPreferences sharedPref5 = getApplicationContext().getSharedPreferences(getString(R.string.email_signin), Context.MODE_PRIVATE);
        return sharedPref5;
    }

    /**
     * Holds the Google photo URL; when the account has no photo, null is written, which Android
     * treats as removing the entry.
     */
    private SharedPreferences getSharedpreferences6() {

        SharedPreferences sharedPref6 = getApplicationContext().getSharedPreferences(getString(R.string.photo_url_for_gmail), Context.MODE_PRIVATE);
        return sharedPref6;
    }

    /**
     * Logs in with only the Google email and the device token, with no password. The request runs
     * on a background thread; onPostExecute reads response.status, starts registerUser when it is
     * not 200, and stores the login flag, contractor id and user type from data, then after a
     * one-second delay builds the session and opens SendBirdConnection.
     */
    private void userLoginByMail(final String email) {
        class UserLogin extends AsyncTask<Void, Void, String> {

            String apiResponseMessage = "";

            ProgressBar progressBar;

            /**
             * Returns the reply's JSON text or null; any exception from the request, including a
             * null reply reaching toString, is printed and becomes null so that onPostExecute can
             * stop.
             */
            @Override
            protected String doInBackground(Void... VOid) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", email);
                hashMap.put("token", token);


                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest
                            ("https://www.service.example/contractors/php_web_service/public_html/index.php/login_mail", hashMap, 1);


                    return jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Reassigns the activity's shared progress bar field, which registerUser's task
                // also uses.
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressBar.setVisibility(View.VISIBLE);
                // Null means the request failed; the spinner is hidden and nothing is stored.
                if (s == null) {
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Replies are wrapped as response with status, message and data inside; get
                    // throws JSONException when a key is absent, which jumps to the catch and
                    // skips every later write.
                    JSONObject response_obj = (JSONObject) jsonObject.get("response");
                    if (response_obj.getInt("status") != 200) {
                        registerUser();
                    }
                    final JSONObject obj = (JSONObject) response_obj.get("data");

                    sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Login flag 1 is written to the login file, keyed by that file's own resource
                    // name.
                    editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                    editor.commit();

                    sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                    SharedPreferences.Editor editor3 = sharedPref3.edit();
                    SharedPreferences.Editor editor2 = sharedPref2.edit();
                    // getInt throws if user_id is missing or cannot be read as an int, so the
                    // contractor id and user type below are written only for a usable id.
                    editor3.putInt(getString(R.string.contractor_id), obj.getInt("user_id"));
                    editor3.commit();
                    editor2.putString(getString(R.string.user_type_frag_preference_file_key), obj.getString("type"));
                    editor2.commit();
                    sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                    // Created on the UI thread, so the runnable runs there 1000 ms later, after
                    // this method has already hidden the spinner.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LoginNow.this, SendBirdConnection.class);
                            UserSession uSession = null;
                            try {
                                // If any of these five fields is missing, the runnable returns
                                // before writing the username or opening any screen.
                                uSession = new UserSession(obj.getString("user_email"), obj.getInt("user_id"), obj.getString("type"), obj.getString("username"), obj.getString("name"));
                                String userNameEncrypt = obj.getString("username");
                                SharedPreferences.Editor editor4 = sharedPref4.edit();
                                editor4.putString(getString(R.string.username_frag_preference_file_key), userNameEncrypt);
                                editor4.commit();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                return;
                            }

                            try {
                                // Stored as the id string and "1"; a failure here is only printed
                                // and the screen still opens.
                                sm.addUserLoginDetails(getApplicationContext(), String.valueOf(obj.getInt("user_id")), String.valueOf(1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            uSession.setUserSession(intent);

                            try {
                                intent.putExtra("type", obj.getString("type"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    }, 1000);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mProgressBar.setVisibility(View.GONE);
            }
        }
        UserLogin ul = new UserLogin();
        ul.execute();
    }

    /**
     * Posts the typed email, password and device token to the login endpoint; empty fields are
     * sent as empty strings and not checked here.
     */
    private void userLogin() {
        final String email = editTextEmail.getText().toString();
        final String password = editTextPassword.getText().toString();

        class UserLogin extends AsyncTask<Void, Void, String> {

            String apiResponseMessage = "";

            /**
             * The task's own handle on the shared progress bar, looked up again in onPreExecute.
             */
            ContentLoadingProgressBar progressBar;

            @Override
            protected String doInBackground(Void... VOid) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", email);
                hashMap.put("password", password);
                hashMap.put("token", token);


                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest
                            ("https://www.service.example/contractors/php_web_service/public_html/index.php/login", hashMap, 1);


                    return jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.VISIBLE);
                if (s == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject response_obj = (JSONObject) jsonObject.get("response");
                    // Only status 200 reads data and opens GuestPost; every other status shows the
                    // server message and hides the spinner.
                    if (response_obj.getInt("status") == 200) {
                        JSONObject data = (JSONObject) response_obj.get("data");

                        Intent intent = new Intent(LoginNow.this, GuestPost.class);

                        sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                        editor.commit();

                        // Needs all five fields; any missing one throws, skips the rest of this
                        // branch and opens nothing.
                        UserSession uSession = new UserSession(data.getString("user_email"), data.getInt("user_id"), data.getString("type"), data.getString("username"), data.getString("name"));
                        sm.addUserLoginDetails(getApplicationContext(), String.valueOf(data.getInt("user_id")), String.valueOf(1));

                        intent.putExtra("subject", subjectLine1);
                        intent.putExtra("description", descriptionLine1);
                        intent.putExtra("skills", skills);
                        intent.putExtra("hire_rate", hire_rate);
                        intent.putExtra("budget", budget);
                        intent.putExtra("file", file);
                        // days is always sent as "7", whatever the incoming extra held.
                        intent.putExtra("days", "7");
                        intent.putExtra("post_date", post_date);

                        uSession.setUserSession(intent);

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor editor3 = sharedPref3.edit();
                        SharedPreferences.Editor editor2 = sharedPref2.edit();
                        // The same id and type writes as the mail login, so both paths leave the
                        // contractor-id and user-type files in the same shape.
                        editor3.putInt(getString(R.string.contractor_id), data.getInt("user_id"));
                        editor3.commit();
                        editor2.putString(getString(R.string.user_type_frag_preference_file_key), data.getString("type"));
                        editor2.commit();
                        String UT = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");
                        intent.putExtra("type", data.getString("type"));
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else {
                        // getString throws when message is missing, which lands in the catch and
                        // still reaches the final hide call.
                        Toast.makeText(LoginNow.this, response_obj.getString("message"), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }
        }
        UserLogin ul = new UserLogin();
        ul.execute();
    }

    /**
     * Login-flag file; registerUser also writes the user type into this file, in addition to
     * sharedPref2 holding it.
     */
    private SharedPreferences getSharedpreferences() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * Contractor-id file; each successful login or registration writes user_id here as an int.
     */
    private SharedPreferences getSharedpreferences3() {

        SharedPreferences sharedPref2 = getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
        return sharedPref2;
    }

    /**
     * User-type file read in onCreate and in registerUser; both login paths write the server's
     * type here.
     */
    private SharedPreferences getSharedpreferences2() {

        SharedPreferences sharedPref2 = getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref2;
    }

    /**
     * Starts the Google account picker; the result comes back to onActivityResult tagged with
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Does nothing on failure. On success it starts the mail login and then commits the account
     * details. Because onPostExecute runs on the UI thread only after this method returns, the
     * name and email committed below are already in place when registerUser reads them.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            String personPhotoUrl = null;
            // getPhotoUrl can be null for accounts without a picture, so the URL string stays null
            // in that case.
            if(acct.getPhotoUrl() != null)
                personPhotoUrl = acct.getPhotoUrl().toString();
            String email = acct.getEmail();

            userLoginByMail(email);

            Log.e(TAG, "Name: " + personName + ", email: " + email
                    + ", Image: " + personPhotoUrl);

            sharedPrefKey4 = getResources().getString(R.string.display_name);
            SharedPreferences.Editor editor4 = sharedPref4.edit();
            // The display name goes into the username file under the display_name key;
            // registerUser sends it as both name and username.
            editor4.putString(getString(R.string.display_name), acct.getDisplayName());
            editor4.commit();

            sharedPrefKey5 = getResources().getString(R.string.email_signin);
            SharedPreferences.Editor editor5 = sharedPref5.edit();
            editor5.putString(getString(R.string.email_signin), acct.getEmail());
            editor5.commit();

            sharedPrefKey6 = getResources().getString(R.string.photo_url_for_gmail);
            SharedPreferences.Editor editor6 = sharedPref6.edit();
            editor6.putString(getString(R.string.photo_url_for_gmail), personPhotoUrl);
            editor6.commit();
        }
    }

    /**
     * Only the Google button is routed here; the other buttons have their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign_in) {
            signIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Each start tries a silent Google sign-in, so a returning user with cached credentials goes
     * straight into handleSignInResult and the mail login without tapping anything; because it
     * runs on every onStart, returning to this activity repeats that request.
     */
    @Override
    public void onStart() {
        super.onStart();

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
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // hideProgressDialog acts only when a dialog exists and is showing.
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Only logs the result; no button is disabled and no message is shown.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Creates the indeterminate dialog once and reuses the same instance on later calls.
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
     * Does nothing when no dialog was created or it is not showing; hide keeps the dialog so
     * showProgressDialog can reuse it.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    /**
     * Registers the Google account after the mail login was refused. It needs a user type chosen
     * earlier and saved in sharedPref2; with none it toasts and sends nothing. Contractors are
     * subscribed to the JobPost topic before the request, so the subscription is made whatever the
     * registration outcome.
     */
    private void registerUser() {
        // ACTIVE FIREBASE INSTANCE ID OF AN APP INSTANCE
        final String token = SharedPrefManager1.getInstance(this).getDeviceToken();

        user_rec = sharedPref2.getString(sharedPrefKey, "");
        if (user_rec == null || user_rec.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userType = user_rec;
        }
        // The comparison ignores case, for example "Contractor" also subscribes.
        if(userType.toLowerCase().equals("contractor")) {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        }
        Log.i("Alex, FB NOTIFI ", "notifi");



        class RegisterUser extends AsyncTask<Void, Void, String> {

            String apiResponseMessage;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... VOid) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> hashMap = new HashMap<>();
                // Name and username both come from the stored display name, while phone and
                // password are sent as empty strings.
                hashMap.put("name", sharedPref4.getString(getString(R.string.display_name), ""));
                hashMap.put("phone", "");
                hashMap.put("email", sharedPref5.getString(getString(R.string.email_signin), ""));
                hashMap.put("username", sharedPref4.getString(getString(R.string.display_name), ""));
                hashMap.put("password", "");
                // Sent lower-cased, for example "Contractor" becomes "contractor", while the
                // preference write below keeps the original spelling.
                hashMap.put("type", userType.toLowerCase());
                hashMap.put("token", token);

                Log.i("Alex, TOKEN USER", "token");

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest
                            ("https://www.service.example/contractors/php_web_service/public_html/index.php/register_mail", hashMap, 1);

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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressBar.setVisibility(View.VISIBLE);
                if (s == null) {
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(LoginNow.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject response_obj = (JSONObject) jsonObject.get("response");
                    if (response_obj.getInt("status") == 200) {
                        JSONObject data = (JSONObject) response_obj.get("data");

                        Intent intent = new Intent(LoginNow.this, SendBirdConnection.class);
                        // The session's last field is an empty string here, not a value from the
                        // reply.
                        UserSession uSession = new UserSession(data.getString("user_email"), data.getInt("user_id"), data.getString("type"), data.getString("username"), "");
                        uSession.setUserSession(intent);

                        sm.addUserLoginDetails(getApplicationContext(), String.valueOf(data.getInt("user_id")), String.valueOf(1));
                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor editor3 = sharedPref3.edit();
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor3.putInt(getString(R.string.contractor_id), data.getInt("user_id"));
                        editor3.commit();
                        // Writes the locally chosen user type into the login file, not the type
                        // from the reply.
                        editor1.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        editor1.commit();
                        String UT = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");
                        Log.i("Alex, ut","UT"+UT);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        Toast.makeText(LoginNow.this, response_obj.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mProgressBar.setVisibility(View.GONE);
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }



}
