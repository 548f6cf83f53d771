package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest: how often location updates are wanted.
 * The stand-in fused provider asks Android's LocationManager for updates at the interval, from
 * both the GPS and the network provider whatever the priority, so only the interval is kept.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
