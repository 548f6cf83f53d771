package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' FusedLocationProviderClient: the device's last known
 * location, read as FusedLocationProviderApi does (null when the device has none yet).
 */
public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        return new Task<>(FusedLocationProviderApi.lastLocation(context), null);
    }
}
