/*
 * Renders a list of MilestonePay entries as ListView rows, filling each row with the entry's
 * serial number, description, payee, amount and date.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PaidBidAdapter extends ArrayAdapter<MilestonePay> {
    private ArrayList<MilestonePay> objects;

    public PaidBidAdapter(Context context,
                          int textViewResourceId, ArrayList<MilestonePay> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    /**
     * Reuses the recycled row when the ListView supplies one and inflates list_item30 only
     * otherwise; the layout id passed to the constructor is not what this method inflates.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item30, null);

        }
        final MilestonePay p = objects.get(position);
        if (p != null) {

            TextView sl = (TextView) v.findViewById(R.id.name);
            TextView title = (TextView) v.findViewById(R.id.project_name);
            TextView status = (TextView) v.findViewById(R.id.status_name);
            TextView mile_id = (TextView) v.findViewById(R.id.date);
            TextView timeTaken = (TextView) v.findViewById(R.id.time);


            // Each view is null-checked so the row still renders if the layout lacks one of these
            // ids. Text fields get a leading space, so an amount of 25.50 shows as " 25.50".
            if (sl != null) {
                sl.setText(String.valueOf(p.getSlNo()));
            }

            if (title != null) {
                title.setText(" "+p.getDescription());
            }

            if (status != null) {
                status.setText(" "+p.getPayee());
            }

            if (mile_id != null) {
                mile_id.setText(" "+p.getMilestone_amt());
            }
            if (timeTaken != null) {
                timeTaken.setText(" "+p.getDate());
            }

        }

        return v;
    }

}
