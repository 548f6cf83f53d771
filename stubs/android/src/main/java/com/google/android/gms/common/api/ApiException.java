package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException: a failed Task's error, with its Status.
 */
public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status);
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
