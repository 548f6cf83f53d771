package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor: the look of a marker. The stand-in GoogleMap draws
 * nothing, so it carries nothing.
 */
public final class BitmapDescriptor {
}
