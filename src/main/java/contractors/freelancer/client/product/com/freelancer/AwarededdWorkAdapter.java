/*
 * Adapter that turns each AssignedWorkClass entry into a listitem10 row showing its serial number,
 * project name, assignee name, status and assigned date in a Raleway Light font. The row's
 * complete_a_project button reads the project, assignee and hirer ids at its position and passes
 * them to the OngoingWork fragment's onMyClickListener, which decides what completing a project
 * does. Rows handed back by the ListView are reused, not inflated again.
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

class AwarededdWorkAdapter extends ArrayAdapter<AssignedWorkClass> {
    private ArrayList<AssignedWorkClass> objects;
    OngoingWork fragment;
    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * context given to the constructor; the font is loaded once per adapter and shared by every
     * row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public AwarededdWorkAdapter(Context context, int textViewResourceId,
                                ArrayList<AssignedWorkClass> objects, OngoingWork fragment) {
        super(context, textViewResourceId, objects);

        this.objects = objects;
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem10, null);
        }

        Button btn = (Button) v.findViewById(R.id.complete_a_project);
        // A new listener is set on each getView call, so a recycled row's button reports its
        // current position and not the one it was first built for.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // String.valueOf followed by Integer.parseInt turns each id into an int; if an
                // id's text is not a plain integer, parseInt throws NumberFormatException when the
                // button is tapped.
                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));

                Log.i("Alex, test", "project_id" + project_id);
                fragment.onMyClickListener(project_id, assignee_id, hirer_id);
            }
        });
        AssignedWorkClass p = objects.get(position);


        // For a null entry the row is returned unchanged, so a recycled row keeps the text of the
        // item it showed before.
        if (p != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView project_name = (TextView) v.findViewById(R.id.project_name);
            TextView assigned_name = (TextView) v.findViewById(R.id.assigned_name);
            TextView date = (TextView) v.findViewById(R.id.date);
            TextView completion_count = (TextView) v.findViewById(R.id.completion_count);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(p.getSlNo()));
                sl_no.setTypeface(tvFont);

            }
            if (project_name != null) {
                project_name.setText(" " + p.getProject_name());
                project_name.setTypeface(tvFont);
            }
            if (assigned_name != null) {
                assigned_name.setText(" " + p.getAssignee_name());
                assigned_name.setTypeface(tvFont);
            }
            if (date != null) {
                date.setText(" " + p.getStatus());
                date.setTypeface(tvFont);
            }
            if (completion_count != null) {
                completion_count.setText(" " + p.getAssigned_date());
                completion_count.setTypeface(tvFont);
            }
        }
        return v;
    }

}
