/*
 * Adapts the fragment's MilestonePay list to a ListView. Each row shows description, paid amount,
 * due amount and bidding price, each prefixed by a space.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends ArrayAdapter<MilestonePay> {
    /**
     * Both fields point to the list passed in, which is the fragment's m_parts, so rows added
     * there appear after notifyDataSetChanged.
     */
    private ArrayList<MilestonePay> objects;
    private List<MilestonePay> products;
    MyCustomClickListener13 mMyCustomClickListener13;

    /**
     * Takes the Summary fragment itself as the click listener.
     */
    public SummaryAdapter(final Context context, final int textViewResourceId, final ArrayList<MilestonePay> objects, Summary mCustomClickListener13) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.products = objects;
        this.mMyCustomClickListener13 = mCustomClickListener13;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v = convertView;
        // A recycled row is reused as is; a new one is inflated only when none is offered.
        if(v == null) {
            final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the root's layout parameters from list_item_report are not
            // applied.
            v = vi.inflate(R.layout.list_item_report, null);
        }

        final MilestonePay p = objects.get(position);

        if(p != null) {

            final TextView cd = (TextView) v.findViewById(R.id.project_name);
            final TextView mj = (TextView) v.findViewById(R.id.status_name);
            final TextView days = (TextView) v.findViewById(R.id.date);
            final TextView bid = (TextView) v.findViewById(R.id.time);

            // Each view is filled only if the layout contains it; a null field shows as " null"
            // because of the string concatenation.
            if(cd != null) {
                cd.setText((" " + p.getDescription()));
            }
            if(mj != null) {
                mj.setText((" " + p.getPaid_amount()));
            }
            if(days != null) {
                days.setText((" " + p.getDue_amount()));
            }
            if(bid != null) {
                bid.setText((" " + p.getBidding_price()));
            }


        }
        return v;
    }


}
