package net.gotev.uploadservice;

/**
 * Stand-in for the upload service library's UploadInfo, the upload a delegate is told about; the
 * app reads nothing from it.
 */
public class UploadInfo {

    UploadInfo() {
    }
}
