/*
 * Renders AssignedWorkClass entries as rows inflated from listitem26, with serial number, project
 * name, assignee name, status and assigned date. It differs from the other list adapters in that
 * the project name goes into the view with id name rather than project_name. getView recycles the
 * row it is handed when there is one. It then sets text and the asset-loaded font on each view the
 * layout provides, adding a leading space to all but the serial number.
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

public class AssignedWorkAdapterA extends ArrayAdapter<AssignedWorkClass> {

        private ArrayList<AssignedWorkClass> objects;
        CompletedWork fragment;
        /**
         * Runs after the super constructor, so getContext() already holds the constructor's
         * context; the typeface is created once per adapter.
         */
        AssetManager assetManager = getContext().getAssets();
        final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
        /**
         * The constructor takes only the context, resource id and list; there is no fragment
         * parameter.
         */
        public AssignedWorkAdapterA(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            this.fragment =fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Only a missing convertView triggers inflation; recycled rows are refilled in place
            // below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listitem26, null);
            }
            AssignedWorkClass p = (AssignedWorkClass) objects.get(position);
            // With a null entry nothing is rebound, leaving any earlier entry's text on a recycled
            // row.
            if (p != null) {
                TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
                // Looks up R.id.name, so listitem26 must use that id for the project name to
                // appear.
                TextView tt3 = (TextView) v.findViewById(R.id.name);
                TextView tt4 = (TextView) v.findViewById(R.id.assigned_name);
                TextView tt5 = (TextView) v.findViewById(R.id.date);
                TextView tt6 = (TextView) v.findViewById(R.id.completion_count);
                // Each view is null-checked because an id absent from the layout makes
                // findViewById return null.
                if (tt1 != null) {
                    tt1.setText(String.valueOf(p.getSlNo()));
                    tt1.setTypeface(tvFont);
                }
                if (tt3 != null) {
                    tt3.setText(" "+p.getProject_name());
                    tt3.setTypeface(tvFont);
                }
                if (tt4 != null) {
                    tt4.setText(" "+p.getAssignee_name());
                    tt4.setTypeface(tvFont);
                }
                if (tt5 != null) {
                    tt5.setText(" "+p.getStatus());
                    tt5.setTypeface(tvFont);
                }
                if (tt6 != null) {
                    tt6.setText(" "+p.getAssigned_date());
                    tt6.setTypeface(tvFont);
                }

            }
            // The row goes back to the list whether it was reused or newly built.
            return v;
        }

    }
