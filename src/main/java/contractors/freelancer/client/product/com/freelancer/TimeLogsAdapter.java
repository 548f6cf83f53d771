/*
 * Renders time log rows, one TimedProjectsClass per row, with its serial number, start time,
 * finish time and duration in a Raleway Light typeface. A row is inflated only when no recycled
 * view is given, and every call refills it. The adapter keeps the constructor's list by reference,
 * so it reads whatever the owning screen has put in that list.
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

class TimeLogsAdapter extends ArrayAdapter<TimedProjectsClass> {

    MyCustomClickListener10 listener;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context. The font is loaded once per adapter instance, and TimeTracker builds
     * a new adapter on each reload.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<TimedProjectsClass> objects;


    public TimeLogsAdapter(Context context, int textViewResourceId, ArrayList<TimedProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, and always from list_item52, whatever resource id the
            // constructor was given.
            v = vi.inflate(R.layout.list_item52, null);

        }

        TimedProjectsClass p = objects.get(position);

        if (p != null) {

            TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
            TextView tt2 = (TextView) v.findViewById(R.id.start_time);
            TextView tt3 = (TextView) v.findViewById(R.id.finish_time);
            TextView tt4 = (TextView) v.findViewById(R.id.duration_time);

            // Each view is null-checked, so a layout without one of these ids still fills the
            // others.
            if (tt1 != null) {
                tt1.setText(String.valueOf(p.getSlNo()));
                tt1.setTypeface(tvFont);

            }
            if (tt2 != null) {
                tt2.setText(" "+p.getStart_time());
                tt2.setTypeface(tvFont);
            }
            if (tt3 != null) {
                tt3.setText(" "+ p.getFinish_time());
                tt3.setTypeface(tvFont);
            }
            if (tt4 != null) {
                tt4.setText(p.getDuration());
                tt4.setTypeface(tvFont);
            }


        }

        return v;

    }
}
