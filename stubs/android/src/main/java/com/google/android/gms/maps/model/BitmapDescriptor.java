package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor: the look of a marker, here the hue of the default
 * marker pin.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
