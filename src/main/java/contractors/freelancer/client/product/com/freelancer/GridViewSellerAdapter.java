/*
 * Fills grid cells with the network image of each SellerImages item. getView reuses a recycled
 * cell or inflates grid_item_layout2, then has its NetworkImageView load the item's URL through
 * the app-wide Volley ImageLoader, which fetches the bitmap without blocking the main thread.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

class GridViewSellerAdapter extends ArrayAdapter<SellerImages> {
    private ArrayList<SellerImages> objects;
    JobsApplierFeed activity =new JobsApplierFeed();
    /**
     * Field initializers run after the super constructor has stored the context, so getContext()
     * is usable here.
     */
    AssetManager assetManager = getContext().getAssets();
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Typeface.createFromAsset throws if this font file is missing from assets, which would fail
     * the adapter's construction.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");

    public GridViewSellerAdapter(Context context, int textViewResourceId,
                                 ArrayList<SellerImages> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.grid_item_layout2, null);

        }
        SellerImages o = objects.get(position);
        // A null item leaves the cell untouched, so a recycled cell keeps the image it showed
        // before.
        if (o != null) {
            NetworkImageView thumbNail = (NetworkImageView) v.findViewById(R.id.grid_item_image1);
            if(thumbNail!=null){
                thumbNail.setImageUrl(o.getUrl(),imageLoader);
            }

        }

        return v;
    }

}
