/*
 * Fills grid rows by loading each item's skills string as an image through Picasso into the row's
 * image view. setGridData swaps the list that getCount and getView read and requests a redraw,
 * while getView reuses the holder tagged on recycled rows.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewWorksAdapter3 extends ArrayAdapter<ContractorImages> {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<ContractorImages> mGridData = new ArrayList<>();

    public GridViewWorksAdapter3(Context mContext, int layoutResourceId, ArrayList<ContractorImages> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<ContractorImages> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // The holder is GridViewAdapter's nested type, whose titleTextView and imageView fields
        // are assigned here, not the ViewHolder declared at the end of this class.
        GridViewAdapter.ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new GridViewAdapter.ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            row.setTag(holder);
        } else {
            // A recycled row must carry the holder that this method tagged on it when the row was
            // inflated.
            holder = (GridViewAdapter.ViewHolder) row.getTag();
        }

        ContractorImages item = mGridData.get(position);


        // The skills text is given to Picasso as the image path or URL and loads asynchronously;
        // targeting the same ImageView again for a recycled row replaces the earlier request.
        Picasso.with(mContext).load(item.getSkills()).into(holder.imageView);

        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
        RelativeLayout imageView;
    }
}
