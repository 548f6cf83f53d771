/*
 * Connects the signed-in user to SendBird chat and then sends them to a home screen chosen by the
 * stored user type and user entry, closing itself in both branches. onCreate() reads the username,
 * the user entry and the contractor id from separate preference files, and records the id and
 * nickname through PreferenceUtils. It then starts an asynchronous login whose callback stores the
 * server's nickname and profile URL, marks the connection, pushes the local nickname and registers
 * a push token. Routing does not wait for that login. A first launch goes to the location helper
 * along with the user's data, and later launches pick a screen from the type and the entry.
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
 * that matches the stored user type and entry.
 */
public class SendBirdConnectionsGS extends AppCompatActivity {
    private RelativeLayout mLoginLayout;
    private ContentLoadingProgressBar mProgressBar;

    TextView txtPrompt;
    ArrayList<LoginDBClass> lac;

    /**
     * Filled from the last session entry and copied into hirer_id; the chat id does not come from
     * it but from the stored contractor id.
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
    private String sharedPRefKey2;

    /**
     * Resource string that names both the contractor-id preference file and the int key read
     * inside it.
     */
    private String sharedPrefKey4;
    private SharedPreferences sharedPref4;

    private SharedPreferences sharedPrefLogout;


    // To know when the application is opened first time
    public boolean isFirstStart;

    String userEmail;
    String personName;
    String personPhotoUrl;

    private String sharedPrefKey;

    SharedPreferences sharedPref3;

