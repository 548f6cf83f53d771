/*
 * Fills each row of the list_item18 layout with one notification's text, time and status, all in a
 * font loaded from the app assets. getView reads the same list that the constructor passes to the
 * base adapter, so rows reflect that list's current contents.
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

/*
Adapter binding notification items to the rows of the list.
*/
public class NotificationCAdapter extends ArrayAdapter<NotificationCClass> {

    private ArrayList<NotificationCClass> objects;

    /**
     * Field initializers run after the base constructor, so getContext() already returns the
     * context passed in, and the font is loaded once per adapter, not once per row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public NotificationCAdapter(Context context, int textViewResourceId, ArrayList<NotificationCClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused when one is offered, and a new row is inflated only when none
        // is.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //LayoutInflater inflates the row layout from xml
            v = vi.inflate(R.layout.list_item18, null);
        }
        NotificationCClass p = objects.get(position);

        if (p != null) {
            TextView notification = (TextView)v.findViewById(R.id.notification);
            TextView time = (TextView)v.findViewById(R.id.time);
            TextView status = (TextView)v.findViewById(R.id.status);

            // Each text view is filled only if the row layout has that id, so a layout without one
            // of them skips it.
            if (notification != null) {
                notification.setText(String.valueOf(p.getNotification()));
                notification.setTypeface(tvFont);
            }
            if (time != null) {
                // The time gets one leading space, so "10:30" shows as " 10:30".
                time.setText(" " + p.getTime());
                time.setTypeface(tvFont);
            }
            if (status != null) {
                status.setText(p.getStatus());
                status.setTypeface(tvFont);
            }

        }
        return v;
    }

}
