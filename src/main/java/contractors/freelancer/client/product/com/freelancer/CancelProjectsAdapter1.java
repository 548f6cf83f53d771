/*
 * Fills list_item23 rows from CancelProjectsClass items, setting serial number, title,
 * description, skills and budget in the Raleway Light font. The cancel, edit and publish buttons
 * of a row each read the item at the row's position, turn its project id into an Integer and call
 * the matching method on the hosting CancelProject1. The adapter takes that activity from its own
 * context, not from a listener argument.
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

class CancelProjectsAdapter1 extends ArrayAdapter<CancelProjectsClass> {
    private ArrayList<CancelProjectsClass> objects;

    /**
     * Runs after the super constructor, so getContext() is the context passed in; that context
     * must be a CancelProject1, or the cast throws ClassCastException while the adapter is being
     * built.
     */
    CancelProject1 activity = (CancelProject1) getContext();
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");


    public CancelProjectsAdapter1(Context context, int textViewResourceId,
                            ArrayList<CancelProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a missing row is inflated; a recycled one keeps its views and is refilled below.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item23, null);

        }


        Button btnCancelap1 = v.findViewById(R.id.draft_a_project);
        // Handlers are rebound on each getView call, so a reused row acts on its current position;
        // the item is looked up at click time, so if the list has shrunk below that position the
        // lookup throws IndexOutOfBoundsException.
        btnCancelap1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CancelProjectsClass cap = objects.get(position);
                String s = String.valueOf(cap.getProjectId());
                // A project id of 17 goes to "17" and back to 17; non-numeric text throws
                // NumberFormatException before the activity is called.
                Integer p = Integer.parseInt(s);
                activity.CancelOnButtonClick(p);

            }
        });

        Button btnEdit = v.findViewById(R.id.edit_a_project);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CancelProjectsClass cap = objects.get(position);
                String s = String.valueOf(cap.getProjectId());
                Integer p = Integer.parseInt(s);
                activity.editOnButtonClick(p);

            }
        });

        Button btnPublish = v.findViewById(R.id.publish_a_project);
        btnPublish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CancelProjectsClass cap = objects.get(position);
                String s = String.valueOf(cap.getProjectId());
                Integer p = Integer.parseInt(s);
                activity.publishOnButtonClick(p);

            }
        });




        CancelProjectsClass m = objects.get(position);
        // With a null item the views keep their old text, from whatever item the recycled row last
        // showed.
        if (m != null) {
            TextView sl_no = v.findViewById(R.id.sl_no);
            TextView project_title = v.findViewById(R.id.subject_line);
            TextView description = v.findViewById(R.id.description_line);
            TextView skillsBtn = v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView bgt_line = v.findViewById(R.id.budget_line);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(m.getSlNo()));
                sl_no.setTypeface(tvFont);

            }


            if (project_title != null) {
                project_title.setText(" " + m.getProjectTitle());
                project_title.setTypeface(tvFont);

            }
            if (description != null) {
                description.setText(m.getDescription());
                description.setTypeface(tvFont);

            }
            if (skillsBtn != null) {
                skillsBtn.setText(" " + m.getSkills());
                skillsBtn.setTypeface(tvFont);

            }

            if (bgt_line != null) {
                bgt_line.setText(" " + m.getBudgetRange());
                bgt_line.setTypeface(tvFont);

            }



        }



        return v;
    }




}
