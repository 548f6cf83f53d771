package net.gotev.uploadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upload service library's MultipartUploadRequest (3.x): uploads files and text
 * parameters as a multipart/form-data request on a background thread, retrying a failed attempt
 * up to the set number of times. The upload's notification (see UploadNotificationConfig) shows
 * the progress, then completed (a 2xx answer), error or cancelled (UploadService.stopUpload), and
 * the delegate, if one is set, is told the same on the main thread.
 * When the system property backend.url is set (e.g. http://127.0.0.1:8080), it replaces the
 * scheme, host and port of the URL, so uploads reach the backend this machine runs.
 */
public class MultipartUploadRequest {

    private static final String CHANNEL_ID = "uploads";
    private static final String LINE_END = "\r\n";

    private final Context context;
    private final String uploadId;
    private final URL url;
    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> parameters = new ArrayList<>();
    /** Each entry is {path, parameter name}. */
    private final List<String[]> files = new ArrayList<>();
    private String method = "POST";
    private Charset charset = StandardCharsets.US_ASCII;
    private UploadNotificationConfig notificationConfig;
    private int maxRetries;
    private boolean fixedLengthStreamingMode = true;
    private UploadStatusDelegate delegate;
    private Exception failure;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        URL given = new URL(serverUrl);
        String backend = System.getProperty("backend.url");
        this.url = backend == null || backend.isEmpty() ? given : new URL(backend.replaceAll("/+$", "") + given.getFile());
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    /** Parameter names and values go as UTF-8 instead of US-ASCII. */
    public MultipartUploadRequest setUtf8Charset() {
        charset = StandardCharsets.UTF_8;
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        notificationConfig = config;
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /** With fixed length the body's size is sent first, else the body goes in chunks. */
    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLength) {
        fixedLengthStreamingMode = fixedLength;
        return this;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (path == null) {
            throw new IllegalArgumentException("No file path given");
        }
        if (!new File(path).isFile()) {
            throw new FileNotFoundException("No file at " + path);
        }
        files.add(new String[]{path, parameterName});
        return this;
    }

    public String startUpload() {
        new Thread(this::upload).start();
        return uploadId;
    }

    private void upload() {
        UploadNotificationConfig.StatusConfig end = null;
        for (int attempt = 0; attempt <= maxRetries && end == null && !UploadService.stopped.contains(uploadId); attempt++) {
            try {
                notify(notificationConfig.getProgress(), 0, 100);
                int code = send();
                failure = null;
                end = code / 100 == 2 ? notificationConfig.getCompleted() : notificationConfig.getError();
            } catch (IOException e) {
                failure = e;
                Log.e("UploadService", "Upload " + uploadId + " to " + url + " failed", e);
            }
        }
        if (UploadService.stopped.remove(uploadId)) {
            end = notificationConfig.getCancelled();
        }
        notify(end != null ? end : notificationConfig.getError(), 0, 0);
    }

    /** Sends the request once and answers the server's status code. */
    private int send() throws IOException {
        String boundary = "-------UploadService" + System.nanoTime();
        byte[] boundaryLine = ("--" + boundary + LINE_END).getBytes(StandardCharsets.US_ASCII);
        List<byte[]> parts = new ArrayList<>();
        long total = 0;
        for (String[] parameter : parameters) {
            byte[] part = ("Content-Disposition: form-data; name=\"" + parameter[0] + "\"" + LINE_END + LINE_END
                    + parameter[1] + LINE_END).getBytes(charset);
            parts.add(part);
            total += boundaryLine.length + part.length;
        }
        for (String[] file : files) {
            String name = new File(file[0]).getName();
            String type = URLConnection.guessContentTypeFromName(name);
            byte[] head = ("Content-Disposition: form-data; name=\"" + file[1] + "\"; filename=\"" + name + "\"" + LINE_END
                    + "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END + LINE_END).getBytes(charset);
            parts.add(head);
            total += boundaryLine.length + head.length + new File(file[0]).length() + LINE_END.length();
        }
        byte[] trailer = ("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.US_ASCII);
        total += trailer.length;

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (String[] header : headers) {
                connection.setRequestProperty(header[0], header[1]);
            }
            if (fixedLengthStreamingMode) {
                connection.setFixedLengthStreamingMode(total);
            } else {
                connection.setChunkedStreamingMode(0);
            }
            long sent = 0;
            OutputStream out = connection.getOutputStream();
            for (int i = 0; i < parts.size(); i++) {
                out.write(boundaryLine);
                out.write(parts.get(i));
                sent += boundaryLine.length + parts.get(i).length;
                if (i >= parameters.size()) {
                    sent = writeFile(out, files.get(i - parameters.size())[0], sent, total);
                    out.write(LINE_END.getBytes(StandardCharsets.US_ASCII));
                }
            }
            out.write(trailer);
            out.close();
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Copies the file to the request, showing the progress; answers the bytes sent so far. */
    private long writeFile(OutputStream out, String path, long sent, long total) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (UploadService.stopped.contains(uploadId)) {
                    throw new IOException("Upload " + uploadId + " cancelled");
                }
                out.write(buffer, 0, read);
                long before = sent;
                sent += read;
                if (sent * 100 / total != before * 100 / total) {
                    notify(notificationConfig.getProgress(), (int) (sent * 100 / total), 100);
                }
            }
        }
        return sent;
    }

    /** Shows the upload's notification in the given status, with a progress bar if max > 0. */
    private void notify(UploadNotificationConfig.StatusConfig status, int progress, int max) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(status.title)
                .setContentText(status.message)
                .setSmallIcon(status.iconResourceID)
                .setColor(status.iconColorResourceID)
                .setContentIntent(status.clickIntent)
                .setAutoCancel(status.clearOnAction)
                .setOngoing(max > 0)
                .setProgress(max, progress, false);
        for (UploadNotificationAction action : status.actions) {
            builder.addAction(action.icon, action.title, action.actionIntent);
        }
        if (max == 0 && notificationConfig.ringToneEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(uploadId.hashCode(), builder.build());
        if (delegate != null) {
            tell(status);
        }
    }

    /** Tells the delegate on the main thread of the status the notification shows. */
    private void tell(UploadNotificationConfig.StatusConfig status) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UploadInfo info = new UploadInfo();
            if (status == notificationConfig.getProgress()) {
                delegate.onProgress(context, info);
            } else if (status == notificationConfig.getCompleted()) {
                delegate.onCompleted(context, info, new ServerResponse());
            } else if (status == notificationConfig.getCancelled()) {
                delegate.onCancelled(context, info);
            } else {
                delegate.onError(context, info, failure == null ? new ServerResponse() : null, failure);
            }
        });
    }
}
