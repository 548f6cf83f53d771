/*
 * Renders received estimates from AllPostedProjectsClass entries into received_estimations1 rows,
 * caching each row's view lookups in a ViewHolder stored as the view's tag. Each bind sets the
 * project title, user name, invoice id, tax, subtotal and a logo loaded by Picasso. It then
 * rebuilds a container of small text views, one per comma-separated piece of the description. The
 * count and item ids come from the objects list and the row position.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AllReceivedEstimatesAdapter extends ArrayAdapter<AllPostedProjectsClass>  {
    AssetManager assetManager;

    MyCustomClickListener10 listener;

    private LayoutInflater lInflater;
    private ArrayList<AllPostedProjectsClass> objects;

    List<String> items;

    /**
     * The inflater is fetched once here and reused for every new row.
     */
    public AllReceivedEstimatesAdapter(Context context, int textViewResourceId, ArrayList<AllPostedProjectsClass> objects, MyCustomClickListener10 listener) {
        super(context, textViewResourceId, objects);
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.objects = objects;
        this.listener = listener;
    }

    /**
     * Count is read from the objects list directly, so it follows whatever that list holds.
     */
    @Override
    public int getCount() {
        return objects.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views found once per inflated row, so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView project;
        TextView mt;
        TextView company_name;
        TextView invoice;
        TextView description;
        TextView sum;
        TextView description2;
        TextView description3;
        TextView description4;
        TextView description5;
        CircleImageView image;
        TextView input_amt;
        TextView tax_amt;
        LinearLayout lview;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        View v = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the layout's root
            // params without adding the row to the list itself.
            v = lInflater.inflate(R.layout.received_estimations1, parent, false);

            viewHolder.mt = (TextView) v.findViewById(R.id.company_location);
            viewHolder.company_name = (TextView) v.findViewById(R.id.company_name);
            viewHolder.invoice = (TextView) v.findViewById(R.id.invoice);
            viewHolder.description = (TextView) v.findViewById(R.id.description);
            viewHolder.input_amt = (TextView) v.findViewById(R.id.input);
            viewHolder.description2 = (TextView) v.findViewById(R.id.description2);
            viewHolder.description3 = (TextView) v.findViewById(R.id.description3);
            viewHolder.description4 = (TextView) v.findViewById(R.id.description4);
            viewHolder.description5 = (TextView) v.findViewById(R.id.description5);
            viewHolder.tax_amt = (TextView) v.findViewById(R.id.tax_amt);
            viewHolder.sum = (TextView) v.findViewById(R.id.sum);
            viewHolder.project = (TextView) v.findViewById(R.id.project);
            viewHolder.image = (CircleImageView) v.findViewById(R.id.logo);
            viewHolder.lview = (LinearLayout) v.findViewById(R.id.entry_point);
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mt.setText(objects.get(position).getProjectTitle());
        viewHolder.company_name.setText(objects.get(position).user_name);
        viewHolder.invoice.setText(String.valueOf(objects.get(position).invoice_id));

        if (viewHolder.lview != null) {
            // Old text views are removed first; otherwise a recycled row would keep the previous
            // estimate's pieces and add the new ones after them.
            viewHolder.lview.removeAllViews();

            // one text view per comma-separated description entry
            items = Arrays.asList(objects.get(position).getDescription().split("\\s*,\\s*"));

            for (int p = 0; p < items.size(); p++) {
                TextView myText = createNewTextView(items.get(p));
                viewHolder.lview.addView(myText);
            }
        }

        viewHolder.tax_amt.setText(String.valueOf(objects.get(position).tax_amt));
        viewHolder.sum.setText(String.valueOf(objects.get(position).sub_total));
        viewHolder.project.setText(objects.get(position).projectTitle);

        // fit() scales the loaded image to the view's measured size, and a load is started on
        // every bind.
        Picasso.with(getContext()).load(objects.get(position).getUrl()).fit().into(viewHolder.image);
        return v;
    }

    private TextView createNewTextView(String text) {
        final ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each piece gets the rectangular_edittext drawable as its background and a text size of
        // 20 in scaled pixels. setLeft, setTop and setBottom set the view's edge coordinates in
        // pixels; they are not padding or margins.
        final TextView textView = new TextView(getContext());
        textView.setLayoutParams(lparams);
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.rectangular_edittext));
        textView.setText(" " + text);
        textView.setTextSize(20);
        textView.setLeft(16);
        textView.setTop(8);
        textView.setBottom(8);
        return textView;
    }
}
