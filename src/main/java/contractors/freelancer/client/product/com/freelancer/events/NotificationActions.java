package contractors.freelancer.client.product.com.freelancer.events;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.gotev.uploadservice.UploadService;

/**
 * The cancel button of an upload notification: its broadcast stops the upload it names.
 */
public class NotificationActions extends BroadcastReceiver {

    public static PendingIntent getCancelUploadAction(Context context, int requestCode, String uploadId) {
        Intent intent = new Intent(context, NotificationActions.class).putExtra("uploadId", uploadId);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadService.stopUpload(intent.getStringExtra("uploadId"));
    }
}
