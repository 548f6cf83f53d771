/*
 * Binds each HeldProjectsClass in the fragment's shared list to a row view and wires three buttons
 * in that row back to the owning HeldProjects fragment. getView reuses convertView when one is
 * given. It sets the click listeners for the current position on every call, then fills the serial
 * number, title, description, skills and budget fields with one asset font. Clicks pass the row's
 * project id to posponeAProject, publishAProjectOnClick or editAProject.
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

class HeldProjectsAdapter extends ArrayAdapter<HeldProjectsClass> {
    /**
     * Holds the HeldProjects fragment, which receives the button callbacks.
     */
    HeldProjects activity;

    /**
     * Field initialisers run after super(...) returns, so getContext() already holds the
     * constructor's context. The font is loaded once per adapter, which means again each time
     * displayData builds one.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    /**
     * The same list object the fragment passed in, not a copy.
     */
    private ArrayList<HeldProjectsClass> objects;

    /**
     * getView is overridden and inflates its own row layout, so the layout id handed to super is
     * not used for rows.
     */
    public HeldProjectsAdapter(Context context, int textViewResourceId, ArrayList<HeldProjectsClass> objects, HeldProjects activity) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.activity = activity;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's layout parameters from XML are not
            // applied.
            v = vi.inflate(R.layout.list_item16, null);

        }


        Button delete = (Button) v.findViewById(R.id.delete_a_project);
        // Listeners are reattached on every getView call, not only after inflation, so a recycled
        // row acts on its new position.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whatever getProjectId returns is turned into text and parsed. This throws
                // NumberFormatException unless that text is a plain integer; for example, 57
                // becomes "57" and then 57.
                final int projectselected = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));


                activity.posponeAProject(projectselected);


                }


        });


        Button publish = (Button) v.findViewById(R.id.publish_a_project);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int projectselected = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));


                activity.publishAProjectOnClick(projectselected);


            }


        });

        Button edit = (Button) v.findViewById(R.id.edit_a_project);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int projectselected = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));


                activity.editAProject(projectselected);


            }


        });



        // For a null entry the text views keep whatever a recycled view last showed.
        HeldProjectsClass o = objects.get(position);
        if (o != null) {
            TextView t1 = (TextView) v.findViewById(R.id.sl_no);
            TextView t2 = (TextView) v.findViewById(R.id.subject_line);
            TextView t6 = (TextView) v.findViewById(R.id.description_line);
            TextView t4 = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView t3 = (TextView) v.findViewById(R.id.budget_line);

            // Each view is null-checked, so the row layout may leave any of these fields out.
            if (t1 != null) {
                t1.setText(String.valueOf(o.getSlNo()));
                t1.setTypeface(tvFont);
            }
            if (t2 != null) {
                // Title, skills and budget get a leading space; the serial number and description
                // do not.
                t2.setText(" " + o.getProjectTitle());
                t2.setTypeface(tvFont);
            }
            if (t6 != null) {
                t6.setText(o.getDescription());
                t6.setTypeface(tvFont);
            }
            if (t4 != null) {
                t4.setText(" " + o.getSkills());
                t4.setTypeface(tvFont);
            }
            if (t3 != null) {
                t3.setText(" " + o.getBudgetRange());
                t3.setTypeface(tvFont);
            }

        }
        return v;
    }

}
