/*
 * Adapts the Suspend activity's project list to list_item20 rows showing serial number, title,
 * description, skills and budget. Each row's button hands its project id back to the owning
 * Suspend activity for suspension.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class SuspendProjectsAdapter extends ArrayAdapter<SuspendProjectsClass> {
     private ArrayList<SuspendProjectsClass> objects;
     /**
      * Field initializers run after super(), so getContext() already holds the constructor's
      * context; a context that is not a Suspend makes this cast throw ClassCastException.
      */
     Suspend activity = (Suspend) getContext();

    public SuspendProjectsAdapter(final Context context, final int textViewResourceId, final ArrayList<SuspendProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
     }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v = convertView;
        if(v == null) {
            final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item20, null);
        }

        // The listener is set on every getView call, so a recycled row always acts on its current
        // position.
        Button button1 = (Button) v.findViewById(R.id.delete_a_project);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turns the project id into an int, for example 42 becomes "42" and then 42 again,
                // before handing it to the activity.
                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.SuspendOnButtonClick(project_id);
             }
        });

        final SuspendProjectsClass p = objects.get(position);

        if(p != null) {

            final TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            // View ids differ from their contents: subject_line shows the title, description_line
            // shows the description and searchMultiSpinnerUnlimited shows the skills.
            final TextView projectId = (TextView) v.findViewById(R.id.subject_line);
            final TextView project_title = (TextView) v.findViewById(R.id.description_line);
            final TextView description = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            final TextView budgetRange = (TextView) v.findViewById(R.id.budget_line);


            if(sl_no != null) {
                // slNo comes from parse order (i + 1), not from the row's position in the list.
                sl_no.setText(String.valueOf(p.getSlNo()));
            }
            if(projectId != null) {
                projectId.setText((" " + p.getProjectTitle()));
            }
            if(project_title != null) {
                project_title.setText((p.getDescription()));
            }
            if(description != null) {
                description.setText((" " + p.getSkills()));
            }
            if(budgetRange != null) {
                budgetRange.setText(" " + p.getBudgetRange());
            }

        }
        return v;
    }


}
