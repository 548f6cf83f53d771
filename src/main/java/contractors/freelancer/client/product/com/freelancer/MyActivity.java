/*
 * Startup screen that shows an intro layout and then, on a separate thread, picks the next screen
 * from two stored values: a first-launch flag in the default preferences and a login status int in
 * a private preferences file. The first launch goes to MyIntro and clears the flag. Later launches
 * go to UserDetailsUI, and the session from the incoming intent is forwarded only when the status
 * is nonzero.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

public class MyActivity extends AppCompatActivity{
    /**
     * Holds a string resource that names both the private preference file and the key of the login
     * status inside it.
     */
    private String sharedPrefKey;
    private SharedPreferences sharedPref;
    Context mcontext;
    public boolean isFirstStart;
    /**
     * Login status read from sharedPref. A value of 0, which is also the default when the key is
     * absent, sends the user on without copying the session.
     */
    private int listatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_intro);

        // Opened before the thread starts so that run() can read listatus from it.
        sharedPref=getSharedpreferences();
        Thread welcomeThread = new Thread() {

            @Override
            public void run() {

                final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                sharedPrefKey=getResources().getString(R.string.login_frag_preference_file_key);
                listatus=Integer.valueOf(sharedPref.getInt(sharedPrefKey,0));
                // Defaults to true, so a fresh install or cleared data counts as a first start.
                isFirstStart = getPrefs.getBoolean("firstStart", true);

                if (isFirstStart)
                {
                    Intent i = new Intent(MyActivity.this, MyIntro.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Clearing the flag after launching the intro makes the next launch take the
                    // else branch; apply() writes the change asynchronously.
                    SharedPreferences.Editor e = getPrefs.edit();
                    e.putBoolean("firstStart", false);

                    e.apply();
                }
                else{
                    if(listatus==0)
                    {
                        Intent i = new Intent(MyActivity.this, UserDetailsUI.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                    else
                    {
                        // Same target as the status 0 branch; the only difference is that the
                        // session of the intent that started this activity is copied onto i.
                        Intent i = new Intent(MyActivity.this, UserDetailsUI.class);
                        UserSession.setUserSessionFromIntent(getIntent(),i);
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }

                }
            }
        };

        welcomeThread.start();
    }
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key), Context.MODE_PRIVATE);
    }
}
