package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;

/**
 * Stand-in for Google Play services' GeoDataApi (Places.GeoDataApi). Place suggestions and
 * details come from Google's servers, which no machine here reaches, and there is no place data
 * on the device: a query succeeds with no suggestions, and a lookup by id finds no place.
 */
public class GeoDataApi {

    /** The status of a lookup that found no place (any code above 0 is a failure). */
    private static final int NOT_FOUND = 9011;

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0),
                Collections.<AutocompletePrediction>emptyList()));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new PendingResult<>(new PlaceBuffer(new Status(NOT_FOUND), Collections.<Place>emptyList()));
    }
}
