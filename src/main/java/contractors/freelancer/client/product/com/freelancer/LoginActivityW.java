/*
 * Signs a user in with a typed email and password or through a Google account, then records the
 * user and opens the next activity. Google sign-in starts from the sign-in button or silently in
 * onStart, and both routes reach handleSignInResult, which passes the account email to
 * userLoginByMail. Each login posts to the backend on an AsyncTask. When the response status is
 * 200, it writes the user id, the type and a logged-in flag to private preference files and the
 * session manager, then starts the next activity. The device token and preference handles set up
 * in onCreate are shared by all these tasks.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Acts as the click listener only for the Google sign-in button, and as the failure listener of
 * the auto-managed Google API client.
 */
public class LoginActivityW extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener{

    EditText editTextEmail, editTextPassword;
    Button login;
    private Button buttonRegister;
    SessionManager sessionManager;
    TextView frgt;
    private ProgressBar mProgressBar;
    private String sharedPrefKey3;
    Long mRowId;
    private String sharedPrefLoginKey;
    private String sharedPrefKey5;
    private String sharedPrefKey6;
    private String sharedPrefKey4;
    private SignInButton btnSignIn;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result; results
     * with any other code go only to the superclass.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = MainActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private String sharedPrefKey;
    private String userType;
    private String user_type;
    /**
     * Device token read once in onCreate and sent as the token parameter by both login tasks.
     */
    String token;

    String user_rec;

    /**
     * Extras from the launching intent; value, taken from the "jobs" extra, is sent as the type of
     * a password login, and each is null when the intent lacks that extra.
     */
    String value,value1;

