package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Google Play services' AutocompletePrediction: one place suggested for typed text.
 * The stand-in GeoDataApi suggests none, so nothing implements this.
 */
public interface AutocompletePrediction {
    String getPlaceId();

    CharSequence getFullText(CharacterStyle matchStyle);
}
