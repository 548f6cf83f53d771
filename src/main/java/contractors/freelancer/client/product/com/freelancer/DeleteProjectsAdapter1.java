/*
 * Adapts a list of DeleteProjectsClass rows for a list view. Each row is a list_item20 layout,
 * with the recycled view reused when one is given, and six text fields are filled in the Raleway
 * Light typeface. The row's delete button calls the hosting activity's deleteOnButtonClick with
 * that row's project id. The adapter casts its context to DeletePost1, so it must be built with
 * that activity as its context.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class DeleteProjectsAdapter1 extends ArrayAdapter<DeleteProjectsClass> {
    private ArrayList<DeleteProjectsClass> objects;
    /**
     * Field initializers run after super(...) in the constructor, so getContext() already returns
     * the constructor's context here. A context that is not a DeletePost1 makes this cast throw
     * ClassCastException during construction.
     */
    DeletePost1 activity = (DeletePost1) this.getContext();
    AssetManager assetManager = getContext().getAssets();
    /**
     * The font is loaded from assets once per adapter and shared by every row it binds, not
     * reloaded in getView.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");



    public DeleteProjectsAdapter1 (Context context, int textViewResourceId,
                                   ArrayList<DeleteProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item20, null);
        }
        Button button = (Button)v.findViewById(R.id.delete_a_project);

        // The listener is set again on every bind, so a recycled row's button always targets the
        // position it currently shows.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The id goes through its string form before parsing, so a project id of 42
                // becomes "42" and then 42. Text that is not an integer makes parseInt throw
                // NumberFormatException.
                int id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.deleteOnButtonClick(id);
            }
        });

        DeleteProjectsClass cp = objects.get(position);

        if (cp != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description_line = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget_line = (TextView) v.findViewById(R.id.budget_line);
            TextView status_project = (TextView) v.findViewById(R.id.status_project);



            // Each view is null-checked, so a layout without one of these ids just leaves that
            // field out.
            if (sl_no != null) {
                sl_no.setText(String.valueOf(cp.getSlNo()));
                sl_no.setTypeface(tvFont);
            }
            if (subject_line != null) {
                // Title, skills, budget and state get a leading space, while serial number and
                // description are set as they are.
                subject_line.setText(" "+cp.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }
            if (description_line != null) {
                description_line.setText(cp.getDescription());
                description_line.setTypeface(tvFont);
            }
            if (skills != null) {
                skills.setText(" "+cp.getSkills());
                skills.setTypeface(tvFont);
            }
            if (budget_line != null) {
                budget_line.setText(" "+cp.getBudgetRange());
                budget_line.setTypeface(tvFont);
            }
            if (status_project != null) {
                status_project.setText(" "+cp.getState());
                status_project.setTypeface(tvFont);
            }


        }

        return v;

    }


}