    /**
     * Handles to six private preference files opened in onCreate. Each file is named by a string
     * resource, and most writes use that same resource as the key: the user id goes to the file
     * named contractor_id under the key contractor_id. The username file also holds the Google
     * display name.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref3;

    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref5;
    private SharedPreferences sharedPref4;
    private SharedPreferences sharedPref6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_w);

        sessionManager = new SessionManager(getApplicationContext());

        login = (Button) findViewById(R.id.buttonLogin);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        // The handles must exist before any task or sign-in result arrives, since those write
        // through them, and onStart's silent sign-in can reach handleSignInResult right after this
        // method returns.
        sharedPref = getSharedpreferences(); sharedPref3 = getSharedpreferences3(); sharedPref2 = getSharedpreferences2();
        sharedPref4 = getSharedpreferences4(); sharedPref5 = getSharedpreferences5(); sharedPref6 = getSharedpreferences6();
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        frgt = (TextView) findViewById(R.id.frgtPass);
        value = getIntent().getStringExtra("jobs");
        value1 = getIntent().getStringExtra("res_seller");

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });

        frgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivityW.this, ForgotPass.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent userDetails =new Intent(LoginActivityW.this, UserDetails.class);
                startActivity(userDetails);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
        // basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this  , this )
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Routes sign-in button clicks to this activity's onClick, which starts the Google sign-in
        // flow.
        btnSignIn.setOnClickListener(this);

        // Set the dimensions of the sign-in button.
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());

        // Read here once; registerUser reads it again itself instead of using this field.
        token = SharedPrefManager1.getInstance(this).getDeviceToken();

    }
    /**
     * Logs in with only an email after a successful Google sign-in; the request carries the email
     * and the device token but no password. On status 200 it follows the same storage steps as the
     * password login, additionally stores the username, and opens a different activity class than
     * userLogin does.
     */
    private void userLoginByMail(final String email) {

        class UserLogin extends AsyncTask<Void, Void, String> {

            ProgressBar progressBar;
            String apiResponseMessage = "";

            @Override
            protected String doInBackground(Void... strings) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);

                params.put("token", token);

                JSONObject jsonObjectResponse = null;
                try {
                    // Any failure, including a null response whose toString then throws, is
                    // printed and becomes a null result, which onPostExecute treats as nothing to
                    // do.
                    jsonObjectResponse = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/login_mail", params, 1);
                    return jsonObjectResponse.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Keeps the bar in the activity field mProgressBar, which the register task also
                // reuses, rather than in this task's own field.
                mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String jsonResponse) {
                super.onPostExecute(jsonResponse);

                mProgressBar.setVisibility(View.GONE);
                // A null result ends here after hiding the bar, with no message shown to the user.
                if (jsonResponse == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // Expects a body shaped like {"response":{"status":200,"data":{...}}}; a
                    // missing key throws JSONException, which is only printed.
                    JSONObject apiResponse = (JSONObject) jsonObject.get("response");

                    // Any other status, for example 401, shows the server's message as a toast and
                    // stays on this screen.
                    if (apiResponse.getInt("status") == 200) {

                        JSONObject apiData = (JSONObject) apiResponse.get("data");


                        Intent sendbird =  new Intent(LoginActivityW.this, SendBirdConnectionsGS.class);
                        sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);

                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Marks the user as logged in by storing 1 in the login preference file
                        // under that file's own key.
                        editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                        editor.commit();

                        // All five data fields must be present. A missing one throws before the
                        // later steps run, although the logged-in flag has already been committed
                        // by then.
                        UserSession userSession = new UserSession(apiData.getString("user_email"),
                                apiData.getInt("user_id"),apiData.getString("type"),apiData.getString("username"),apiData.getString("name"));

                        String user_id= String.valueOf(apiData.getInt("user_id"));
                        // The session manager gets the id as a string plus the flag "1"; for
                        // user_id 42 it receives "42" and "1".
                        sessionManager.addUserLoginDetails(getApplicationContext(), user_id, String.valueOf(1));
                        String username = apiData.getString("username");
                        SharedPreferences.Editor edit = sharedPref4.edit();
                        edit.putString(getString(R.string.username_frag_preference_file_key), username);
                        edit.commit();
                        // Called before startActivity, so anything the session object adds to the
                        // intent travels with it.
                        userSession.setUserSession(sendbird);

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);

                        SharedPreferences.Editor editor1 = sharedPref3.edit();
                        SharedPreferences.Editor editor2 = sharedPref2.edit();
                        // The same id is also kept as an int, such as 42, in the contractor id
                        // file.
                        editor1.putInt(getString(R.string.contractor_id), apiData.getInt("user_id"));
                        editor1.commit();
                        editor2.putString(getString(R.string.user_type_frag_preference_file_key), apiData.getString("type"));
                        editor2.commit();
                        sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                        // The type is passed to the next activity as the "type" extra as well as
                        // being stored.
                        sendbird.putExtra("type", apiData.getString("type"));


                        startActivity(sendbird);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        Toast.makeText(LoginActivityW.this, apiResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after success or after a JSONException; the non-200 branch returns
                // before it.
                mProgressBar.setVisibility(View.GONE);
            }
        }

        UserLogin userLogin = new UserLogin();
        userLogin.execute();

    }

