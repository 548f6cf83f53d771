package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds: the area between a south-west and a north-east corner.
 * The stand-in GeoDataApi suggests no places anywhere, so the corners are not kept.
 */
public final class LatLngBounds {

    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }
}
