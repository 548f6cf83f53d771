package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for an AutoCompleteTextView: the text typed is sent to the Places service
 * (within the bounds and filter given) once a connected client has been set, and each place it
 * suggests becomes a row.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> {
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;
    private GoogleApiClient mGoogleApiClient;
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /** Null (while the client is not connected) stops the queries. */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Asks the service while filtering, off the main thread; a failed query gives no rows.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        AutocompletePredictionBuffer buffer = Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient,
                constraint.toString(), mBounds, mPlaceFilter).await(60, TimeUnit.SECONDS);
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
            }
        }
        buffer.release();
        return resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && mGoogleApiClient != null) {
                    ArrayList<PlaceAutocomplete> predictions = getPredictions(constraint);
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * One suggested place: its id and its text, which the row shows.
     */
    public static class PlaceAutocomplete {
        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }
}
