/*
 * ArrayAdapter that draws AllProjectsByYouClass rows into list_item22 views, filling serial
 * number, title, description, skills, budget and status, each in a Raleway Light typeface. It
 * reuses convertView when the ListView supplies one and skips any text view the row layout lacks.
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

class AllProjectsByYouAdapter extends ArrayAdapter<AllProjectsByYouClass>{

    private ArrayList<AllProjectsByYouClass> objects;
    /**
     * Field initializers run right after super(...) in the constructor, so getContext() already
     * holds the passed context; the cast throws ClassCastException unless that context is an
     * AllProjectsByYou.
     */
    AllProjectsByYou activity = ((AllProjectsByYou)this.getContext());
    AssetManager assetManager = this.getContext().getAssets();
    /**
     * Loaded from the app's assets once per adapter, not once per row.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public AllProjectsByYouAdapter(Context context, int textViewResourceId,
                            ArrayList<AllProjectsByYouClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Inflates only when there is no recycled row; a recycled view keeps its old views, and
        // their texts are overwritten below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item22, null);
        }

        // Reads from the list given to the constructor, which is the activity's own m_parts.
        AllProjectsByYouClass empyP = objects.get(position);

        if (empyP != null) {

            TextView sl_text = (TextView) v.findViewById(R.id.sl_no);
            TextView s_l = (TextView) v.findViewById(R.id.subject_line);
            TextView d_l = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget = (TextView) v.findViewById(R.id.budget_line);
            // The project status is shown in the status_project view.
            TextView distance_project = (TextView) v.findViewById(R.id.status_project);



            // Every view is null-checked, so a row layout without one of these ids just leaves
            // that field out.
            if (sl_text != null) {
                sl_text.setText(String.valueOf(empyP.getSlNo()));
                sl_text.setTypeface(tvFont);
            }
            // Title, skills, budget and status get a leading space; serial number and description
            // do not.
            if (s_l != null) {
                s_l.setText(" "+empyP.getProjectTitle());
                s_l.setTypeface(tvFont);
            }
            if (d_l != null) {
                d_l.setText(empyP.getDescription());
                d_l.setTypeface(tvFont);
            }

            if (skills != null) {
                skills.setText(" "+empyP.getSkills());
                skills.setTypeface(tvFont);
            }

            if (budget != null) {
                budget.setText(" "+empyP.getBudgetRange());
                budget.setTypeface(tvFont);
            }
            if (distance_project != null) {
                distance_project.setText(" "+empyP.getStatus());
                distance_project.setTypeface(tvFont);
            }
        }

        return v;
    }

}
