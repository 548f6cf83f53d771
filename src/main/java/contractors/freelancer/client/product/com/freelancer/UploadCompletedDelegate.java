package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * An upload's delegate that runs the given work once the upload has finished. Progress, errors
 * and cancels are not acted on.
 */
class UploadCompletedDelegate implements UploadStatusDelegate {
    private final Runnable onCompleted;

    UploadCompletedDelegate(Runnable onCompleted) {
        this.onCompleted = onCompleted;
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        onCompleted.run();
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }
}
