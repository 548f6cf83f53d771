/*
 * Shows published projects in list_item21 rows like the listener-based adapter, but binds only
 * serial number, title, description, skills, budget range and state, each with the shared asset
 * typeface. Edit taps go straight to the hosting AllPublishedProjectsActivity1 rather than through
 * a listener interface.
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

public class AllPublishedProjectsActivityAdapter1 extends ArrayAdapter<AllPublishedProjectsClass> {
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<AllPublishedProjectsClass> objects;
    /**
     * The context is cast during field initialization, after the base constructor stores it, so
     * building this adapter with any other kind of context throws ClassCastException.
     */
    AllPublishedProjectsActivity1 activity = (AllPublishedProjectsActivity1) getContext();

    /**
     * getView inflates list_item21 itself, so textViewResourceId only reaches the ArrayAdapter
     * constructor.
     */
    public AllPublishedProjectsActivityAdapter1(Context context, int textViewResourceId, ArrayList<AllPublishedProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item21, null);
        }

        TextView txt21 = (TextView) v.findViewById(R.id.edit_a_project);

        // The listener is set again on every call so that a recycled row's tap reports the current
        // position. The id is parsed from its string form, and a non-numeric value throws
        // NumberFormatException.
        txt21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.editOnButtonClick(project_id);
            }
        });

        // When the entry is null nothing below runs, and the row keeps its earlier text.
        AllPublishedProjectsClass appc = objects.get(position);
        if (appc != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject = (TextView) v.findViewById(R.id.subject_line);
            TextView description = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget = (TextView) v.findViewById(R.id.budget_line);
            TextView statusProject = (TextView) v.findViewById(R.id.status_project);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(appc.getSlNo()));
                sl_no.setTypeface(tvFont);
            }

            if (subject != null) {
                subject.setText(" " + appc.getProjectTitle());
                subject.setTypeface(tvFont);
            }

            if (description != null) {
                description.setText(appc.getDescription());
                description.setTypeface(tvFont);
            }

            if (skills != null) {
                skills.setText(" " + appc.getSkills());
                skills.setTypeface(tvFont);
            }

            if (budget != null) {
                budget.setText(" " + appc.getBudgetRange());
                budget.setTypeface(tvFont);
            }

            if (statusProject != null) {
                statusProject.setText(" " + appc.getState());
                statusProject.setTypeface(tvFont);
            }
        }
        return v;
    }

}
