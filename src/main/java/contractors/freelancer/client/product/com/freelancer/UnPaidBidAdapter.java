/*
 * Renders UnPaidBidClass items into list_item4 rows and reuses recycled rows when the list offers
 * them. Each row shows the serial text, client name, project name, completion date and pay due,
 * with a leading space on all but the serial.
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

public class UnPaidBidAdapter extends ArrayAdapter<UnPaidBidClass> {

    private ArrayList<UnPaidBidClass> objects;
    /**
     * Loaded once when the adapter is built; getContext() works here because field initializers
     * run after the super constructor.
     */
    AssetManager am = getContext().getAssets();
    final Typeface my_font = Typeface.createFromAsset(am, "fonts/Raleway-Light.ttf");

    public UnPaidBidAdapter(Context context, int textViewResourceId,
                           ArrayList<UnPaidBidClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_item4, null);
        }
        UnPaidBidClass p = objects.get(position);

        if (p != null) {

            // View ids differ from what they show: status_name holds the client name, project_name
            // the project, date the completion date and time the pay due.
            TextView sl = (TextView) view.findViewById(R.id.sl_no);
            TextView hirer_name = (TextView) view.findViewById(R.id.status_name);
            TextView assignee_name = (TextView) view.findViewById(R.id.project_name);
            TextView dtAdded = (TextView) view.findViewById(R.id.date);
            TextView timeAdded = (TextView) view.findViewById(R.id.time);

            if (sl != null) {
                // getSlno returns a String, so this calls setText(CharSequence); an int here would
                // instead be read as a string resource id.
                sl.setText(p.getSlno());
            }

            if (hirer_name != null) {
                hirer_name.setText(" " + p.getClient_name());
            }
            if (assignee_name != null) {
                assignee_name.setText(" " + p.getProject_name());
            }

            if (dtAdded != null) {
                dtAdded.setText(" " + p.getWork_date_completed());
            }

            if (timeAdded != null) {
                timeAdded.setText(" " + p.getPay_due());
            }

        }
        return view;
    }
}
