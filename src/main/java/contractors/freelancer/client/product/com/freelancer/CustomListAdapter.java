package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu rows: row i shows itemname[i] with its icon imgid[i] and the line desc[i] below it.
 */
public class CustomListAdapter extends ArrayAdapter<String> {
    private final String[] itemname;
    private final Integer[] imgid;
    private final String[] desc;

    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid, String[] desc) {
        super(context, R.layout.custom_list_adapter, itemname);
        this.itemname = itemname;
        this.imgid = imgid;
        this.desc = desc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.custom_list_adapter, parent, false);
        }
        ((TextView) row.findViewById(R.id.item)).setText(itemname[position]);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(imgid[position]);
        ((TextView) row.findViewById(R.id.textView1)).setText(desc[position]);
        return row;
    }
}
