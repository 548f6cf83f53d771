package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' OptionalPendingResult: a PendingResult that may already be
 * done. The stand-in's results always are.
 */
public class OptionalPendingResult<R extends Result> extends PendingResult<R> {

    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }
}
