package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of categories: cell i shows web[i] with imageId[i]. The filter keeps the cells whose title
 * contains the query, ignoring case.
 */
public class CustomGrid extends BaseAdapter implements Filterable {
    private final Context mContext;
    private final String[] web;
    private final int[] imageId;
    /** Indexes into web and imageId of the cells shown, all of them until a filter runs. */
    private ArrayList<Integer> shown = new ArrayList<>();

    public CustomGrid(Context context, String[] web, int[] imageId) {
        mContext = context;
        this.web = web;
        this.imageId = imageId;
        for (int i = 0; i < web.length; i++) {
            shown.add(i);
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return web[shown.get(position)];
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.custom_grid, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(web[shown.get(position)]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[shown.get(position)]);
        return grid;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<Integer> matches = new ArrayList<>();
                for (int i = 0; i < web.length; i++) {
                    if (web[i].toLowerCase().contains(query)) {
                        matches.add(i);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (ArrayList<Integer>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
