package net.gotev.uploadservice;

import android.app.PendingIntent;

/**
 * Stand-in for the upload service library's UploadNotificationAction: a button on an upload's
 * notification.
 */
public class UploadNotificationAction {

    final int icon;
    final CharSequence title;
    final PendingIntent actionIntent;

    public UploadNotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