    /**
     * Checks the form and, only when both fields hold non-blank text, posts the email, the
     * password, the device token and the "jobs" extra as type to the login endpoint.
     */
    private void userLogin() {
        // The raw, untrimmed text is what gets sent; trimming is used only for the blank check.
        final String email = editTextEmail.getText().toString();
        final String password = editTextPassword.getText().toString();

        // Example: an email of "  " and a password of "abc" trims the email to empty, so only the
        // email field shows an error and no request is sent.
        if (editTextEmail.getText().toString().trim().equalsIgnoreCase("")|| editTextPassword.getText().toString().trim().equalsIgnoreCase("")) {


            if (editTextEmail.getText().toString().trim().equalsIgnoreCase("")) {
                editTextEmail.setError("Please Enter Email!!!");

            }
            // The two checks run independently, so each blank field gets its own error.
            if (editTextPassword.getText().toString().trim().equalsIgnoreCase("")) {
                editTextPassword.setError("Please Enter Password!!!");
            }


        }

        else{

        class UserLogin extends AsyncTask<Void, Void, String> {

            ProgressBar progressBar;
            String apiResponseMessage = "";

            @Override
            protected String doInBackground(Void... strings) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                // Copied into locals that shadow the activity fields of the same names.
                String token = LoginActivityW.this.token;
                String value = LoginActivityW.this.value;


                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                params.put("token", token);
                // This is the "jobs" extra from the launching intent, or null when that extra was
                // absent.
                params.put("type", value);


                try {
                    JSONObject jsonObjectResponse = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/seller_login", params, 1);
                    return jsonObjectResponse.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Unlike the mail login, this task keeps the bar in its own field.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String jsonResponse) {
                super.onPostExecute(jsonResponse);

                progressBar.setVisibility(View.GONE);
                // A null result stops here silently once the bar is hidden.
                if (jsonResponse == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    JSONObject apiResponse = (JSONObject) jsonObject.get("response");

                    if (apiResponse.getInt("status") == 200) {

                        JSONObject apiData = (JSONObject) apiResponse.get("data");


                        // Uses a different target activity class from the one userLoginByMail
                        // opens.
                        Intent sendbird =  new Intent(LoginActivityW.this, SendBirdConnection.class);
                        sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                        editor.commit();

                        UserSession userSession = new UserSession(apiData.getString("user_email"),
                                apiData.getInt("user_id"),apiData.getString("type"),apiData.getString("username"),apiData.getString("name"));
                        // Unlike the mail login, this path stores no username in the username
                        // file.
                        sessionManager.addUserLoginDetails(getApplicationContext(), String.valueOf(apiData.getInt("user_id")), String.valueOf(1));

                        userSession.setUserSession(sendbird);

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);

                        SharedPreferences.Editor editor1 = sharedPref3.edit();
                        SharedPreferences.Editor editor2 = sharedPref2.edit();
                        editor1.putInt(getString(R.string.contractor_id), apiData.getInt("user_id"));
                        editor1.commit();
                        editor2.putString(getString(R.string.user_type_frag_preference_file_key), apiData.getString("type"));
                        editor2.commit();
                        sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                        sendbird.putExtra("type", apiData.getString("type"));


                        startActivity(sendbird);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        // Nothing runs after the try block, so the screen simply stays with the
                        // bar already hidden.
                        Toast.makeText(LoginActivityW.this, apiResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        UserLogin userLogin = new UserLogin();
        userLogin.execute();

       }
    }

    /**
     * Login preference file; it holds the flag 1 after a login, and registerUser also writes the
     * user type into it.
     */
    private SharedPreferences getSharedpreferences() {
        return  getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), Context.MODE_PRIVATE);

    }
    /**
     * File that keeps the numeric user id under the contractor_id key.
     */
    private SharedPreferences getSharedpreferences3() {
        return  getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);

    }
    /**
     * File that keeps the user type string returned by the login endpoints.
     */
    private SharedPreferences getSharedpreferences2() {
        return  getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE );

    }

