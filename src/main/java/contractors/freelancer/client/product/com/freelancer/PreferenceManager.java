/*
 * Stores a single first-launch flag in a private SharedPreferences file; isFirstTimeLaunch reports
 * true until setFirstTimeLaunch(false) has been saved.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "intro_slider-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // This returns true when the key was never written, as on a fresh install.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }




}
