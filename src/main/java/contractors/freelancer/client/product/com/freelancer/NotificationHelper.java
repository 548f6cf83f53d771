/*
 * Posts one system notification with the given title and text, which opens IconTabBar when tapped.
 * createNotification builds the tap intent and the NotificationCompat builder. On Android O or
 * later it also creates a high-importance channel. It then posts the notification through
 * NotificationManager.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    /**
     * Shared by the channel and the builder. On Android O and later, a notification is shown only
     * on a channel whose id matches.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    private Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationHelper(Context context) {
        mContext = context;
    }

    /**
     * Create and push the notification
     */
    public void createNotification(String title, String message)
    {
        // Explicit intent that opens the tab bar activity
        Intent resultIntent = new Intent(mContext, IconTabBar.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and
        // updates it in place.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultPendingIntent);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // Creating a channel whose id already exists keeps that channel's existing importance,
            // lights and vibration. Later changes to these settings therefore do not reach a
            // channel already made on a device.
            mNotificationManager.createNotificationChannel(mChannel);

        }
        // The id is fixed at 0, so each call replaces the notification posted by the one before.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
