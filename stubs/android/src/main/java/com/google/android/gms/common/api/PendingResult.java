package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' PendingResult. The stand-in services answer at once, so the
 * result is known when this is made; a callback still gets it later on the main thread, as from
 * the real service.
 */
public class PendingResult<R extends Result> {

    protected final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    /** Blocks until the result is there, which it already is. */
    public R await(long time, TimeUnit unit) {
        return result;
    }
}
