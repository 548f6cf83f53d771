package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback: gets the GoogleMap once it can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
