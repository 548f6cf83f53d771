package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Google Maps' Marker: a marker placed on a GoogleMap, which remove() takes off it.
 */
public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> mapMarkers;

    /** Made by GoogleMap.addMarker, which passes its own list of markers. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
