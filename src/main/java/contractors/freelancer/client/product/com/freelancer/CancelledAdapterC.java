/*
 * Shows MilestonePay entries in list_item_cancel rows, one row per list item. Both list fields
 * refer to the list passed in, which ArrayAdapter also holds, so changes the caller makes to that
 * list show after notifyDataSetChanged.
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

class CancelledAdapterC extends ArrayAdapter<MilestonePay> {

    private ArrayList<MilestonePay> objects;
    MyCustomClickListener13 mMyCustomClickListener13;


    private List<MilestonePay> products;


    public CancelledAdapterC(Context context, int textViewResourceId,
                             ArrayList<MilestonePay> objects, CancelledPayment p5) {
        // The resource id goes to ArrayAdapter but is used only by its own getView, which this
        // class overrides.
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.products = objects;



    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_cancel, null);

        }

        // Views are named for other data: name gets the serial number, project_name the
        // description, status_name the client, date the milestone amount and time the payment
        // date. Every field except the serial number gets a leading space, so an amount of 250
        // shows as " 250".
        MilestonePay m = objects.get(position);
        if (m != null) {
            TextView sl_no = v.findViewById(R.id.name);
            TextView project_title = v.findViewById(R.id.project_name);
            TextView description = v.findViewById(R.id.status_name);
            TextView skillsBtn = v.findViewById(R.id.date);
            TextView bgt_line = v.findViewById(R.id.time);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(m.getSlNo()));
            }


            if (project_title != null) {
                project_title.setText(" " + m.getDescription());
            }
            if (description != null) {
                description.setText(" " + m.getClient());
            }
            if (skillsBtn != null) {
                skillsBtn.setText(" " + m.getMilestone_amt());
            }

            if (bgt_line != null) {
                bgt_line.setText(" " + m.getDate());
            }
        }


        return v;
    }
}
