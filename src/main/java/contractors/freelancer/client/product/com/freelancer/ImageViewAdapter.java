/*
 * ArrayAdapter that shows each Image in the list_gallery layout. Its URL is loaded into a
 * NetworkImageView through the app-wide Volley ImageLoader, and views handed back by the list are
 * reused rather than inflated again.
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

class ImageViewAdapter extends ArrayAdapter<Image> {

    /**
     * Field initializers run after super(...) returns, so getContext() already gives the context
     * passed to the constructor.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont =Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView circleView;

    /**
     * objects and dataSet both refer to the list passed in, which the superclass also holds, so
     * changes to it show in all three.
     */
    private ArrayList<Image> objects;
    private ArrayList<Image> dataSet;
    public ImageViewAdapter(Context context, int textViewResourceId,
                            ArrayList<Image> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.dataSet = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A new row is inflated only when the grid has no recycled view to pass in.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_gallery, null);
        }
        final Image i = objects.get(position);
        if (i != null) {
            // The field is overwritten on each call, so it holds the view bound most recently.
            circleView = (NetworkImageView) v.findViewById(R.id.imageView);

            if(circleView!=null)
            {
                // On a recycled view, setting a new URL replaces the NetworkImageView's earlier
                // request, so a row does not keep showing the picture of the item it held before.
                circleView.setImageUrl((i.getUrl()), imageLoader);
            }




        }


        return v;

    }
}
