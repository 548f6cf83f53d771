package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' CameraUpdate: a move of a map's camera. The stand-in GoogleMap draws
 * nothing, so the move carries nothing.
 */
public final class CameraUpdate {
}
