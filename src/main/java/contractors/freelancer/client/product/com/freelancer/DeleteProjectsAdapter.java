/*
 * Binds each DeleteProjectsClass in a shared list to a list_item20 row, showing serial number,
 * title, description, skills, budget and state in a Raleway Light font. Each row's delete button
 * passes that row's project id to the MyCustomClickListener4 given at construction; DeletePost
 * implements it and answers with a confirmation dialog.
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

class DeleteProjectsAdapter extends ArrayAdapter<DeleteProjectsClass> {

    private ArrayList<DeleteProjectsClass> objects;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * passed context; the font is loaded once per adapter rather than once per row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,
            "fonts/Raleway-Light.ttf");
    private MyCustomClickListener4 mMyClickListener4;
    DeletePost activity;

    /**
     * objects is the caller's list itself, so rows reflect later changes the caller makes to it.
     */
    public DeleteProjectsAdapter(Context context, int textViewResourceId,ArrayList<DeleteProjectsClass> objects,final MyCustomClickListener4 mMyClickListener4) {
        super(context, textViewResourceId, objects);

        this.objects = objects;
        this.mMyClickListener4 = mMyClickListener4;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflates only when no recycled row is offered; a reused row has every field overwritten
        // below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item20, null);

        }

        Button button = (Button)v.findViewById(R.id.delete_a_project);
        // Set on every call because a recycled row may now show a different position; the listener
        // captures this call's position and reads the project id only when tapped.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Take project id
                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                mMyClickListener4.deleteOnButtonClick(project_id);

            }
        });


        DeleteProjectsClass p = objects.get(position);

        // A null entry leaves the row's texts as they were, which on a recycled view means the
        // previous row's data.
        if (p != null) {


            TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
            TextView tt2 = (TextView) v.findViewById(R.id.subject_line);
            TextView tt3 = (TextView) v.findViewById(R.id.description_line);
            TextView tt4 = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView tt5 = (TextView) v.findViewById(R.id.budget_line);
            TextView tt6 = (TextView) v.findViewById(R.id.status_project);

            if (tt1 != null) {

                tt1.setText(String.valueOf(p.getSlNo()));
                tt1.setTypeface(tvFont);
            }
            if (tt2 != null) {
                tt2.setText(" " + p.getProjectTitle());
                tt2.setTypeface(tvFont);
            }
            if (tt3 != null) {
                tt3.setText(p.getDescription());
                tt3.setTypeface(tvFont);
            }
            if (tt4 != null) {
                tt4.setText(" " + p.getSkills());
                tt4.setTypeface(tvFont);
            }

            if (tt5 != null) {
                tt5.setText(" " + p.getBudgetRange());
                tt5.setTypeface(tvFont);
            }

            if (tt6 != null) {
                tt6.setText(" " + p.getState());
                tt6.setTypeface(tvFont);
            }


        }
        return v;
    }
}
