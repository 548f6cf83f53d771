package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' Place: a place found by id. The stand-in GeoDataApi finds
 * none, so nothing implements this.
 */
public interface Place {
}
