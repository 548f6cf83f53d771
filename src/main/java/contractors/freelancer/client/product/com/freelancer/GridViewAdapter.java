package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of pictures: each cell loads one HirerImages url into its grid_item_image.
 */
public class GridViewAdapter extends ArrayAdapter<HirerImages> {
    private final int layoutResourceId;

    /**
     * The views of one cell, kept in its tag.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<HirerImages> images) {
        super(context, layoutResourceId, images);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        Picasso.with(AppController.getAppContext()).load(getItem(position).url).into(holder.imageView);
        return row;
    }
}
