/*
 * Connects the signed-in user to SendBird chat and then sends them to a home screen. onCreate()
 * takes the user id from the last session entry and the username from preferences, and records
 * both through PreferenceUtils. It then starts an asynchronous login whose callback stores the
 * server's nickname and profile URL, marks the connection, pushes the local nickname and registers
 * a push token. Routing does not wait for that callback: a first launch opens the location helper
 * and finishes, and any later launch starts the screen that matches the stored user type.
 * onStart() logs in again only while the shared connected flag is set.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
 * Connects the logged-in user to SendBird and opens the home screen
 * that matches the stored user type.
 */
public class SendBirdConnectionC extends AppCompatActivity {
    private RelativeLayout mLoginLayout;
    private ContentLoadingProgressBar mProgressBar;

    TextView txtPrompt;
    ArrayList<LoginDBClass> lac;

    /**
     * Set from the session's user id in onCreate() and copied into hirer_id; it stays 0 when the
     * session list is empty.
     */
    private int cont_id;
    int hirer_id;
    String username;
    int project_id;
    private Fragment fragment;
    String device;

    private SessionManager sm;
    private SharedPreferences sharedPref2;
    private String sharedPrefKey2;

    // To know when the application is opened first time
    public boolean isFirstStart;

    String userEmail;
    String personName;
    String personPhotoUrl;

    /**
     * Resource string used both as the name of the user-type preference file (see
     * getSharedpreferences1()) and as the key read inside that file.
     */
    private String sharedPrefKey;

