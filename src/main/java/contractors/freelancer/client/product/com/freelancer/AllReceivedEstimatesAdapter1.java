/*
 * Renders received estimates from AllPostedProjectsClass entries into received_estimations rows,
 * looking up every view on each bind rather than caching them. Location, user name, invoice id,
 * description, input amount, tax, invoice date, subtotal and project title are shown as text with
 * the shared asset typeface, most prefixed with a space. The logo is loaded with Picasso. Each
 * view is checked for null first, so the layout may omit any of them.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class AllReceivedEstimatesAdapter1 extends ArrayAdapter<AllPostedProjectsClass>  {
    /**
     * These initializers run after the base constructor, so getContext() is already set, and one
     * typeface serves all rows.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    MyCustomClickListener10 listener;

    private ArrayList<AllPostedProjectsClass> objects;

    /**
     * Rows come from received_estimations, which getView inflates itself, not from
     * textViewResourceId.
     */
    public AllReceivedEstimatesAdapter1(Context context, int textViewResourceId, ArrayList<AllPostedProjectsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row's root layout params are not resolved
            // against the list.
            v = vi.inflate(R.layout.received_estimations, null);
        }

        AllPostedProjectsClass appc = objects.get(position);
        // A null entry skips binding, so a recycled row keeps the previous estimate's text and
        // image.
        if (appc != null) {

            TextView companyLocation = (TextView) v.findViewById(R.id.company_location);
            TextView company_name = (TextView) v.findViewById(R.id.company_name);
            TextView invoice = (TextView) v.findViewById(R.id.invoice);
            TextView description = (TextView) v.findViewById(R.id.description);
            TextView input = (TextView) v.findViewById(R.id.input);

            TextView tax_amt = (TextView) v.findViewById(R.id.tax_amt);
            TextView date = (TextView) v.findViewById(R.id.date);
            TextView sum = (TextView) v.findViewById(R.id.sum);
            TextView project = (TextView) v.findViewById(R.id.project);
            CircleImageView image = (CircleImageView) v.findViewById(R.id.logo);

            if (companyLocation != null) {
                companyLocation.setText(appc.location);
                companyLocation.setTypeface(tvFont);
            }

            if (company_name != null) {
                company_name.setText(appc.user_name);
                company_name.setTypeface(tvFont);
            }

            if (invoice != null) {
                // The leading space goes before each value, so an invoice id of 7 shows as " 7",
                // and a null value shows as " null".
                invoice.setText(" " + appc.getInvoice_id());
                invoice.setTypeface(tvFont);
            }

            if (description != null) {
                description.setText(" " + appc.getDescription());
                description.setTypeface(tvFont);
            }

            if (input != null) {
                input.setText(" " + appc.getAmt_input());
                input.setTypeface(tvFont);
            }
            if (tax_amt != null) {
                tax_amt.setText(" " + appc.getTax_amt());
                tax_amt.setTypeface(tvFont);
            }

            if (date != null) {
                date.setText(" " + appc.getInvoive_date());
                date.setTypeface(tvFont);
            }

            if (sum != null) {
                sum.setText(" " + appc.getSub_total());
                sum.setTypeface(tvFont);
            }
            if (project != null) {
                project.setText(" " + appc.getProjectTitle());
                project.setTypeface(tvFont);
            }

            if (image != null) {
                // fit() sizes the image to the view, and the load is started on every bind.
                Picasso.with(getContext()).load(appc.getUrl()).fit().into(image);
            }
        }
        return v;
    }
}
