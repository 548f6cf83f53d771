package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task: the result of a call, or the exception it failed
 * with. The stand-in calls finish at once; success listeners still hear of it later on the main
 * thread, as from the real service.
 */
public class Task<T> {

    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Stand-in tasks are finished once made, so this tells only whether it failed. */
    public boolean isSuccessful() {
        return failure == null;
    }

    /** The listener is called only if the task succeeded. */
    public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (failure == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public T getResult() {
        return getResult(RuntimeException.class);
    }

    /** Throws the failure if it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (failure != null) {
            if (exceptionType.isInstance(failure)) {
                throw exceptionType.cast(failure);
            }
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
