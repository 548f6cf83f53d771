/*
 * Fills each row of a list of published projects from an AllPublishedProjectsClass entry. It
 * inflates list_item21 only when no recycled row is offered, and otherwise rebinds the old one.
 * Each text view gets a value with a leading space and one shared typeface loaded from the app's
 * assets. Which amount view shows is decided per row: the budget range by default, a fixed custom
 * amount when one is positive, or an hourly amount when that is positive. Taps on the edit and
 * attach views hand the row's project id to the MyCustomClickListener14 given to the constructor.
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

public class AllPublishedProjectsActivityAdapter extends ArrayAdapter<AllPublishedProjectsClass> {
    /**
     * Field initializers run after the ArrayAdapter constructor returns, so getContext() already
     * holds the constructor's context here. The typeface is built once per adapter and reused for
     * every row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<AllPublishedProjectsClass> objects;
    AllPublishedProjectsActivity app;

    private MyCustomClickListener14 mMyClickListener1;

    /**
     * Rows come from list_item21, which getView inflates itself, not from textViewResourceId. The
     * listener is kept for the edit and attach click handlers.
     */
    public AllPublishedProjectsActivityAdapter(Context context, int textViewResourceId, ArrayList<AllPublishedProjectsClass> objects, MyCustomClickListener14 mMyClickListener) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.mMyClickListener1 = mMyClickListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item21, null);
        }

        TextView txt21 = (TextView) v.findViewById(R.id.edit_a_project);

        // A new listener is set on every bind, replacing the one a recycled row carried, so a tap
        // always reports the position this row currently shows.
        txt21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // The id is turned into text and parsed back to an int: 42 becomes "42" and then
                // 42. A string form that is not a decimal int throws NumberFormatException when
                // the view is tapped.
                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                mMyClickListener1.editOnButtonClick(project_id);
            }
        });

        // A null entry skips all the field binding below, so a recycled row keeps the text it last
        // showed.
        AllPublishedProjectsClass appc = objects.get(position);
        if (appc != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject = (TextView) v.findViewById(R.id.subject_line);
            TextView description = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget = (TextView) v.findViewById(R.id.budget_line);
            TextView statusProject = (TextView) v.findViewById(R.id.status_project);
            TextView date_posted = (TextView) v.findViewById(R.id.date_posted_txt);
            TextView txt = (TextView) v.findViewById(R.id.ih_name);
            TextView txt1 = (TextView) v.findViewById(R.id.ihh_name);
            TextView attach = (TextView) v.findViewById(R.id.attach);
            TextView count = (TextView) v.findViewById(R.id.bids_txt);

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

            // Visibility is reset on every bind because a recycled row may still have the state a
            // previous project left behind.
            budget.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            txt1.setVisibility(View.GONE);

            // With custom_input 500 and custom_input_hour 0, the row shows " 500" in place of the
            // budget range. If custom_input_hour is 20, the next block also hides that and shows "
            // 20 per Hour", so the hourly amount wins when both are positive. Zero or negative
            // values leave the budget range in view.
            if (appc.getCustom_input() > 0) {

                budget.setVisibility(View.GONE);
                txt.setVisibility(View.VISIBLE);

                if (txt != null) {
                    txt.setText(" " + String.valueOf(appc.getCustom_input()));
                    txt.setTypeface(tvFont);
                }

            }

            if (appc.getCustom_input_hour() > 0) {

                txt.setVisibility(View.GONE);
                budget.setVisibility(View.GONE);
                txt1.setVisibility(View.VISIBLE);

                if (txt1 != null) {
                    txt1.setText(" " + String.valueOf(appc.getCustom_input_hour()) + " per Hour");
                    txt1.setTypeface(tvFont);
                }
            }

            if (statusProject != null) {
                statusProject.setText(" " + appc.getState());
                statusProject.setTypeface(tvFont);
            }

            if (date_posted != null) {
                date_posted.setText(" " + appc.getDate());
                date_posted.setTypeface(tvFont);
            }

            if (count != null) {
                count.setText(" " + String.valueOf(appc.getCount()));
                count.setTypeface(tvFont);
            }

            // The handler reads the entry at tap time and parses its id the same way as the edit
            // handler before calling filesOnButtonClick.
            attach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    int project_Id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                    mMyClickListener1.filesOnButtonClick(project_Id);
                }
            });

        }
        return v;
    }
}
