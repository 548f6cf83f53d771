/*
 * Signs a user in from the login screen in one of two ways: an email-and-password form posted to
 * the login endpoint, or Google Sign-In, whose account email is posted to the mail-login endpoint.
 * Each request runs in a local AsyncTask that shows the shared progress bar, posts form fields
 * plus the cached device token through RequestHandler, and hands the JSON text, or null on any
 * exception, to onPostExecute. On status 200 the returned user data is written into several
 * preference files and the SessionManager, attached to an Intent through UserSession, and the next
 * activity starts; any other status shows the server message as a toast. A registration task posts
 * the stored Google name and email with the saved user type. onCreate must run first, since it
 * binds the views, opens the preference files and reads the token that every task sends.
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

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    SessionManager sm;
    private SignInButton btnSignIn;
    private GoogleSignInClient mGoogleSignInClient;
    private TextView buttonRegister;
    /**
     * Each handle is opened on its own private file, whose name is a string resource that also
     * serves as the key inside it: sharedPref holds the login flag, sharedPref2 the user type,
     * sharedPref3 the user id, sharedPref4 the username and display name, sharedPref5 the Google
     * email and sharedPref6 the Google photo url.
     */
    private SharedPreferences sharedPref, sharedPref2, sharedPref3, sharedPref4,sharedPref5,sharedPref6;
    private String sharedPrefKey,sharedPrefKey3,sharedPrefKey4,sharedPrefKey5,sharedPrefKey6;
    private String user_type;
    /**
     * token is read once in onCreate and sent with both login requests; user_rec holds the user
     * type read from sharedPref2.
     */
    String token,user_rec;
    EditText editTextEmail, editTextPassword;
    private String userType;
    private String sharedPrefLoginKey;
    /**
     * Request code used to start the Google account picker and to recognise its result in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 7;
    private ProgressDialog mProgressDialog;

    /**
     * Shared by all three tasks; each onPreExecute looks it up again and makes it visible before
     * the request starts.
     */
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    Long mRowId;
    /**
     * The tag is taken from MainActivity's simple name, so log lines from this screen carry that
     * class's tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    TextView frgt;

    Button login;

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
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);

        // These handles must be set before any task's onPostExecute runs, because the success
        // branches write through them; their order among themselves does not matter.
        sharedPref = getSharedpreferences();
        sharedPref3 = getSharedpreferences3();
        sharedPref2 = getSharedpreferences2();
        sharedPref4 = getSharedpreferences4();
        sharedPref5 = getSharedpreferences5();
        sharedPref6 = getSharedpreferences6();

        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Yields an empty string when no user type has been stored yet, for example on a first
        // launch.
        user_rec = sharedPref2.getString(sharedPrefKey, "");

        frgt=(TextView) findViewById(R.id.frgtPass);

        //to set on click listener on button's
        btnSignIn.setOnClickListener(this);

        // The form button validates the fields first; userLogin only starts a request when both
        // are non-blank.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLogin();
            }
        });

        // Forgot-password and register links open their screens with the same enter/exit animation
        // pair used after a successful login.
        frgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, ForgotPass.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(LoginActivity.this, UserDetails.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Set the dimensions of the sign-in button.

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());

        // Cached for the activity's lifetime; userLoginByMail and userLogin send this value, while
        // registerUser reads the token again for itself.
        token = SharedPrefManager1.getInstance(this).getDeviceToken();


    }

    /**
     * Opens the file that stores the username after a login and the Google display name after
     * sign-in.
     */
    private SharedPreferences getSharedpreferences4() {
        SharedPreferences preferences4=getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key),MODE_PRIVATE);
        return preferences4;
    }

    /**
     * Opens the file that stores the Google account email, which registerUser later reads.
     */
    private SharedPreferences getSharedpreferences5() {
        SharedPreferences preferences5=getApplicationContext().getSharedPreferences(getString(R.string.email_signin),MODE_PRIVATE);
        return preferences5;
    }

    /**
     * Opens the file that stores the Google photo url, or loses that key when the account has no
     * photo.
     */
    private SharedPreferences getSharedpreferences6() {
        SharedPreferences preferences6=getApplicationContext().getSharedPreferences(getString(R.string.photo_url_for_gmail),MODE_PRIVATE);
        return preferences6;
    }


    /**
     * Login path for Google accounts: only the email and the device token are posted, with no
     * password, so the server matches the account by email alone.
     */
    private void userLoginByMail( final String email){
        class UserLogin extends AsyncTask<Void,Void,String>{

            String apiResponseMessage = "";
            ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                // Uses the application context from AppController, so the request does not hold a
                // reference to this activity.
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("token", token);
                JSONObject json = null;
                try {
                    // If sendPostRequest throws, or returns null so that toString throws, the
                    // catch turns the failure into a null result, which onPostExecute treats as a
                    // silent failure.
                    json = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/login_mail",params,1);
                    return json.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(final String response){
                super.onPostExecute(response);
                // A null result means the request failed; the bar is hidden and no message is
                // shown.
                if (response == null) {
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // onPostExecute runs on the main thread, so this Handler is bound to the main
                // looper and the delayed runnable can touch views and start activities; the bar
                // stays visible through the delay.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 2 seconds after the response arrives
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Expects {"response":{"status":...,"data":{...}}} on success or a
                            // "message" field on failure; a missing key or wrong type throws
                            // JSONException, which is caught below before the bar is hidden.
                            JSONObject responseObject = (JSONObject) obj.get("response");
                            int statusCode = responseObject.getInt("status");

                            // Writes happen in sequence and each is committed at once, so a
                            // missing field in data stops the branch partway while keeping the
                            // earlier commits and not starting the next screen.
                            if (statusCode == 200) {
                                JSONObject userDetails = (JSONObject) responseObject.get("data");

                                Intent i = new Intent(LoginActivity.this, SendBirdConnectionsGS.class);
                                sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                                SharedPreferences.Editor mEditor = sharedPref.edit();
                                // The login flag is the integer 1, stored under the key that is
                                // also the file's name.
                                mEditor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                                mEditor.commit();
                                // Built from five fields of data; it is handed the Intent before
                                // startActivity so the session reaches the next screen.
                                UserSession session = new UserSession(userDetails.getString("user_email"), userDetails.getInt("user_id"), userDetails.getString("type"), userDetails.getString("username"), userDetails.getString("name"));

                                String logged_in=String.valueOf(userDetails.getInt("user_id"));
                                sm.addUserLoginDetails(getApplicationContext(),logged_in,String.valueOf(1));
                                String displayName = userDetails.getString("username");
                                SharedPreferences.Editor mEditor4 = sharedPref4.edit();
                                // The server username overwrites any earlier value under this key
                                // in the username file.
                                mEditor4.putString(getString(R.string.username_frag_preference_file_key), displayName);
                                mEditor4.commit();
                                session.setUserSession(i);
                                sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                                SharedPreferences.Editor mEditor3 = sharedPref3.edit();
                                SharedPreferences.Editor mEditor2 = sharedPref2.edit();
                                // The numeric user id goes into the contractor_id file and the
                                // type into sharedPref2, which onCreate reads into user_rec on the
                                // next launch.
                                mEditor3.putInt(getString(R.string.contractor_id), userDetails.getInt("user_id"));
                                mEditor3.commit();
                                mEditor2.putString(getString(R.string.user_type_frag_preference_file_key), userDetails.getString("type"));
                                mEditor2.commit();

                                String user = sharedPref2.getString(getString(R.string.user_type_frag_preference_file_key), "");
                                // The type also travels as the "type" extra, for example
                                // "contractor", so the next screen need not read preferences.
                                i.putExtra("type", userDetails.getString("type"));
                                startActivity(i);
                                overridePendingTransition(R.anim.enter, R.anim.exit);

                            } else {

                                // Any status other than 200 shows the server text; return skips
                                // the trailing hide because the bar is hidden here.
                                Toast.makeText(LoginActivity.this, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                                mProgressBar.setVisibility(View.GONE);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a successful hand-off or after a JSON error, so the bar is
                        // hidden in both cases.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }

        }
        UserLogin user = new UserLogin();
        user.execute();

    }

    private void userLogin(){

        final String email = editTextEmail.getText().toString();
        final String password = editTextPassword.getText().toString();


        // Blank means empty after trimming; each blank field gets its own error, so email "  "
        // with password "x" flags only the email and sends nothing.
        if(editTextEmail.getText().toString().trim().equalsIgnoreCase("") || editTextPassword.getText().toString().trim().equalsIgnoreCase(""))
        {
            if(editTextEmail.getText().toString().trim().equalsIgnoreCase(""))
                editTextEmail.setError("Please Enter Email!!!");
            if(editTextPassword.getText().toString().trim().equalsIgnoreCase(""))
                editTextPassword.setError("Please Enter Password!!!");


        }
        else {


            class UserLogin extends AsyncTask<Void, Void, String> {

                String apiResponseMessage = "";
                ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... v) {
                    RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("password", password);
                    params.put("token", token);
                    try {
                        // Posts email, password and token to the login endpoint; as in the mail
                        // path, any exception becomes a null result.
                        JSONObject json = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/login", params, 1);
                        return json.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                    mProgressBar.setVisibility(View.VISIBLE);

                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (response == null) {
                        mProgressBar.setVisibility(View.GONE);
                        return;
                    }
                    // Unlike the Google path, the response is parsed at once with no delay.
                    mProgressBar.setVisibility(View.VISIBLE);

                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject responseObject = (JSONObject) obj.get("response");
                        int statusCode = responseObject.getInt("status");

                        if (statusCode == 200) {
                            JSONObject userDetails = (JSONObject) responseObject.get("data");

                            // Form logins go to SendBirdConnection, whereas the Google path goes
                            // to SendBirdConnectionsGS; both receive the same session and "type"
                            // extra.
                            Intent i = new Intent(LoginActivity.this, SendBirdConnection.class);
                            sharedPrefLoginKey = getResources().getString(R.string.login_frag_preference_file_key);
                            SharedPreferences.Editor mEditor = sharedPref.edit();
                            mEditor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                            mEditor.commit();
                            UserSession session = new UserSession(userDetails.getString("user_email"), userDetails.getInt("user_id"), userDetails.getString("type"), userDetails.getString("username"), userDetails.getString("name"));
                            String logged_in=String.valueOf(userDetails.getInt("user_id"));
                            String displayName = userDetails.getString("username");
                            SharedPreferences.Editor mEditor4 = sharedPref4.edit();
                            mEditor4.putString(getString(R.string.username_frag_preference_file_key), displayName);
                            mEditor4.commit();
                            // Records the same user id that is also stored under contractor_id a
                            // few lines below.
                            sm.addUserLoginDetails(getApplicationContext(),String.valueOf(userDetails.getInt("user_id")),String.valueOf(1));
                            session.setUserSession(i);
                            sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                            SharedPreferences.Editor mEditor3 = sharedPref3.edit();
                            SharedPreferences.Editor mEditor2 = sharedPref2.edit();
                            mEditor3.putInt(getString(R.string.contractor_id), userDetails.getInt("user_id"));
                            mEditor3.commit();
                            mEditor2.putString(getString(R.string.user_type_frag_preference_file_key), userDetails.getString("type"));
                            mEditor2.commit();

                            String user = sharedPref2.getString(getString(R.string.user_type_frag_preference_file_key), "");
                            i.putExtra("type", userDetails.getString("type"));
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        } else {

                            Toast.makeText(LoginActivity.this, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                            mProgressBar.setVisibility(View.GONE);
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mProgressBar.setVisibility(View.GONE);
                }

            }
            UserLogin user = new UserLogin();
            user.execute();

        }
    }

    /**
     * Opens the file holding the login flag; registerUser also writes the user type into this
     * file.
     */
    private SharedPreferences getSharedpreferences() {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), MODE_PRIVATE);
        return preferences;
    }


    /**
     * Opens the file holding the numeric user id under the contractor_id key.
     */
    private SharedPreferences getSharedpreferences3() {
        SharedPreferences preferences3 = getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
        return preferences3;
    }

    /**
     * Opens the file holding the user type string that onCreate reads into user_rec.
     */
    private SharedPreferences getSharedpreferences2()  {

        SharedPreferences preferences2=getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),MODE_PRIVATE);
        return  preferences2;

    }

    /* Sign_in google account*/
    private void signIn() {
        // Launches the Google account picker; its result returns through onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /* Catching the result from user's selection of account to be logged in*/
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in is cancelled or fails; the catch only
            // prints the trace, so the screen stays as it was.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, show authenticated UI.
            updateUI(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the mail login first, then stores the account's name, email and photo url; these
     * commits finish before the task's onPostExecute, because both run on the main thread.
     */
    private void updateUI(GoogleSignInAccount account) {

        if (!account.equals(null)) {
            String personName = account.getDisplayName();
            // photoUrl is null for an account without a photo, and putString with null removes
            // that key rather than storing a value.
            String photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
            String personEmail = account.getEmail();

            userLoginByMail(personEmail);


            Log.e(TAG, "Name: " + personName + ", email: " + personEmail + ", Image: " + photoUrl );

            sharedPrefKey4=getResources().getString(R.string.display_name);
            SharedPreferences.Editor mEditor4 = sharedPref4.edit();
            // The display name goes into the username file under its own display_name key;
            // registerUser reads it for both name and username.
            mEditor4.putString(getString(R.string.display_name), account.getDisplayName());
            mEditor4.commit();

            sharedPrefKey5=getResources().getString(R.string.email_signin);
            SharedPreferences.Editor mEditor5 = sharedPref5.edit();
            mEditor5.putString(getString(R.string.email_signin), account.getEmail());
            mEditor5.commit();

            sharedPrefKey6=getResources().getString(R.string.photo_url_for_gmail);
            SharedPreferences.Editor mEditor6 = sharedPref6.edit();
            mEditor6.putString(getString(R.string.photo_url_for_gmail), photoUrl);
            mEditor6.commit();

        }
    }

    @Override
    public void onClick(View v) {
        // Only the Google button is routed through this listener; the other buttons have their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass only through the superclass; the Google task is built from the
        // returned Intent.
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Failures are only logged; no message reaches the user.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }


    /**
     * The dialog is created once with an indeterminate loading message and reused on later calls.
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
     * Hides only when a dialog exists and is showing, so calling it first or twice has no effect.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }
    /**
     * Registers a Google user from values stored earlier: the display name, the email and the user
     * type saved in sharedPref2.
     */
    private void registerUser() {

        final String token = SharedPrefManager1.getInstance(this).getDeviceToken();
        user_rec = sharedPref2.getString(sharedPrefKey,"");
        if(user_rec == null && user_rec == ""){
            Toast.makeText(getApplicationContext(), "Please select User Type!!!", Toast.LENGTH_SHORT).show();
        }
        else{
            userType = user_rec;
        }
        // Compared in lower case, so "Contractor" and "contractor" both subscribe to the JobPost
        // topic before the request is sent.
        if(userType.toLowerCase().equals("contractor"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
        }
        Log.i("Alex, FB NOTIFI ","notifi");

        class RegisterUser extends AsyncTask<Void,Void,String> {

            String apiResponseMessage ;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String,String> params = new HashMap<>();
                // Name and username both come from the stored Google display name; phone and
                // password are sent as empty strings.
                params.put("name", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("phone", "");
                params.put("email", sharedPref5.getString(getString(R.string.email_signin),""));
                params.put("username", sharedPref4.getString(getString(R.string.display_name), ""));
                params.put("password", "");
                // Sent lowercased, for example "Contractor" becomes "contractor".
                params.put("type", userType.toLowerCase());
                params.put("token", token);

                Log.i("Alex, TOKEN USER","token");
                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/register_mail",params,1);
                    return json.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when the request throws, giving onPostExecute a null response.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
                mProgressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String response){
                super.onPostExecute(response);
                mProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(LoginActivity.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject responseObject = (JSONObject) obj.get("response");
                    int statusCode = responseObject.getInt("status");
                    if(statusCode == 200) {
                        JSONObject userDetails = (JSONObject) responseObject.get("data");

                        Intent i = new Intent(LoginActivity.this, SendBirdConnection.class);
                        // The registration path passes an empty name because it does not read a
                        // name from data.
                        UserSession session = new UserSession(userDetails.getString("user_email"), userDetails.getInt("user_id"), userDetails.getString("type"), userDetails.getString("username"), "");
                        session.setUserSession(i);
                        sm.addUserLoginDetails(getApplicationContext(),String.valueOf(userDetails.getInt("user_id")),String.valueOf(1));

                        sharedPrefKey3 = getResources().getString(R.string.contractor_id);
                        SharedPreferences.Editor mEditor3 = sharedPref3.edit();
                        mEditor3.putInt(getString(R.string.contractor_id), userDetails.getInt("user_id"));
                        mEditor3.commit();

                        SharedPreferences.Editor mEditor = sharedPref.edit();
                        // Stores the user type in the login-flag file under the user-type key,
                        // whereas the login paths store it in sharedPref2.
                        mEditor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                        mEditor.commit();

                        Log.i("Alex, ut", "UT" + sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), ""));
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else {

                        // Any non-200 status shows the server message and returns before the
                        // trailing hide.
                        Toast.makeText(LoginActivity.this, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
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

}
