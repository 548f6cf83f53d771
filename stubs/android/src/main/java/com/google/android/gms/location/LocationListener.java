package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' location LocationListener: gets the device's location
 * updates from FusedLocationApi.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
