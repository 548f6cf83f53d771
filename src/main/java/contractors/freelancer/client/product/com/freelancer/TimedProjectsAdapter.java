/*
 * Renders the timed project list: one row per TimedProjectsClass, with its serial number and name
 * in a Raleway Light typeface. A row is inflated only when no recycled view is given, and every
 * call refills it. The adapter keeps the constructor's list by reference, which in TimedProjects
 * is that fragment's m_parts.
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

class TimedProjectsAdapter extends ArrayAdapter<TimedProjectsClass> {

    OngoingWork fragment;

    AssetManager assetManager = getContext().getAssets();
    /**
     * Field initializers run after the super constructor, so the context is already set. The font
     * loads once per adapter instance.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<TimedProjectsClass> objects;


    public TimedProjectsAdapter(Context context, int textViewResourceId, ArrayList<TimedProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        fragment= fragment;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflated from listitem51 with no parent, even though TimedProjects passes
            // list_item21 to the constructor.
            v = vi.inflate(R.layout.listitem51, null);

        }

        TimedProjectsClass p = objects.get(position);

        // A null entry skips binding, so a recycled row keeps its previous text.
        if (p != null) {

            TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
            TextView tt2 = (TextView) v.findViewById(R.id.project_name);


            // Each view is null-checked, so a layout without one of these ids still fills the
            // other.
            if (tt1 != null) {
                tt1.setText(String.valueOf(p.getSlNo()));
                tt1.setTypeface(tvFont);

            }
            if (tt2 != null) {
                tt2.setText(" "+p.getProject_name());
                tt2.setTypeface(tvFont);
            }


        }

        return v;

    }
}
