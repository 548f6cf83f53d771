package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLng: a point given by latitude and longitude in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
