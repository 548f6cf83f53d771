/*
 * Decides where a returning user goes at launch. Unless a logout flag is stored, it also signs
 * that user into SendBird in the background. onCreate reads the contractor id, nickname, user type
 * and user entry from several private preference files, stores the id and nickname through
 * PreferenceUtils, and calls connectToSendBird. That method's callback saves profile data, sends
 * the nickname and registers the push token. Navigation does not wait for the callback: the first
 * start opens the location screen and finishes, and later starts pick a home screen from the
 * stored user type.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.PushUtils;

import java.util.ArrayList;

/**
 * Connects the stored user to SendBird and routes to the home screen
 * that matches the saved user type.
 */

public class SendBirdConnection extends AppCompatActivity {

    String device;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    /**
     * Read from the default preferences under "firstStartLoc". It stays true until the location
     * screen has been opened once.
     */
    public boolean isFirstStart;
    private String sharedPrefKey2;
    private String sharedPrefKey;
    private String sharedPRefKey2;
    private String sharedPrefKey4;
    private String userentry;
    private SharedPreferences sharedPref2;
    SharedPreferences sharedPref3;
    private SharedPreferences sharedPref4;
    private SharedPreferences sharedPrefLogout;
    String personName;
    String personPhotoUrl;
    String userEmail;
    int project_id;
    int hirer_id;
    /**
     * Holds the user id of the last record from SessionManager.getUserId and stays 0 when the list
     * is empty. hirer_id copies it, but the SendBird id comes from the contractor id file instead.
     */
    private int cont_id;
    private Fragment fragment;
    TextView txtPrompt;
    ArrayList<LoginDBClass> loginRecords;
    private SessionManager sessionManager;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird);
        mProgressBar = findViewById(R.id.progress_bar_login);
        mLoginLayout = findViewById(R.id.layout_login);
        sessionManager = new SessionManager(this);
        sharedPref4 = getSharedpreferences4();
        sharedPrefLogout = getSharedpreferencesLogout();
        loginRecords = sessionManager.getUserId();
        // Each record overwrites cont_id, so the last one wins. Every getUser_id must be decimal
        // digits, or Integer.parseInt throws NumberFormatException.
        for (LoginDBClass loginResource : loginRecords) {
            cont_id = Integer.parseInt(loginResource.getUser_id());
        }
        hirer_id = cont_id;
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefKey2 = getResources().getString(R.string.user_entry_frag_preference_file_key);
        sharedPrefKey4 = getResources().getString(R.string.contractor_id);
        // sharedPref3 is the username file and sharedPref2 is the user entry file, so the getter
        // numbers do not match the field numbers.
        sharedPref3 = getSharedpreferences2();
        sharedPref2 = getSharedpreferences3();
        username = sharedPref3.getString(getString(R.string.username_frag_preference_file_key),"");
        userentry = sharedPref2.getString(getString(R.string.user_entry_frag_preference_file_key),"");
        // The id is read with getInt, so it must have been stored as an int. A missing value gives
        // 0, so 1234 becomes "1234" and no id becomes "0".
        String sp4 = String.valueOf(sharedPref4.getInt(getString(R.string.contractor_id),0)).replaceAll("\\s","");
        // Login runs unless the logout file holds "LOGOUT" in any letter case. A missing value
        // reads as "", so the user still logs in. The key is the resource id as text: the homes
        // write the flag under it and SessionManager.addUserLoginDetails removes it at sign-in.
        if (!sharedPrefLogout.getString(String.valueOf(R.string.logout_frag_preference_file_key),"").equalsIgnoreCase("LOGOUT")) {
            // Auto-populate the user ID and nickname
            String userNickname = username;
            // The SendBird id is the contractor id text from sp4, not cont_id. With no stored id,
            // the login is made for user "0".
            String userId = sp4;

            // Save user ID and nickname to preferences
            PreferenceUtils.setConnected(false);
            PreferenceUtils.setUserId(userId);
            PreferenceUtils.setNickname(userNickname);

            // Call connectToSendBird()
            connectToSendBird(userId, userNickname);
        }
        personName = getIntent().getStringExtra("name");
        personPhotoUrl = getIntent().getStringExtra("url");
        userEmail = getIntent().getStringExtra("email");
        SharedPreferences sp1 = getSharedpreferences1();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true, so a fresh install or cleared default preferences take the location
        // branch.
        isFirstStart = pref.getBoolean("firstStartLoc",true);

        if(isFirstStart){
            // The location screen gets the user type, the intent's profile extras (null when
            // absent) and the contractor id. The flag is saved with apply and this activity
            // finishes, so no home screen is chosen on this run.
            final Intent iGPS = new Intent(this, MyLocationUsingHelper.class);
            // Creating a shared pref to show gps page only once
            iGPS.putExtra("type",sp1.getString(sharedPrefKey,""));
            iGPS.putExtra("personName",personName);
            iGPS.putExtra("personPhotoUrl",personPhotoUrl);
            iGPS.putExtra("userEmail",userEmail);
            iGPS.putExtra("contractor_id",sp4);
            startActivity(iGPS);
            SharedPreferences.Editor e = pref.edit();
            e.putBoolean("firstStartLoc", false);
            e.apply();
            finish();
        }
        else
        {
            // The contractor (entry other than "contractor_r") and employer screens open after
            // 5000 ms through a Handler on this thread. This activity is not finished in these
            // branches.
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("contractor") && !sharedPref2.getString(sharedPrefKey2,"").toLowerCase().equalsIgnoreCase("contractor_r")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Intent iC = new Intent(SendBirdConnection.this, IconTabBarC.class);
                        iC.putExtra("personName",personName);
                        iC.putExtra("personPhotoUrl",personPhotoUrl);
                        iC.putExtra("userEmail",userEmail);
                        startActivity(iC);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        Toast.makeText(getApplicationContext(),"Welcome Back!",Toast.LENGTH_SHORT).show();
                    }
                }, 5000);
            }
            // Each user type has its own if, not else-if. Since the type is one string, at most
            // one branch matches, and a type matching none, such as an empty value, opens no
            // screen and leaves this activity showing.
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("Employer")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Intent i = new Intent(SendBirdConnection.this, IconTabBar.class);
                        i.putExtra("personName",personName);
                        i.putExtra("personPhotoUrl",personPhotoUrl);
                        i.putExtra("userEmail",userEmail);
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        Toast.makeText(getApplicationContext(),"Welcome Back!",Toast.LENGTH_SHORT).show();
                    }
                }, 5000);
            }
            sp1.getString(sharedPrefKey,"");
            String sp2 = sharedPref2.getString(sharedPrefKey2,"");
            // Seller, guest and jobs users open their screens at once with no delay, and this
            // activity is not finished.
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("seller")) {
                final Intent iWS = new Intent(this, IconTabBarWS.class);
                startActivity(iWS);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("guest")) {
                final Intent iWS = new Intent(this, FrontPageActivity.class);
                startActivity(iWS);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("jobs")) {
                final Intent iWS = new Intent(this, JobsResume.class);
                startActivity(iWS);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            // sp2 is the same entry tested in the delayed contractor branch, so this is its
            // complement. For example, type "Contractor" with entry "CONTRACTOR_R" lands here.
            if(sp1.getString(sharedPrefKey,"").toLowerCase().equalsIgnoreCase("contractor") && sp2.toLowerCase().equalsIgnoreCase("contractor_r")){
                final Intent iWC = new Intent(this, IconTabBarWC.class);
                startActivity(iWC);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }

    /**
     * Shows the progress bar and starts an asynchronous login, then returns at once. onCreate's
     * navigation runs while the login is still pending.
     */
    private void connectToSendBird(String userId, final String userNickname) {
        showProgressBar(true);

        ConnectionManager.login(userId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(com.sendbird.android.User user, SendBirdException e) {
                // Callback received; hide the progress bar.
                showProgressBar(false);

                // On failure the error code and message are toasted, a snackbar appears and the
                // connected flag is set false. No retry is made.
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnection.this, "" + e.getCode() + ": " + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();
                    // Show login failure snackbar
                    showSnackbar("Login to SendBird failed");
                    PreferenceUtils.setConnected(false);
                    return;
                }

                // Update the user's nickname
                PreferenceUtils.setNickname(user.getNickname());
                PreferenceUtils.setProfileUrl(user.getProfileUrl());
                // Connected is set only after the server's nickname and profile URL are stored.
                // The local nickname replaces the server's copy only once updateCurrentUserInfo
                // reports success.
                PreferenceUtils.setConnected(true);
                updateCurrentUserInfo(userNickname);
                updateCurrentUserPushToken();
            }
        });
    }

    private void updateCurrentUserPushToken() {
        // Called only from the success path of the login callback, so registration happens for a
        // connected user.
        PushUtils.registerPushTokenForCurrentUser(this, null);
    }

    private void updateCurrentUserInfo(String userNickname) {
        // Sends the nickname with a null second argument. On failure it toasts and shows a
        // snackbar, and the stored nickname keeps the server value from the login callback.
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnection.this, "" + e.getCode() + ":" + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();

                    // Show update failed snackbar
                    showSnackbar("Update user nickname failed");

                    return;
                }

                PreferenceUtils.setNickname(userNickname);
            }
        });
    }

    private void showSnackbar(String text) {
        // Anchored to mLoginLayout, which onCreate sets before any login callback can run.
        Snackbar.make(mLoginLayout, text, Snackbar.LENGTH_SHORT).show();
    }

    private void showProgressBar(boolean show) {
        // ContentLoadingProgressBar delays showing and keeps a shown bar up for a minimum time, so
        // a fast login may never display it.
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    /**
     * Each file is named by the same string resource that is later used as the key inside it.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences1(){
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferencesLogout(){
        return getApplicationContext().getSharedPreferences(getString(R.string.logout_frag_preference_file_key),MODE_PRIVATE);
    }

}
