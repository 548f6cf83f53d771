package net.gotev.uploadservice;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the upload service library's UploadService, reduced to stopping an upload, as a
 * notification's cancel action does. The upload itself runs in MultipartUploadRequest.
 */
public final class UploadService {

    static final Set<String> stopped = Collections.synchronizedSet(new HashSet<String>());

    private UploadService() {
    }

    /** The upload with this id stops and its notification says cancelled. */
    public static void stopUpload(String uploadId) {
        stopped.add(uploadId);
    }
}
