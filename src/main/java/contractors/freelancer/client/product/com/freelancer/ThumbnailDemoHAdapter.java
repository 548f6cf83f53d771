/*
 * Binds ContractorImages entries to grid cells inflated from a caller-given layout. Each cell
 * shows the item's title and a drawable built from the item's url. Cells use the view-holder
 * pattern: the first bind inflates a cell and caches its title and image views in the row's tag,
 * and later binds of a recycled cell reuse them. mGridData is the caller's list held by reference,
 * and getCount reads this field.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class ThumbnailDemoHAdapter extends ArrayAdapter<ContractorImages> {
    private Context mContext;

    private int layoutResourceId;

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<ContractorImages> mGridData = new ArrayList<ContractorImages>();

    public ThumbnailDemoHAdapter(Context mContext, int layoutResourceId, ArrayList<ContractorImages> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<ContractorImages> mGridData) {
        // Only this field is replaced. ArrayAdapter keeps the list given to the constructor, so
        // methods it implements itself, such as getItem, keep reading that list.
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
        GridViewWorksAdapter2.ViewHolder holder = null;

        if (row == null) {
            // This cast requires the constructor's Context to be an Activity; ThumbnailDemoH
            // passes itself.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new GridViewWorksAdapter2.ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.gallery_text);
            holder.imageView = (ImageView) row.findViewById(R.id.gallery_img);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            row.setTag(holder);

        } else {
            holder = (GridViewWorksAdapter2.ViewHolder) row.getTag();
        }

        ContractorImages item = mGridData.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed last.
        if (item != null) {

            holder.titleTextView.setText(item.getTitle());

            // This BitmapDrawable constructor decodes the given string as a local file path.
            BitmapDrawable background_items = new BitmapDrawable(item.getUrl());

            holder.imageView.setBackgroundDrawable(background_items);

        }
        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
        RelativeLayout imageView;
    }
}
