/*
 * Renders each NotificationHireClass as a list_item18 row, setting the notification, time and
 * status text in a light font loaded from assets. getView reuses a recycled row when one is given.
 * It reads the item from the same list that was handed to the ArrayAdapter base.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NotificationHireAdapter extends ArrayAdapter<NotificationHireClass> {
    private ArrayList<NotificationHireClass> objects;
    /**
     * Field initializers run after the super constructor returns, so getContext already holds the
     * passed context. The font is loaded once per adapter instance.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");

    public NotificationHireAdapter(Context context, int textViewResourceId, ArrayList<NotificationHireClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the inflater does not apply the layout parameters of the
            // row's root element.
            v = vi.inflate(R.layout.list_item18, null);
        }

        // objects is the list passed to super, so position indexes the same items that getItem
        // would return.
        NotificationHireClass o = objects.get(position);
        if (o != null) {
            // Each lookup returns null if list_item18 lacks that id, and the checks below then
            // skip that field.
            TextView notification = (TextView) v.findViewById(R.id.notification);
            TextView time = (TextView) v.findViewById(R.id.time);
            TextView status = (TextView) v.findViewById(R.id.status);

            if (notification != null) {
                notification.setText(String.valueOf(o.getNotification()));
                notification.setTypeface(tvFont);
            }
            if (time != null) {
                time.setText(" " +o.getTime());
                time.setTypeface(tvFont);
            }
            if (status != null) {
                status.setText(o.getStatus());
                status.setTypeface(tvFont);
            }
        }
        return v;
    }
}
