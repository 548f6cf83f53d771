/*
 * Renders MilestonePay rows showing the client instead of the payee, and adds two buttons per row
 * whose clicks go back to a MyCustomClickListener13, supplied as the PaidPayment fragment. The
 * cancel button is disabled and relabelled for entries whose status is Canceled. objects and
 * products refer to the same list: one is read when binding and the other when a button is
 * clicked.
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
import java.util.List;

class PaidBidAdapterC extends ArrayAdapter<MilestonePay> {
    private ArrayList<MilestonePay> objects;
    private List<MilestonePay> products;
    MyCustomClickListener13 clickListener;

    public PaidBidAdapterC(Context context,
                           int textViewResourceId, ArrayList<MilestonePay> objects
            , PaidPayment paidPayment) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.products = objects;
        this.clickListener = paidPayment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item301, null);

        }
        final MilestonePay p = objects.get(position);
        Button button11 = (Button) v.findViewById(R.id.cancel_milestone);
        Button button12 = (Button) v.findViewById(R.id.admin_help);
        // The first time a row view is bound, its original button label is stored as the tag. Rows
        // are recycled, so a view previously set to Canceled can later show a live entry, and the
        // else branch below restores the stored label from this tag.
        if (button11.getTag() == null) {
            button11.setTag(button11.getText());
        }
        // Listeners are replaced on every bind and capture this call's position, so a click
        // reports the entry currently shown in the row, looked up again from the list at click
        // time.
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MilestonePay product = products.get(position);
                clickListener.onCancelClickListener(product);


            }
        });

        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MilestonePay product = products.get(position);
                clickListener.onSeekHelpClickListener(product);


            }
        });


        if (p != null) {

            TextView sl = (TextView) v.findViewById(R.id.name);
            TextView title = (TextView) v.findViewById(R.id.project_name);
            TextView status = (TextView) v.findViewById(R.id.status_name);
            TextView mile_id = (TextView) v.findViewById(R.id.date);
            TextView timeTaken = (TextView) v.findViewById(R.id.time);


            if (sl != null) {
                sl.setText(String.valueOf(p.getSlNo()));
            }

            if (title != null) {
                title.setText(" "+p.getDescription());
            }

            if (status != null) {
                status.setText(" "+p.getClient());
            }

            if (mile_id != null) {
                mile_id.setText(" "+p.getMilestone_amt());
            }
            if (timeTaken != null) {
                timeTaken.setText(" "+p.getDate());

            }


            // getStatus must not be null here; only the exact string Canceled disables the button.
            if (p.getStatus().equals("Canceled")) {
                button11.setText("Canceled");
                button11.setEnabled(Boolean.FALSE);
            } else {
                button11.setText((CharSequence) button11.getTag());
                button11.setEnabled(Boolean.TRUE);
            }

        }

        return v;
    }

}
