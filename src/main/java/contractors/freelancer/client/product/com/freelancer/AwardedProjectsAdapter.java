/*
 * Builds each listitem15 row of the awarded-projects list from an AwardedProjectsClass. It fills
 * six text fields, colours the contractor-status field by its value and shows or hides a milestone
 * button. The button's click listener forwards the row's project details to the
 * MyCustomClickListener8 given to the constructor, which AwardedProjects implements.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;

class AwardedProjectsAdapter extends ArrayAdapter<AwardedProjectsClass> {
    OngoingWork fragment;
    AssetManager assetManager = getContext().getAssets();
    /**
     * Loaded once per adapter and applied to every text field in a row.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
private ArrayList<AwardedProjectsClass> objects;
    private MyCustomClickListener8 mMyClickListener7;


    public AwardedProjectsAdapter(Context context, @LayoutRes int resource, @SuppressLint("UnknownNullness") ArrayList<AwardedProjectsClass> objects, MyCustomClickListener8 mMyClickListener1) {
        super( context,resource, objects);
        this.objects = objects;
        this.fragment= fragment;
        this.mMyClickListener7 = mMyClickListener1;
    }



    @Override
    public View getView( final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        // A recycled row is rebound with a new click listener, so its button acts for the item now
        // shown, not the one shown before.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.listitem15, null);
        }


        // Milestone button passes the row's project details to the click listener
        final TextView milestone = (TextView) v.findViewById(R.id.create_milestone);
        milestone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The item is read when the button is pressed, at the position captured by the
                // latest getView for this row; project_id must be numeric text or parseInt throws
                // NumberFormatException.
                final int pro_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                // assignee_id is already an int; the String round trip yields the same number.
                final int ass_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));                final String project_name = objects.get(position).getProject_name();
                final String assignee_name = objects.get(position).getAssignee_name();
                final String contractor_status = objects.get(position).getContractor_status();
                final String assignee_date = objects.get(position).getAssigned_date();

                mMyClickListener7.onPaymentSetupButtonClickOpenProduct  (pro_id,ass_id,project_name,assignee_name,contractor_status,assignee_date);
            }
        });




AwardedProjectsClass apc = objects.get(position);
        if (apc != null) {
            TextView slNO = v.findViewById(R.id.sl_no);
            TextView projectName = v.findViewById(R.id.project_name);
            TextView assignedName = v.findViewById(R.id.assigned_name);
            // The status text goes into the view with id date, and the assigned date into
            // completion_count.
            TextView status = v.findViewById(R.id.date);
            TextView date = v.findViewById(R.id.completion_count);
            // billing shows contractor_status and is the view whose background is coloured below.
            TextView billing = v.findViewById(R.id.complete_a_project);

            if (slNO != null) {
                slNO.setText(String.valueOf(apc.getSlNo()));
               slNO.setTypeface(tvFont);
            }


            if (projectName != null) {

                // Each value gets a leading space; a null field prints as the text null.
                projectName.setText( " " +apc.getProject_name());
                projectName.setTypeface(tvFont);
            }

            if (assignedName != null) {
                assignedName.setText(" " +apc.getAssignee_name());
                assignedName.setTypeface(tvFont);
            }

            if (status != null) {
                status.setText(" " +apc.getStatus());
                status.setTypeface(tvFont);
            }

            if (date != null) {
                date.setText(" " +apc.getAssigned_date());
                date.setTypeface(tvFont);
            }

            if (billing != null) {
                billing.setText(" " +apc.getContractor_status());
                billing.setTypeface(tvFont);
            }


            // Colours match contractor_status exactly, case included. A status outside these three
            // leaves the background a reused row already had, and a lowercase accepted still hides
            // the button below but gets no colour.
            if(apc.getContractor_status().equals("Awaiting"))

            billing.setBackgroundColor(Color.parseColor("#1DAEFA"));
            if(apc.getContractor_status().equals("Accepted"))

            billing.setBackgroundColor(Color.parseColor("#0A9694"));
            if(apc.getContractor_status().equals("Rejected"))

                billing.setBackgroundColor(Color.parseColor("#E83A3D"));

            // Only Accepted hides the milestone button; any other status makes it visible again, so a
            // reused row does not keep its last visibility.
            if(apc.getContractor_status().equalsIgnoreCase("Accepted"))
                milestone.setVisibility(View.GONE);
            else
                milestone.setVisibility(View.VISIBLE);
        }

        return v;

    }

}
