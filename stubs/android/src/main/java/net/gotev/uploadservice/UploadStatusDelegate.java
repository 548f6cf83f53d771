package net.gotev.uploadservice;

import android.content.Context;

/**
 * Stand-in for the upload service library's UploadStatusDelegate: what a request's delegate is
 * told, on the main thread, as its upload goes on and ends.
 */
public interface UploadStatusDelegate {

    void onProgress(Context context, UploadInfo uploadInfo);

    /** The server answered other than 2xx (exception null), or it could not be reached (serverResponse null). */
    void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception);

    void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(Context context, UploadInfo uploadInfo);
}
