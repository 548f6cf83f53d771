/*
 * Binds AssignedWorkClass rows to the listitem_opt layout for a list view, reusing recycled row
 * views. Each row fills five text views with the serial number, project name, assignee name,
 * status and assigned date, each view guarded against a missing id and set in the Raleway Light
 * font. The row's create_milestone button passes the row's fields to the MyCustomClickListener80
 * given to the constructor, whose onPaymentSetupButtonClickOpenProduct decides what happens next.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class OngoingProjectTransactionAdapter extends ArrayAdapter<AssignedWorkClass> {

    private ArrayList<AssignedWorkClass> objects;
    private MyCustomClickListener80 mMyClickListener7;
    private MyCustomClickListener12 mMyClickListener12;
    private MyCustomClickListener15 mMyClickListener15;
    OngoingWork context;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in; the font is loaded from assets once per adapter.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont= Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");



    /**
     * getView inflates listitem_opt itself, so textViewResourceId only reaches ArrayAdapter's
     * constructor.
     */
    public OngoingProjectTransactionAdapter(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects,MyCustomClickListener80 mMyClickListener7) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.mMyClickListener7=mMyClickListener7;
        this.mMyClickListener12=mMyClickListener12;
        this.mMyClickListener15=mMyClickListener15;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // assign the view we are converting to a local variable
        View v = convertView;

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            v = inflater.inflate(R.layout.listitem_opt, null);
        }

        // The listener is set on every call, replacing the one left on a recycled view, so the
        // captured position matches the row now shown.
        v.findViewById(R.id.create_milestone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids go through String.valueOf before parsing; a project id that is not a
                // decimal integer throws NumberFormatException inside the click.
                int project_id=Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                int contractor_id=Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                String status=objects.get(position).getStatus();
                // The listener's progress argument receives the project name, complete_id the
                // contractor status and complete_id1 the assigned date.
                String progress=objects.get(position).getProject_name();
                String complete_id=objects.get(position).getContractor_status();
                String complete_id1=objects.get(position).getAssigned_date();

                mMyClickListener7.onPaymentSetupButtonClickOpenProduct(project_id,contractor_id,status,progress,complete_id,complete_id1);
            }
        });

        /**
         * Next we get a reference to all of the widgets defined in the
         * list detail xml layout and populate them with the item's data.
         */

        final AssignedWorkClass awc = objects.get(position);
        if (awc != null) {
            final TextView sl_no=(TextView)v.findViewById(R.id.sl_no);
            final TextView project_name=(TextView)v.findViewById(R.id.project_name);
            final TextView assigned_name=(TextView)v.findViewById(R.id.assigned_name);
            final TextView date=(TextView)v.findViewById(R.id.date);
            final TextView completion_count=(TextView)v.findViewById(R.id.completion_count);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(awc.getSlNo()));
                sl_no.setTypeface(tvFont);
            }
            if (project_name != null) {
                project_name.setText(" " + awc.getProject_name());
                project_name.setTypeface(tvFont);
            }
            if (assigned_name != null) {
                assigned_name.setText(" " + awc.getAssignee_name());
                assigned_name.setTypeface(tvFont);
            }
            // The view with id date shows the status, and completion_count shows the assigned
            // date.
            if (date != null) {
                date.setText(" " + awc.getStatus());
                date.setTypeface(tvFont);
            }
            if (completion_count != null) {
                completion_count.setText(" " + awc.getAssigned_date());
                completion_count.setTypeface(tvFont);
            }

        }


        return v;

    }

}
