/*
 * Binds each SuspendedProjectsClass row to a list_item13 view and shows its serial number, title,
 * description, skills and budget in a font loaded from the app's assets. The adapter keeps the
 * list the fragment passed in, so both work on the same rows. Each row's three buttons look up the
 * project at their position and pass its id to the fragment: the first to onCustomClickListener,
 * the second to onMyClickListener1, the third to onMyClickListener2.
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

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

class SuspendedProjectsAdapter extends ArrayAdapter<SuspendedProjectsClass> {

    private ArrayList<SuspendedProjectsClass> objects;
    SuspendedProjects activity;
    ViewPager viewPager;

    //Setting fonts for the text in the UI.
    AssetManager assetManager = getContext().getAssets();
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() is already set
     * here; the font is loaded again for each adapter, and displayData creates one on every call.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public SuspendedProjectsAdapter(Context context, int textViewResourceId, ArrayList<SuspendedProjectsClass> objects, SuspendedProjects activity) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses a recycled row view when the list supplies one and inflates a new row only
        // otherwise.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item13, null);
        }

        Button publishButton = (Button)v.findViewById(R.id.publish_a_project);


        // Listeners are set on every call because a recycled view's buttons would otherwise still
        // carry the position of the row it last showed.
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuspendedProjectsClass project = objects.get(position);
                // Goes through the string form of getProjectId to get an int for the fragment's
                // handler.
                int projectId = Integer.parseInt(String.valueOf(project.getProjectId()));
                activity.onCustomClickListener(projectId);
                Log.i("Alex,id","project_id" + String.valueOf(project.getProjectId()));

            }
        });

        Button postponeButton = (Button)v.findViewById(R.id.postpone_a_project);

        postponeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuspendedProjectsClass project = objects.get(position);
                int projectId = Integer.parseInt(String.valueOf(project.getProjectId()));

                activity.onMyClickListener1(projectId);
            }
        });


        Button editButton = (Button)v.findViewById(R.id.edit_a_project);


        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuspendedProjectsClass project = objects.get(position);
                int projectId = Integer.parseInt(String.valueOf(project.getProjectId()));

                activity.onMyClickListener2(projectId);

            }
        });



        SuspendedProjectsClass o = objects.get(position);

        // A null item leaves the row's texts as they were, though its buttons are still wired
        // above.
        if (o != null) {
            TextView serial_no = (TextView)v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView)v.findViewById(R.id.subject_line);
            TextView description_line = (TextView)v.findViewById(R.id.description_line);
            TextView skills_line = (TextView)v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget_line = (TextView)v.findViewById(R.id.budget_line);

            //Setting the text in the UI for the serial number.
            if (serial_no != null) {
                serial_no.setText(String.valueOf(o.getSlNo()));
                serial_no.setTypeface(tvFont);
            }

            //Setting the text in the UI for the project title.
            if (subject_line != null) {
                // Title, skills and budget get one leading space; description does not.
                subject_line.setText(" " +o.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }

            //Setting the text in the UI for the description.
            if (description_line != null) {
                description_line.setText(o.getDescription());
                description_line.setTypeface(tvFont);
            }

            //Setting the text in the UI for the skills.
            if (skills_line != null) {
                skills_line.setText(" " + o.getSkills());
                skills_line.setTypeface(tvFont);
            }

            //Setting the text in the UI for the budget.
            if (budget_line != null) {
                budget_line.setText(" " + o.getBudgetRange());
                budget_line.setTypeface(tvFont);
            }
        }
        return v;
    }



}
