package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions: where a marker goes. The stand-in GoogleMap draws
 * nothing, so the title and icon are not kept.
 */
public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