    /**
     * Opens the Google account chooser; its result returns through onActivityResult with request
     * code 7.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }




    /**
     * Called from onActivityResult and from both branches of the silent sign-in in onStart; a
     * failed result is only logged. On success it starts the email login task and then writes the
     * display name, email and photo URL. The task's onPostExecute runs later on this same main
     * thread, so these writes are finished before the login response is handled.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {


            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            // Stays null when the account has no photo, and that null is what gets stored as the
            // photo URL.
            String personPhotoUrl = null;
            if(acct.getPhotoUrl() != null)
                 personPhotoUrl = acct.getPhotoUrl().toString();

            final String email = acct.getEmail();
            userLoginByMail(email);

            Log.e(TAG, "Name: " + personName + ", email: " + email + ", Image: " + personPhotoUrl);


            sharedPrefKey4 = getResources().getString(R.string.display_name);

            SharedPreferences.Editor editor4 = sharedPref4.edit();
            // The display name goes into the username file under the display_name key, beside the
            // username the mail login stores.
            editor4.putString(getString(R.string.display_name), acct.getDisplayName() );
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
     * Only the sign-in button's id is handled here; the other views have their own listeners set
     * in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the superclass alone.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        }
    }

    /**
     * Tries a silent Google sign-in every time the activity starts, so an account already signed
     * in on the device leads to handleSignInResult and the email login without a tap.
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
            // Otherwise wait for the silent sign-in attempt to complete.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // Does nothing when no dialog exists or none is showing.
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }



    /**
     * The auto-managed client reports connection failures here, and they are only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Creates the dialog on the first call and reuses the same instance afterwards.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide keeps the dialog object, so showProgressDialog can reuse it.
            mProgressDialog.hide();
        }
    }

    /**
     * Registers the Google account with the backend. It builds the request from the stored display
     * name and email, an empty phone and password, the stored user type and the device token. On
     * status 200 it stores the new user id as the login tasks do, writes the user type into the
     * login file and opens the next activity.
     */
    private void registerUser() {

        String token = SharedPrefManager1.getInstance(this).getDeviceToken();

        user_rec = sharedPref2.getString(sharedPrefKey, "");
        if(user_rec == null && user_rec == "")
        {
            Toast.makeText(getApplicationContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            userType = user_rec;
        }
        // The match ignores case; for example "Contractor" lowercases to "contractor" and
        // subscribes this device to the JobPost topic.
        if (userType.toLowerCase().equals("contractor")) FirebaseMessaging.getInstance().subscribeToTopic("JobPost");

        Log.i("Alex, FB NOTIFI ", "notifi");


        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            String apiResponseMessage;

            @Override
            protected String doInBackground(Void... strings) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> params = new HashMap<>();
                // The display name serves as both name and username, and any value not yet stored
                // becomes an empty string.
                params.put("name", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("phone", "");
                params.put("email", sharedPref5.getString(getString(R.string.email_signin), ""));
                params.put("username", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("password", "");
                // The type is sent lowercased, such as "contractor".
                params.put("type", userType.toLowerCase());
                params.put("token", token);

                Log.i("Alex, TOKEN USER", "token" + (token != null ? " present" : " null"));

                try {
                    JSONObject jsonObjectResponse = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/register_mail", params, 1);
                    return jsonObjectResponse.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Reuses the activity's mProgressBar field, as the mail login does.
                mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String jsonResponse) {
                super.onPostExecute(jsonResponse);

                mProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(LoginActivityW.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    JSONObject apiResponse = (JSONObject) jsonObject.get("response");

                    if (apiResponse.getInt("status") == 200) {

                        JSONObject apiData = (JSONObject) apiResponse.get("data");

                        Intent sendBirdConnection = new Intent(LoginActivityW.this, SendBirdConnection.class);
                        UserSession userSession = new UserSession(apiData.getString("user_email"),
                                apiData.getInt("user_id"), apiData.getString("type"), apiData.getString("username"), "");
                        userSession.setUserSession(sendBirdConnection);

                        sessionManager.addUserLoginDetails(getApplicationContext(), String.valueOf(apiData.getInt("user_id")), String.valueOf(1));

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);

                        SharedPreferences.Editor editor1 = sharedPref3.edit();
                        editor1.putInt(getString(R.string.contractor_id), apiData.getInt("user_id"));
                        editor1.commit();
                        SharedPreferences.Editor editor2 = sharedPref.edit();
                        // The user type is written into the login preference file, the same file
                        // read back by the log line below.
                        editor2.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        editor2.commit();

                        Log.i("Alex, ut", "UT" + sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), ""));
                        startActivity(sendBirdConnection);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else {
                        Toast.makeText(LoginActivityW.this, apiResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mProgressBar.setVisibility(View.GONE);
            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();

    }


    private SharedPreferences getSharedpreferences4() {
        // Username file; the mail login stores the username here and handleSignInResult stores the
        // Google display name.
        return  getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    private SharedPreferences getSharedpreferences5() {
        // File holding the email of the signed-in Google account.
        return  getApplicationContext().getSharedPreferences(getString(R.string.email_signin), Context.MODE_PRIVATE);

    }
    private SharedPreferences getSharedpreferences6() {
        // File holding the Google photo URL, or null when the account has none.
        return  getApplicationContext().getSharedPreferences(getString(R.string.photo_url_for_gmail), Context.MODE_PRIVATE);

    }



}
