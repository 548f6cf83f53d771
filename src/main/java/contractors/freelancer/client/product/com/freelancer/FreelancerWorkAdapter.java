/*
 * Renders each FreelancerWorkClass as a list_item7 row that shows its serial number and a
 * space-prefixed skill name, both in the Raleway Light font loaded from the app's assets.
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

public class FreelancerWorkAdapter extends ArrayAdapter<FreelancerWorkClass> {

    private ArrayList<FreelancerWorkClass> objects;
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() is already set
     * here. The font is loaded once per adapter, not once per row.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");


    public FreelancerWorkAdapter(Context context, int textViewResourceId,
                                 ArrayList<FreelancerWorkClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as is and only its texts are replaced; a new row is inflated
        // with no parent.
        if (v == null) {

            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item7, null);

        }

        FreelancerWorkClass i = objects.get(position);
        if (i != null) {

            TextView slno = (TextView) v.findViewById(R.id.sl_no);
            TextView projectName = (TextView) v.findViewById(R.id.project_name);

            // Each view is skipped if the layout lacks that id.
            if (slno != null) {
                slno.setText(i.getSlno());
                slno.setTypeface(tvFont);
            }

            if (projectName != null) {
                projectName.setText(" " + i.getSkill_name());
                projectName.setTypeface(tvFont);
            }
        }
        return v;
    }
}
