package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException: a failed Task's error, whose message gives its Status.
 */
public class ApiException extends Exception {

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status);
    }
}
