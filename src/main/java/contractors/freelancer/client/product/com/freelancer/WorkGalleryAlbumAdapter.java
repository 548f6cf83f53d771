package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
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
 * Adapter that shows {@link AlbumCover} items in a grid,
 * each with its name and cover image.
 */
class WorkGalleryAlbumAdapter extends ArrayAdapter<AlbumCover> {
    // ArrayList of AlbumCover objects.
    private ArrayList<AlbumCover> mGridData = new ArrayList<>();

    private int layoutResourceId;
    private Context mContext;

    /**
     * View holder for a grid item.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }

    /**
     * Constructor for WorkGalleryAlbumAdapter
     *
     * @param mContext is the context.
     * @param layoutResourceId is the layout resource id.
     * @param mData is the ArrayList of {@link AlbumCover}
     */
    public WorkGalleryAlbumAdapter(Context mContext, int layoutResourceId, ArrayList<AlbumCover> mData) {
        super(mContext, layoutResourceId, mData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        // getCount and getView read this field.
        this.mGridData = mData;
    }

    /**
     * Resets the layout.
     *
     * @param mGridData ArrayList of {@link AlbumCover}
     */
    public void setGridData(ArrayList<AlbumCover> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }



    /**
     * Initializes the views. The cover URL is displayed using the
     * Picasso library.
     *
     * @param position Position of the AlbumCover object in the ArrayList of mGridData
     * @param convertView The view for the AlbumCover object
     * @param parent The parent ViewGroup of the view
     * @return the view for the item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The cast requires the adapter to be built with an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.gallery_text);
            holder.imageView = (ImageView) row.findViewById(R.id.gallery_img);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Shows the album cover, or a default image when it has no URL.
        AlbumCover item = mGridData.get(position);

        if (item != null) {
            holder.titleTextView.setText(item.album_name);
            // url must not be null. Only an empty string selects the default image.
            if (!item.url.isEmpty()) {
                // Picasso gets the application context, so loads are not tied to this Activity.
                // fit() waits for the ImageView to be measured and resizes to it. A new into() on
                // a recycled ImageView cancels that view's earlier request.
                Picasso.with(AppController.getAppContext()).load(item.url).fit().into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.login_background);
            }
        }

        return row;
    }



}
