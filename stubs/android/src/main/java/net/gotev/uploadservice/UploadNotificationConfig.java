package net.gotev.uploadservice;

import android.app.PendingIntent;

import java.util.ArrayList;

/**
 * Stand-in for the upload service library's UploadNotificationConfig: what an upload's
 * notification shows while it is in progress, and once it has completed, failed or been
 * cancelled. Each status has its own title, message, icon, icon colour, click intent and action
 * buttons; the ringtone sounds when an upload ends.
 */
public class UploadNotificationConfig {

    /** What the notification shows in one status. */
    public static class StatusConfig {
        public String title = "File upload";
        public String message;
        public int iconResourceID;
        /** A colour value (not a resource id), as the app sets it. */
        public int iconColorResourceID;
        public PendingIntent clickIntent;
        public boolean clearOnAction;
        public ArrayList<UploadNotificationAction> actions = new ArrayList<>();

        StatusConfig(String message, int iconResourceID) {
            this.message = message;
            this.iconResourceID = iconResourceID;
        }
    }

    private final StatusConfig progress = new StatusConfig("Uploading", android.R.drawable.stat_sys_upload);
    private final StatusConfig completed = new StatusConfig("Upload completed", android.R.drawable.stat_sys_upload_done);
    private final StatusConfig error = new StatusConfig("Error during upload", android.R.drawable.stat_notify_error);
    private final StatusConfig cancelled = new StatusConfig("Upload cancelled", android.R.drawable.stat_notify_error);
    boolean ringToneEnabled;

    public UploadNotificationConfig setTitleForAllStatuses(String title) {
        progress.title = completed.title = error.title = cancelled.title = title;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(Boolean enabled) {
        ringToneEnabled = enabled;
        return this;
    }

    public UploadNotificationConfig setClickIntentForAllStatuses(PendingIntent clickIntent) {
        progress.clickIntent = completed.clickIntent = error.clickIntent = cancelled.clickIntent = clickIntent;
        return this;
    }

    public UploadNotificationConfig setClearOnActionForAllStatuses(boolean clearOnAction) {
        progress.clearOnAction = completed.clearOnAction = error.clearOnAction = cancelled.clearOnAction = clearOnAction;
        return this;
    }

    public StatusConfig getProgress() {
        return progress;
    }

    public StatusConfig getCompleted() {
        return completed;
    }

    public StatusConfig getError() {
        return error;
    }

    public StatusConfig getCancelled() {
        return cancelled;
    }
}
