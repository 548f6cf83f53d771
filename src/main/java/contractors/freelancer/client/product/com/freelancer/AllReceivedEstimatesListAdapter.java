/*
 * Fills one ListView row per project with its title and count, reusing the recycled row when the
 * list passes one and inflating received_estimations_row otherwise.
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

class AllReceivedEstimatesListAdapter extends ArrayAdapter<AllPostedProjectsClass> {
    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * context passed to the constructor; the font file is read from assets once per adapter.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");
    MyCustomClickListener10 listener;
    private ArrayList<AllPostedProjectsClass> objects;

    public AllReceivedEstimatesListAdapter(Context context, int textViewResourceId,
                                           ArrayList<AllPostedProjectsClass> objects, MyCustomClickListener10 listener) {

        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.received_estimations_row, null);

        }

        AllPostedProjectsClass appc = objects.get(position);

        // A null entry leaves the row showing whatever text a recycled view already held.
        if (appc != null) {

            TextView project = (TextView) v.findViewById(R.id.project);
            TextView count = (TextView) v.findViewById(R.id.count);
            project.setText(appc.getProjectTitle());
            count.setText(String.valueOf(appc.getCount()));
        }
        return v;

    }
}
