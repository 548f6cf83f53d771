package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi).
 * It reads the device's location from Android's own LocationManager: the last known location of
 * the GPS provider, else of the network provider. Requested updates start with that location and
 * go on with each new fix of either provider, until removed. Like the real one, it needs the
 * location permission.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();

    static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        final android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        updates.put(listener, forward);
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            }
        }
        final Location last = lastLocation(client.getContext());
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Not if the updates were removed meanwhile.
                if (updates.get(listener) == forward) {
                    listener.onLocationChanged(last);
                }
            });
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = updates.remove(listener);
        if (forward != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
        }
    }
}
