package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' AutocompletePredictionBuffer: the places suggested for
 * typed text, with the status of the query.
 */
public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

    private final Status status;
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /** Nothing is held outside this object, so there is nothing to free. */
    public void release() {
    }
}
