package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' LocationServices: the location service and its clients,
 * which read Android's own LocationManager (see FusedLocationProviderApi).
 */
public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
