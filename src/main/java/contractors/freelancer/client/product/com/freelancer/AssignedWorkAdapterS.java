/*
 * Package-private adapter that shows AssignedWorkClass entries as rows inflated from listitem30.
 * Each row holds the serial number, project name, assignee name, status and assigned date. getView
 * reuses the recycled row it receives, or inflates a new one when none is given. It fills each of
 * the five views the layout defines, applying a font loaded once from the app's assets. A space is
 * prefixed to all texts but the serial number.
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

class AssignedWorkAdapterS extends ArrayAdapter<AssignedWorkClass> {

    private ArrayList<AssignedWorkClass> objects;
    OngoingWork fragment;
    /**
     * Evaluated after super() returns, so the asset manager comes from the constructor's context;
     * the typeface is shared across rows.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    /**
     * Receives only the context, resource id and list; no fragment is passed in.
     */
    public AssignedWorkAdapterS(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.fragment =fragment;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // convertView is null only when no row is available to recycle, which is the sole case
        // that inflates.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem30, null);
        }
        AssignedWorkClass p = (AssignedWorkClass) objects.get(position);
        // A null entry skips all binding, so a reused row keeps whatever it showed before.
        if (p != null) {
            TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
            TextView tt3 = (TextView) v.findViewById(R.id.project_name);
            TextView tt4 = (TextView) v.findViewById(R.id.assigned_name);
            TextView tt5 = (TextView) v.findViewById(R.id.date);
            TextView tt6 = (TextView) v.findViewById(R.id.completion_count);
            // findViewById returns null for ids not in listitem30, hence the check before each
            // view is set.
            if (tt1 != null) {
                tt1.setText(String.valueOf(p.getSlNo()));
                tt1.setTypeface(tvFont);
            }
            if (tt3 != null) {
                tt3.setText(" "+p.getProject_name());
                tt3.setTypeface(tvFont);
            }
            if (tt4 != null) {
                tt4.setText(" "+p.getAssignee_name());
                tt4.setTypeface(tvFont);
            }
            if (tt5 != null) {
                tt5.setText(" "+p.getStatus());
                tt5.setTypeface(tvFont);
            }
            if (tt6 != null) {
                tt6.setText(" "+p.getAssigned_date());
                tt6.setTypeface(tvFont);
            }

        }
        // The same view object is returned whether reused or inflated.
        return v;
    }

}