    SharedPreferences sharedPref3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird);

        mProgressBar = findViewById(R.id.progress_bar_login);
        mLoginLayout = findViewById(R.id.layout_login);

        sm =  new SessionManager(getApplicationContext());

        lac = sm.getUserId();
        // Each pass overwrites cont_id, so with several session entries the last one wins;
        // parseInt throws NumberFormatException if a stored id is not a plain integer.
        for (LoginDBClass hc : lac) {
             cont_id = Integer.parseInt(hc.getUser_id());
        }
        hirer_id = cont_id;

        // getting sharedpreferences named values for collecting username
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPref3 = getSharedpreferences2();
        username = sharedPref3.getString(getString(R.string.username_frag_preference_file_key), "");

        // The SendBird user id is the decimal text of cont_id, so 42 becomes "42".
        String userId = String.valueOf(cont_id).replaceAll("\\s","");
        String userNickname = username;
        // Clears the connected flag that onStart() checks; only a successful login callback sets
        // it back to true.
        PreferenceUtils.setConnected(false);
        PreferenceUtils.setUserId(userId);
        PreferenceUtils.setNickname(userNickname);

        // The login is asynchronous, so the routing below runs at once and the next screen can
        // start before the callback arrives.
        connectToSendBird(userId, userNickname);

        SharedPreferences sharedPref = getSharedpreferences1();

        // Each extra is null when the launching intent did not supply it, and it is forwarded
        // unchanged to the contractor or employer home screen.
        personName = getIntent().getStringExtra("name");
        personPhotoUrl = getIntent().getStringExtra("url");
        userEmail = getIntent().getStringExtra("email");

        // Finding default sharedpreference
       SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true when the key has never been written, so a fresh install takes the
        // first-start branch exactly once.
        isFirstStart = sharedPreferences.getBoolean("firstStartLoc", true);

        if (isFirstStart) {
            startActivity(new Intent(SendBirdConnectionC.this, MyLocationUsingHelper.class));
            // Writing false sends later launches to the routing branch; apply() updates the
            // in-memory value at once and saves to disk in the background.
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putBoolean("firstStartLoc", false);
            e.apply();
            // Closes this screen so that pressing Back in the location helper does not return
            // here.
            finish();
        }
        else {

            // The stored type is lower-cased before comparing, so "Contractor" matches; the four
            // checks are separate ifs, and a type that matches none of them starts no new screen.
            if (sharedPref.getString(sharedPrefKey, "").toLowerCase().equals(("contractor"))) {
                // redirects contractor to their home page
                Intent i = new Intent(SendBirdConnectionC.this, IconTabBarC.class);   // Intent for contractors
                // Including account personal data here
                i.putExtra("personName", personName);
                i.putExtra("personPhotoUrl", personPhotoUrl);
                i.putExtra("userEmail", userEmail);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            if (sharedPref.getString(sharedPrefKey, "").toLowerCase().equals(("employer"))) {
                Intent intent = new Intent(SendBirdConnectionC.this, IconTabBar.class);   // Intent for employers
                // Including account personal data here
                intent.putExtra("personName", personName);
                intent.putExtra("personPhotoUrl", personPhotoUrl);
                intent.putExtra("userEmail", userEmail);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            // Runs no matter which of the checks before it matched.
            overridePendingTransition(R.anim.enter, R.anim.exit);

            // Sellers go to SellerActivity, which gets none of the personal data extras.
            if (sharedPref.getString(sharedPrefKey, "").toLowerCase().equals(("seller"))) {
                Intent intent = new Intent(SendBirdConnectionC.this, SellerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }


            // A "jobs" type opens JobsResume, also without extras.
            if (sharedPref.getString(sharedPrefKey, "").toLowerCase().equals(("jobs"))) {
                Intent intent = new Intent(SendBirdConnectionC.this, JobsResume.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs in again with the id and nickname kept in PreferenceUtils, but only after an
        // earlier login from this class has set the flag.
        if (PreferenceUtils.getConnected()) {
            connectToSendBird(PreferenceUtils.getUserId(), PreferenceUtils.getNickname());
        }
    }

    /**
     * Attempts to connect to SendBird.
     */
    private void connectToSendBird(final String userId, final String userNickname) {
        // Show the loading indicator
        showProgressBar(true);

        // The login takes only the id; the nickname is applied afterwards through
        // updateCurrentUserInfo().
        ConnectionManager.login(userId,new SendBird.ConnectHandler() {
            @Override
            public void onConnected(com.sendbird.android.User user, SendBirdException e) {
                // Callback received; hide the progress bar.
                showProgressBar(false);

                // On failure the error code and message are shown joined by a colon, and the flag
                // stays false, so onStart() will not log in again.
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionC.this, "" + e.getCode() + ": " + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();

                    // Show login failure snackbar
                    showSnackbar("Login to SendBird failed");
                    PreferenceUtils.setConnected(false);
                    return;
                }

                // The server's nickname is stored first; the local one replaces it only if the
                // update request below succeeds.
                PreferenceUtils.setNickname(user.getNickname());
                PreferenceUtils.setProfileUrl(user.getProfileUrl());
                PreferenceUtils.setConnected(true);

                // Update the user's nickname
                updateCurrentUserInfo(userNickname);
                // Registration starts right after the nickname request is sent, without waiting
                // for that request to finish.
                updateCurrentUserPushToken();


            }
        });
    }

    private void updateCurrentUserPushToken() {
        PushUtils.registerPushTokenForCurrentUser(SendBirdConnectionC.this, null);
    }

    /**
     * Update the user's nickname
     *
     * @param userNickname The new nickname of the user
     */
    private void updateCurrentUserInfo(final String userNickname) {

        // The null second argument is the profile image URL; if the update fails, the nickname
        // stored by the login callback stays in place.
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionC.this, "" + e.getCode() + ":" + e.getMessage(),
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

    /**
     * Displays a SnackBar that holds the specified text.
     *
     * @param text the text to show
     */
    private void showSnackbar(String text) {
        // Anchored to the layout_login view found in onCreate(), so it needs that view to exist in
        // the current layout.
        Snackbar.make(mLoginLayout,text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides the ProgressBar.
     *
     * @param show true to show, false to hide
     */
    private void showProgressBar(boolean show) {
        // ContentLoadingProgressBar waits briefly before showing and keeps a shown bar up for a
        // minimum time, which stops the bar from flashing on a fast login.
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    private SharedPreferences getSharedpreferences2() {
        // The file is named by the same resource string that onCreate() uses as the username key
        // inside it.
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }


    private SharedPreferences getSharedpreferences1() {
        // Named by the user-type resource string, which onCreate() also uses as the key inside the
        // file.
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }

}