    /**
     * Read from the user-entry file in onCreate(); the routing reads the entry again through
     * sharedPref2.
     */
    private String userentry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird);

        mProgressBar = findViewById(R.id.progress_bar_login);
        mLoginLayout = findViewById(R.id.layout_login);

        sm =  new SessionManager( this);
        sharedPref4 = getSharedpreferences4();
        sharedPrefLogout = getSharedpreferencesLogout();


        lac = sm.getUserId();
        // The last session entry wins; parseInt throws NumberFormatException on a non-numeric id,
        // and an empty list leaves cont_id at 0.
        for (LoginDBClass hc : lac) {
             cont_id = Integer.parseInt(hc.getUser_id());
        }
         hirer_id = cont_id;



        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Names both the user-entry preference file and the key read from it; an entry of
        // "contractor_r" moves a contractor to a different screen.
        sharedPrefKey2 = getResources().getString(R.string.user_entry_frag_preference_file_key);
        sharedPrefKey4 = getResources().getString(R.string.contractor_id);

        sharedPref3 = getSharedpreferences2();
        // sharedPref3 holds the username file and sharedPref2 holds the user-entry file; in each,
        // the key has the same resource string as the file name.
        sharedPref2 = getSharedpreferences3();
        username = sharedPref3.getString(getString(R.string.username_frag_preference_file_key), "");
        userentry = sharedPref2.getString(getString(R.string.user_entry_frag_preference_file_key), "");
        // The chat id comes from the stored contractor id and not from cont_id; with nothing
        // stored the default 0 gives the id "0".
        int  cont__id = sharedPref4.getInt(getString(R.string.contractor_id), 0);
        String userId = String.valueOf(cont__id);
        String userNickname = username;
        // Reset before the login; only a successful login callback below sets the flag to true
        // again.
        PreferenceUtils.setConnected(false);
        PreferenceUtils.setUserId(userId);
        PreferenceUtils.setNickname(userNickname);



        // Asynchronous; the routing below goes on without waiting for the login result.
        connectToSendBird(userId, userNickname);



        sharedPrefLogout.getString(String.valueOf(R.string.logout_frag_preference_file_key), "").equalsIgnoreCase("LOGOUT");




        SharedPreferences sharedPref1 = getSharedpreferences1();


        // Finding default sharedpreference
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // True until it is first written, so only the first launch after install takes the
        // location-helper branch.
        isFirstStart = sp.getBoolean("firstStartLoc", true);

        personName = getIntent().getStringExtra("name");
        personPhotoUrl = getIntent().getStringExtra("url");
        userEmail = getIntent().getStringExtra("email");

        if (isFirstStart) {
            Intent intent = new Intent(SendBirdConnectionsGS.this, MyLocationUsingHelper.class);
            // The location helper gets the raw stored type (empty when none is stored), the
            // personal data taken from this intent, and the chat id as the "contractor_id" extra.
            intent.putExtra("type", sharedPref1.getString(sharedPrefKey, ""));
            intent.putExtra("personName", personName);
            intent.putExtra("personPhotoUrl", personPhotoUrl);
            intent.putExtra("userEmail", userEmail);
            intent.putExtra("contractor_id", userId);
            startActivity(intent);

            SharedPreferences.Editor e = sp.edit();
            // Marks the first start as done, so later launches route by type; apply() writes to
            // disk in the background.
            e.putBoolean("firstStartLoc", false);
            e.apply();
            finish();
        }
        else {

            // Matches a contractor whose entry is anything except "contractor_r", ignoring case;
            // for example, type "Contractor" with entry "" opens IconTabBarC.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equalsIgnoreCase(("contractor")) && !sharedPref2.getString(sharedPrefKey2, "").toLowerCase().equalsIgnoreCase(("contractor_r"))) {
                // redirects contractor to their home page
                Intent intent = new Intent(SendBirdConnectionsGS.this, IconTabBarC.class);   // Intent for contractors
                // Including account personal data here
                intent.putExtra("personName", personName);
                intent.putExtra("personPhotoUrl", personPhotoUrl);
                intent.putExtra("userEmail", userEmail);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            // The comparison ignores case, so "employer" and "EMPLOYER" both match; only this
            // screen and the plain contractor screen receive the personal data extras.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equalsIgnoreCase(("Employer"))) {
                Intent intent = new Intent(SendBirdConnectionsGS.this, IconTabBar.class);   // Intent for employers
                // Including account personal data here
                intent.putExtra("personName", personName);
                intent.putExtra("personPhotoUrl", personPhotoUrl);
                intent.putExtra("userEmail", userEmail);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            // Runs no matter which branch before it matched.
            overridePendingTransition(R.anim.enter, R.anim.exit);

            String user_entry = sharedPref1.getString(sharedPrefKey, "");
            String contractor_entry = sharedPref2.getString(sharedPrefKey2, "");

            // Sellers open IconTabBarWS with no extras.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equalsIgnoreCase(("seller"))) {
                Intent intent = new Intent(SendBirdConnectionsGS.this, IconTabBarWS.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }


            // A "jobs" type opens JobsResume with no extras.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equalsIgnoreCase(("jobs"))) {
                Intent intent = new Intent(SendBirdConnectionsGS.this, JobsResume.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }



            // A contractor whose entry is "contractor_r" gets IconTabBarWC here instead of
            // IconTabBarC above.
            if ( sharedPref1.getString(sharedPrefKey, "").toLowerCase().equalsIgnoreCase(("contractor")) &&
                    sharedPref2.getString(sharedPrefKey2, "").toLowerCase().equalsIgnoreCase(("contractor_r"))) {
                Intent intent = new Intent(SendBirdConnectionsGS.this, IconTabBarWC.class);   // Intent for contractor_r entries
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            // Runs after every check, so a type that matches none of them closes this screen
            // without opening another.
            finish();
        }

    }

    /**
     * Attempts to connect to SendBird.
     */
    private void connectToSendBird(final String userId, final String userNickname) {
        // Show the loading indicator
        showProgressBar(true);

        // The login takes only the id; the nickname read from preferences is sent afterwards by
        // updateCurrentUserInfo().
        ConnectionManager.login(userId,new SendBird.ConnectHandler() {
            @Override
            public void onConnected(com.sendbird.android.User user, SendBirdException e) {
                // Callback received; hide the progress bar.
                showProgressBar(false);

                // A failed login shows the error code and message, leaves the connected flag false
                // and skips the nickname and push-token steps.
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionsGS.this, "" + e.getCode() + ": " + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();

                    // Show login failure snackbar
                    showSnackbar("Login to SendBird failed");
                    PreferenceUtils.setConnected(false);
                    return;
                }

                // The nickname and profile URL from the server are saved first; the nickname is
                // replaced by the local one only if the later update succeeds.
                PreferenceUtils.setNickname(user.getNickname());
                PreferenceUtils.setProfileUrl(user.getProfileUrl());
                PreferenceUtils.setConnected(true);

                // Update the user's nickname
                updateCurrentUserInfo(userNickname);
                // Sent right after the nickname request starts, without waiting for its result.
                updateCurrentUserPushToken();


            }
        });
    }

    private void updateCurrentUserPushToken() {
        PushUtils.registerPushTokenForCurrentUser(SendBirdConnectionsGS.this, null);
    }

    /**
     * Update the user's nickname
     *
     * @param userNickname The new nickname of the user
     */
    private void updateCurrentUserInfo(final String userNickname) {

        // null is passed for the profile image URL; only the nickname is sent.
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionsGS.this, "" + e.getCode() + ":" + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();

                    // Show update failed snackbar
                    showSnackbar("Update user nickname failed");

                    return;
                }

                // Reached only on success, so the stored nickname matches what SendBird now holds.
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
        // Uses layout_login as the anchor view, which onCreate() looks up after setContentView().
        Snackbar.make(mLoginLayout,text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides the ProgressBar.
     *
     * @param show true to show, false to hide
     */
    private void showProgressBar(boolean show) {
        // ContentLoadingProgressBar delays showing and keeps a visible bar up for a minimum time,
        // so a fast login does not make it flicker.
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    private SharedPreferences getSharedpreferences2() {
        // Username file; onCreate() reads the key with the same resource string inside it.
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }


    private SharedPreferences getSharedpreferences1() {
        // User-type file; sharedPrefKey holds the same resource string and is used as the key
        // inside it.
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences3() {
        // User-entry file, read with sharedPrefKey2, which has the same string as the file name.
        return getApplicationContext().getSharedPreferences(getString(R.string.user_entry_frag_preference_file_key), MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences4() {
        // Contractor-id file; its int is read under the key with the same resource string.
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
    }


    private SharedPreferences getSharedpreferencesLogout() {
        // Logout file, named by the logout resource string.
        return getApplicationContext().getSharedPreferences(getString(R.string.logout_frag_preference_file_key), MODE_PRIVATE);
    }



}
