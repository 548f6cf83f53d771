/*
 * Renders draft projects for DraftPost1 the same way as DraftProjectsAdapter. It wires only the
 * publish and edit buttons and calls them directly on the hosting activity. Rows are reused when
 * given and refilled from the list by position, with the five text fields in a Raleway Light asset
 * font.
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

class DraftProjectsAdapter1 extends ArrayAdapter<DraftProjectsClass>
{
    /**
     * The constructor's context must be a DraftPost1; any other context makes this cast throw
     * ClassCastException while the adapter is built. It runs after super, so getContext() is
     * already set.
     */
    DraftPost1 activity = (DraftPost1) getContext();
    private ArrayList<DraftProjectsClass> objects;
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public DraftProjectsAdapter1(Context context, int textViewResourceId,
            ArrayList<DraftProjectsClass> objects)
    {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item22, null);
        }

        Button publish = (Button) v.findViewById(R.id.publish_a_project);
        // Set on every bind so a recycled row acts on the project now at its position;
        // publishOnButtonClick then posts status "Published" for it.
        publish.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.publishOnButtonClick(project_id);
            }
        });

        Button edit = (Button) v.findViewById(R.id.edit_a_project);
        edit.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Goes straight to the edit screen with the parsed id; parseInt throws
                // NumberFormatException if the id text is not an integer.
                final int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.editOnButtonClick(project_id);
            }
        });

        DraftProjectsClass mObj = objects.get(position);
        // With a null item, a recycled row keeps its previous text; each field is set only if the
        // layout has that view.
        if (mObj != null)
        {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description_line = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget_line = (TextView) v.findViewById(R.id.budget_line);

            if(sl_no != null)
            {
                sl_no.setText(String.valueOf(mObj.getSlNo()));
                sl_no.setTypeface(tvFont);
            }
            if(subject_line != null)
            {
                subject_line.setText(" " + mObj.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }

            if(description_line != null)
            {
                description_line.setText(mObj.getDescription());
                description_line.setTypeface(tvFont);
            }

            if(skills != null)
            {
                skills.setText(" "+ mObj.getSkills());
                skills.setTypeface(tvFont);
            }

            if(budget_line != null)
            {
                budget_line.setText(" "+ mObj.getBudgetRange());
                budget_line.setTypeface(tvFont);
            }
        }
        return v;
    }
}
