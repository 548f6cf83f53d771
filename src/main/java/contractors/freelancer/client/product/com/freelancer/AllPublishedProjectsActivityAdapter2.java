/*
 * Binds published projects into list_item38 rows: title, description, skills, state and post date
 * as text with the shared asset typeface, plus one of three amount views chosen per project. This
 * adapter has no edit handler and no bid count. Only the attach view reports a tap, passing the
 * project id to the MyCustomClickListener14 given at construction. Rows are recycled, so every
 * field and visibility is set again on each bind.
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

class AllPublishedProjectsActivityAdapter2 extends ArrayAdapter<AllPublishedProjectsClass> {
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<AllPublishedProjectsClass> objects;
    AllPublishedProjectsActivity app;
    private MyCustomClickListener14 mMyClickListener1;

    /**
     * textViewResourceId goes only to the base constructor; rows are inflated from list_item38 in
     * getView.
     */
    public AllPublishedProjectsActivityAdapter2(Context context, int textViewResourceId, ArrayList<AllPublishedProjectsClass> objects, MyCustomClickListener14 mMyClickListener) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.mMyClickListener1 = mMyClickListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item38, null);
        }

        // A null entry leaves the recycled row's earlier text and handlers in place.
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

            // Budget is made visible here and both custom amount views are hidden just after, as
            // the default before the amount checks. Recycled rows need this reset.
            if (budget != null) {
                budget.setText(" " + appc.getBudgetRange());
                budget.setTypeface(tvFont);
                budget.setVisibility(View.VISIBLE);
            }

            if (txt != null) {
                txt.setVisibility(View.GONE);
            }

            if (txt1 != null) {
                txt1.setVisibility(View.GONE);
            }

            // With custom_input 1200 and custom_input_hour 0, the row shows " 1200" and hides the
            // budget. If custom_input_hour is 15, that view is hidden too and " 15 per Hour"
            // shows. Values of zero or below leave the budget range showing.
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

            // The handler reads the entry at tap time and parses its id from the string form: 42
            // gives 42, and non-numeric text throws NumberFormatException. It then calls
            // filesOnButtonClick.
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
