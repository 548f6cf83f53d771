package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

/**
 * Process-wide singleton over the fcm_shared_pref file, which holds the device's push token.
 */
public class SharedPrefManager1 {

    private static SharedPrefManager1 mInstance;
    private final Context mCtx;

    private SharedPrefManager1(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized SharedPrefManager1 getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager1(context);
        }
        return mInstance;
    }

    /**
     * The stored token, or null when none has been stored.
     */
    public String getDeviceToken() {
        return mCtx.getSharedPreferences("fcm_shared_pref", Context.MODE_PRIVATE).getString("token", null);
    }
}
