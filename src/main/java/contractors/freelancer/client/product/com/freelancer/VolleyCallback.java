/*
 * Callback contract that hands back two map coordinates at once.
 */
package contractors.freelancer.client.product.com.freelancer;

import com.google.android.gms.maps.model.LatLng;

public interface VolleyCallback {
    void onSuccess(LatLng latLng, LatLng latLng2);
}
