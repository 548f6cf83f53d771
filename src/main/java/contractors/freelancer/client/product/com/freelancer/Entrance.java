/*
 * Launcher activity that routes the user once, on a background thread: on the first launch it
 * opens the intro screen and records that the intro was shown, and on later launches it opens the
 * user details screen. The only state is the firstStart flag in the default shared preferences.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Entrance extends AppCompatActivity {

    /**
     * Written on the worker thread from the stored flag.
     */
    public boolean isFirstStart;
    TextView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details);

        // Show the intro on first launch, otherwise go straight to user details
        final Thread t = new Thread(new Runnable() {
            public void run() {
                final SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Defaults to true, so a fresh install with no stored value counts as a first
                // start.
                isFirstStart = preferences.getBoolean("firstStart", true);

                if (isFirstStart) {
                    Intent i = new Intent(Entrance.this, MyIntro.class);
                    startActivity(i);

                    // Cleared only after the intro has been started; apply writes asynchronously,
                    // so later launches see false and go straight to user details.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("firstStart", false);
                    editor.apply();
                } else {
                    Intent intent = new Intent(Entrance.this, UserDetailsUI.class);
                    startActivity(intent);
                }
            }
        });
        // Start operation in a background thread
        t.start();
    }
}
