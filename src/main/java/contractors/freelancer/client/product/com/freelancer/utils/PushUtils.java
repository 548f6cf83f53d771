package contractors.freelancer.client.product.com.freelancer.utils;

import android.content.Context;

import com.sendbird.android.SendBird;

import contractors.freelancer.client.product.com.freelancer.SharedPrefManager1;

/**
 * Hands the device's push token to the chat service for the connected user.
 */
public class PushUtils {

    public static void registerPushTokenForCurrentUser(Context context, SendBird.RegisterPushTokenWithStatusHandler handler) {
        SendBird.registerPushTokenForCurrentUser(SharedPrefManager1.getInstance(context).getDeviceToken(), handler);
    }
}
