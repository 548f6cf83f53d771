package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Navigation drawer rows: each shows the icon and the title of one ItemObject.
 */
public class CustomAdapter extends ArrayAdapter<ItemObject> {

    public CustomAdapter(Context context, List<ItemObject> items) {
        super(context, R.layout.custom_adapter, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.custom_adapter, parent, false);
        }
        ItemObject item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getImageId());
        ((TextView) row.findViewById(R.id.title)).setText(item.getName());
        return row;
    }
}
