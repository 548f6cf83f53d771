/*
 * Renders AssignedWorkClass rows into the list_item2 layout, showing serial number, project name,
 * status and completion date in a font loaded from the app's assets. getView reuses recycled row
 * views and fills whichever of the four text views the layout contains.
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

public class OngoingWorkAdapter extends ArrayAdapter<AssignedWorkClass> {

    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the passed context; the font is created once per adapter, not once per row.
     */
    AssetManager am = getContext().getAssets();

    final Typeface tvFont = Typeface.createFromAsset(am, "fonts/Raleway-Light.ttf");

    private ArrayList<AssignedWorkClass> objects;
    OngoingWork fragment;

    public OngoingWorkAdapter(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects, OngoingWork fragment) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //conerts the xml to view

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = vi.inflate(R.layout.list_item2, null);

        }

        // Rows come from the list given to the constructor; a null entry returns the view
        // untouched, so a recycled view keeps its previous row's text.
        AssignedWorkClass o = objects.get(position);
        if (o != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView project_name = (TextView) v.findViewById(R.id.project_name);
            TextView status_name = (TextView) v.findViewById(R.id.status_name);
            TextView completion_date = (TextView) v.findViewById(R.id.completion_count);
            // Each view is null-checked, so a layout missing one of these ids just skips that
            // field; the text fields below get a leading space before their value.
            if (sl_no != null) {

                sl_no.setText(String.valueOf(o.getSlNo()));
                sl_no.setTypeface(tvFont);

            }


            if (project_name != null) {

                project_name.setText(" " + o.getProject_name());
                project_name.setTypeface(tvFont);
            }


            if (status_name != null) {

                status_name.setText(" " + o.getStatus());
                status_name.setTypeface(tvFont);
            }

            if (completion_date != null) {

                completion_date.setText(" " + o.getCompletion_Date());
                completion_date.setTypeface(tvFont);
            }


        }


        return v;

    }

}
