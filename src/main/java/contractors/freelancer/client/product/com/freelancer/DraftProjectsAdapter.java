/*
 * Draws each draft project as a list_item22 row with delete, publish and edit buttons. A button
 * press is forwarded, with that row's project id, to the MyCustomClickListener3 given to the
 * constructor. The five text fields are filled from DraftProjectsClass getters, each in a Raleway
 * Light asset font loaded once per adapter.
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

class DraftProjectsAdapter extends ArrayAdapter<DraftProjectsClass>
{
    DraftPost1 activity = new DraftPost1();
    /**
     * The same list passed to super; getView reads each row's data from it by position.
     */
    private ArrayList<DraftProjectsClass> objects;
    MyCustomClickListener3 mMyClickListener3;
    /**
     * Field initialisers run after the super constructor, so getContext() already returns the
     * constructor's context here.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public DraftProjectsAdapter(Context context, int textViewResourceId,
            ArrayList<DraftProjectsClass> objects, MyCustomClickListener3 onMyClickListener3)
    {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        mMyClickListener3 = onMyClickListener3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        // A recycled row is reused; a new row is inflated from list_item22 only when none is
        // given.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item22, null);
        }

        Button Accept = (Button) v.findViewById(R.id.delete_a_project);
        // Listeners are set again on every bind so a recycled row's buttons act on its current
        // position, not the one it was first drawn for.
        Accept.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Converts the project id to text and parses it back, giving the same value as an
                // int. Text that is not an integer throws NumberFormatException.
                final int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                // In DraftPost1 this posts status "Cancelled" for the project.
                mMyClickListener3.DraftOnButtonClick(project_id);
            }
        });
        Button publish = (Button) v.findViewById(R.id.publish_a_project);
        publish.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                mMyClickListener3.publishOnButtonClick(project_id);
            }
        });

        Button edit = (Button) v.findViewById(R.id.edit_a_project);
        edit.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                mMyClickListener3.editOnButtonClick(project_id);
            }
        });

        DraftProjectsClass mObj = objects.get(position);
        // A null item leaves whatever text a recycled row already showed.
        if (mObj != null)
        {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description_line = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget_line = (TextView) v.findViewById(R.id.budget_line);

            // Each text view is filled only if the row layout has it; the title, skills and budget
            // get a leading space.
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
