/*
 * Binds PublishedProjectsClass rows to list_item13 views, showing the serial number, title,
 * description, skills and budget in a shared light font. Each row has three buttons, postpone,
 * edit and delete, that forward the row's project id to the activity given to the constructor.
 * Views are recycled through convertView. Listeners are set again on every bind, so a reused view
 * always acts on its current position.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class PublishedProjectsAdapter extends ArrayAdapter<PublishedProjectsClass> {

    private ArrayList<PublishedProjectsClass> objects;

    /**
     * Field initializers run after the super constructor returns, so getContext() already has the
     * context passed in; the font is loaded once per adapter, not per row.
     */
    AssetManager assetManager = getContext().getAssets();

    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    AllPublishedProjects activity;

    public PublishedProjectsAdapter(Context context, int textViewResourceId, ArrayList<PublishedProjectsClass> objects, AllPublishedProjects activity ) {

        super(context, textViewResourceId, objects);
        this.objects = (ArrayList<PublishedProjectsClass>) objects;

        this.activity = activity;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A view is inflated only when there is none to reuse; inflating with a null parent means
        // the root's layout parameters from XML are not applied.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item13, null);

        }

        Button publishONClick = (Button) v.findViewById(R.id.postpone_a_project);
        // The listener captures the final position and reads the list at click time to get the id.
        publishONClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id = 0;
                // The id is converted to int through its string form, so a value whose text is not
                // a plain integer would throw NumberFormatException.
                project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));

                Log.i("Alex, test","project_id" + project_id);

                activity.posponeAProject(project_id);
            }
        });

        Button editONClick = (Button) v.findViewById(R.id.edit_a_project);
        editONClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id = 0;
                project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));


                activity.editOnButtonClick(project_id);
            }
        });

        Button deleteONClick = (Button) v.findViewById(R.id.delete_a_project);
        deleteONClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id = 0;
                project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));


                activity.deleteOnButtonClick(project_id);
            }
        });

        PublishedProjectsClass pp = objects.get(position);

        // Views are filled only for a non-null row; each lookup is also null-checked so a layout
        // lacking one of these ids skips that field.
        if (pp != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description_line = (TextView) v.findViewById(R.id.description_line);
            TextView skills_line = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);

            TextView budget_line = (TextView) v.findViewById(R.id.budget_line);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(pp.getSlNo()));
                sl_no.setTypeface(tvFont);
            }
            if (subject_line != null) {
                // Title, skills and budget get a leading space; the description and serial number
                // are shown as they are.
                subject_line.setText(" " + pp.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }
            if (description_line != null) {
                description_line.setText(pp.getDescription());
                description_line.setTypeface(tvFont);
            }

            if (skills_line != null) {
                skills_line.setText(" " + pp.getSkills());
                skills_line.setTypeface(tvFont);
            }

            if (budget_line != null) {
                budget_line.setText(" " + pp.getBudgetRange());
                budget_line.setTypeface(tvFont);
            }


        }

        return v;

    }


}
