package contractors.freelancer.client.product.com.freelancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import contractors.freelancer.client.product.com.freelancer.AppController;

/**
 * The chat login state (connected flag, user id, nickname, profile url), kept in the "sendbird"
 * preferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences getSharedPreferences() {
        return AppController.getAppContext().getSharedPreferences("sendbird", Context.MODE_PRIVATE);
    }

    public static void setConnected(boolean connected) {
        getSharedPreferences().edit().putBoolean("connected", connected).apply();
    }

    public static boolean getConnected() {
        return getSharedPreferences().getBoolean("connected", false);
    }

    public static void setUserId(String userId) {
        getSharedPreferences().edit().putString("userId", userId).apply();
    }

    public static String getUserId() {
        return getSharedPreferences().getString("userId", "");
    }

    public static void setNickname(String nickname) {
        getSharedPreferences().edit().putString("nickname", nickname).apply();
    }

    public static String getNickname() {
        return getSharedPreferences().getString("nickname", "");
    }

    public static void setProfileUrl(String profileUrl) {
        getSharedPreferences().edit().putString("profileUrl", profileUrl).apply();
    }

    /**
     * Whether a new group channel with the same members reuses the existing one: always.
     */
    public static boolean getGroupChannelDistinct() {
        return true;
    }
}
