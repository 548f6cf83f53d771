package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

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
     * The stored token; the first call stores the one Firebase hands this device.
     */
    public String getDeviceToken() {
        final SharedPreferences prefs = mCtx.getSharedPreferences("fcm_shared_pref", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            if (task.isSuccessful()) {
                prefs.edit().putString("token", task.getResult()).commit();
            } else {
                task.addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        prefs.edit().putString("token", token).commit();
                    }
                });
            }
        }
        return prefs.getString("token", null);
    }
}
