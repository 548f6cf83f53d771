package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * Stand-in for Google Play services' PlaceBuffer: the places a lookup by id found, with its
 * status.
 */
public class PlaceBuffer implements Result {

    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Place get(int index) {
        return places.get(index);
    }

    /** Attributions would come with places from Google's servers; these have none. */
    public CharSequence getAttributions() {
        return null;
    }

    /** The real buffer frees its data here; this one holds plain objects, so there is none. */
    public void release() {
    }
}
