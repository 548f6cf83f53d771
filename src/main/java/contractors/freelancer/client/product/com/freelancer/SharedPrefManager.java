/*
 * Stores a login record in a private preference file through one process-wide instance. userLogin
 * writes the name, username, phone and email, isLoggedIn reports whether a username is stored, and
 * logout clears the file and opens LoginActivity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "contractor_shared_pref";
    private static final String KEY_NAME = "keyname";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_PASSWORD = "keypassword";
    private static final String KEY_PHONE = "keyphone";
    private static final String KEY_EMAIL = "keyemail";


    private static Context mCtx;
    private static SharedPrefManager mInstance;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Lazy singleton guarded by the class lock; only the context passed on the first call is
     * stored, and any context passed later is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }



    //method to let the user login
    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NAME, user.getUser_name());
        editor.putString(KEY_USERNAME, user.getUser_user_name());
        editor.putString(KEY_PHONE, user.getUser_phone());
        editor.putString(KEY_EMAIL, user.getUser_email());
        editor.apply();
    }

    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Only the username decides the login state; a stored empty string still counts as logged
        // in, since the check is only for null.
        if (sharedPreferences.getString(KEY_USERNAME, null) != null) {
            return true;
        }
        return false;
    }




    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() removes every key in this file, not only those userLogin wrote; apply() writes
        // asynchronously, so the login screen may start before the change reaches disk.
        editor.clear();
        editor.apply();
        mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
    }

}
