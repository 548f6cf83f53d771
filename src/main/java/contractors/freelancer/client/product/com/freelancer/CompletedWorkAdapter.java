/*
 * Renders CompletedWorkClass items into list_item1 rows for a list view. Each row shows a serial
 * number, a name, a status and a day count, all in a light typeface that is loaded once per
 * adapter and applied to every field.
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

public class CompletedWorkAdapter extends ArrayAdapter<CompletedWorkClass> {
    private ArrayList<CompletedWorkClass> objects;
    /**
     * Field initializers run after the super constructor, so getContext is already set; the font
     * asset is read once per adapter rather than once per row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");


    public CompletedWorkAdapter(Context context, int textViewResourceId, ArrayList<CompletedWorkClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused as it is; a new one is inflated only when the list has none to
        // offer.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = vi.inflate(R.layout.list_item1, null);

        }

        CompletedWorkClass cwc = objects.get(position);

        if (cwc != null) {

            TextView tvSlno = (TextView) v.findViewById(R.id.sl_no);
            TextView tvOgpName = (TextView) v.findViewById(R.id.project_name);
            TextView tvStatus = (TextView) v.findViewById(R.id.status_name);
            TextView tvCompletionCount = (TextView) v.findViewById(R.id.completion_count);

            // Each view is null-checked, so a layout without one of these ids still renders the
            // others.
            if (tvSlno != null) {
                tvSlno.setText(cwc.getSlno());
                tvSlno.setTypeface(tvFont);
            }

            if (tvOgpName != null) {
                tvOgpName.setText(" " + cwc.getOgp_name());
                tvOgpName.setTypeface(tvFont);
            }

            if (tvStatus != null) {
                tvStatus.setText(" " + cwc.getStatus());
                tvStatus.setTypeface(tvFont);
            }

            if (tvCompletionCount != null) {
                // A deadline of 5 is shown as " 5 Days"; the leading space matches the other
                // fields.
                tvCompletionCount.setText(" " + cwc.getDeadLine()+" Days");
                tvCompletionCount.setTypeface(tvFont);
            }


        }
        return v;

    }

}
