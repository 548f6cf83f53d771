/*
 * Row adapter that binds each MilestonePay to the paid, unpaid and released text views of
 * financial_dashboard_row, showing "0" for a null value or the text "null".
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FinancialDashBoardAdapter extends ArrayAdapter<MilestonePay> {
    /**
     * This is the same list passed to the superclass, and getView indexes into it by position.
     */
    private ArrayList<MilestonePay> objects;
    public FinancialDashBoardAdapter(Context context, int textViewResourceId,
                                     ArrayList<MilestonePay> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row view is reused as it is; a new row is inflated only when none is offered.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)
                    getContext().getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.financial_dashboard_row, null);

        }
        MilestonePay i = objects.get(position);

        if (i != null) {
            TextView ttd = (TextView) v.findViewById(R.id.paid);
            TextView mt = (TextView) v.findViewById(R.id.unpaid);
            TextView mtd = (TextView) v.findViewById(R.id.released);
            if (ttd != null) {
                // A null count or the text "null" shows "0". The unpaid and released counts below
                // get a leading space, so "3" appears as " 3", but the paid count does not.
                if (i.getPaid_count() != null && !(i.getPaid_count().equalsIgnoreCase("null"))) {
                    ttd.setText(String.valueOf(i.getPaid_count()));
                } else {
                    ttd.setText("0");
                }
            }
            if (mt != null) {
                if (i.getUnpaid_count() != null && !(i.getUnpaid_count().equalsIgnoreCase("null"))) {
                    mt.setText(" " + i.getUnpaid_count());
                } else {
                    mt.setText("0");
                }
            }
            if (mtd != null) {
                if (i.getReleased_count() != null && !(i.getReleased_count().equalsIgnoreCase("null"))) {
                    mtd.setText(" " + i.getReleased_count());
                } else {
                    mtd.setText("0");
                }
            }
        }
        return v;
    }
}
