/*
 * Signs the user from the session records into SendBird as soon as the screen is created, and
 * opens the employer home, IconTabBar, once the login succeeds. onCreate stores the id and
 * nickname through PreferenceUtils and calls connectToSendBird. Its callback saves the server's
 * nickname and profile URL, marks the user connected, sends the nickname update and push token
 * registration, then starts the home screen and finishes without waiting for those two calls.
 * onStart repeats the login only when the connected flag is already set.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
 * Connects the stored user to SendBird and opens the employer home screen.
 */

public class SendBirdConnectionA extends AppCompatActivity {

    String device;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    private String sharedPrefKey2;
    private SharedPreferences sharedPref2;
    SharedPreferences sharedPref3;
    int project_id;
    int hirer_id;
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
        sessionManager = new SessionManager(getApplicationContext());
        loginRecords = sessionManager.getUserId();
        // Each record overwrites cont_id, so the last one wins. An empty list leaves 0, and a
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        for (LoginDBClass loginResource : loginRecords) {
            cont_id = Integer.parseInt(loginResource.getUser_id());
        }
        hirer_id = cont_id;
        sharedPref3 = getSharedpreferences2();
        username = sharedPref3.getString(getString(R.string.username_frag_preference_file_key), "");
        // The SendBird id is the session user id as text, so 57 becomes "57" and no records give
        // "0". Unlike SendBirdConnection, no logout flag is checked here.
        String sp4 = String.valueOf(cont_id).replaceAll("\\s", "");
            String userNickname = username;
            String userId = sp4;

            // Save user ID and nickname to preferences
            PreferenceUtils.setConnected(false);
            // Connected was cleared just above, so the first onStart, which follows onCreate, does
            // not start a second login.
            PreferenceUtils.setUserId(userId);
            PreferenceUtils.setNickname(userNickname);

            // Call connectToSendBird()
            connectToSendBird(userId, userNickname);

    }

    /**
     * Later starts log in again with the stored id and nickname, but only after some login has set
     * the flag true.
     */
    @Override protected void onStart() {
        super.onStart();

        // Reconnect with the saved user ID and nickname if a connection was made before
        if (PreferenceUtils.getConnected()) {
            connectToSendBird(PreferenceUtils.getUserId(), PreferenceUtils.getNickname());
        }
    }

    private void connectToSendBird(String userId, final String userNickname) {
        showProgressBar(true);

        ConnectionManager.login(userId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(com.sendbird.android.User user, SendBirdException e) {
                // Callback received; hide the progress bar.
                showProgressBar(false);

                // On failure only a toast is shown. The progress bar is already hidden and the
                // activity stays open without navigating.
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionA.this, "" + e.getCode() + ": " + e.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();
                    PreferenceUtils.setConnected(false);
                    return;
                }

                // Update the user's nickname
                PreferenceUtils.setNickname(user.getNickname());
                PreferenceUtils.setProfileUrl(user.getProfileUrl());
                PreferenceUtils.setConnected(true);
                updateCurrentUserInfo(userNickname);
                updateCurrentUserPushToken();
                // The home screen opens right after both requests are sent, not after they
                // complete.
                final Intent i = new Intent(SendBirdConnectionA.this, IconTabBar.class);
                startActivity(i);
                finish();

            }
        });
    }

    private void updateCurrentUserPushToken() {
        PushUtils.registerPushTokenForCurrentUser(this, null);
    }

    private void updateCurrentUserInfo(String userNickname) {
        // On failure it toasts and shows a snackbar, and the stored nickname keeps the server
        // value saved in the login callback.
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    Toast.makeText(
                            SendBirdConnectionA.this, "" + e.getCode() + ":" + e.getMessage(),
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
        Snackbar.make(mLoginLayout, text, Snackbar.LENGTH_SHORT).show();
    }

    private void showProgressBar(boolean show) {
        // ContentLoadingProgressBar delays showing and keeps a shown bar up for a minimum time, so
        // a quick login may never display it.
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.username_frag_preference_file_key), MODE_PRIVATE);
    }

}
