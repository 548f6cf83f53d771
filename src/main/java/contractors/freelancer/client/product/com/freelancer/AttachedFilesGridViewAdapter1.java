/*
 * Shows one image cell per HirerImages entry: getView reuses or inflates a grid_item_layout12 cell
 * and has Picasso load the entry's url into its imageView. The constructor passes the list to
 * ArrayAdapter and also keeps it in objects, so the count the grid asks for and the entries
 * getView reads come from the same list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class AttachedFilesGridViewAdapter1 extends ArrayAdapter<HirerImages> {

      /**
       * Field initializers run after the ArrayAdapter constructor has stored the context, so
       * getContext() is already usable here.
       */
      AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private ArrayList<HirerImages> objects;
    private MyCustomClickListener14 mMyClickListener1;

    AllPublishedProjectsActivity app;

    public AttachedFilesGridViewAdapter1( Context context, @LayoutRes int resource,
                                          @SuppressLint("UnknownNullness") ArrayList<HirerImages> objects ) {
        super(context, resource, objects);
        this.objects = objects;
        this.mMyClickListener1 = mMyClickListener1;
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        // A recycled cell is reused as is; grid_item_layout12 is inflated only when the grid has
        // none to offer.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.grid_item_layout12, null);
        }



        // A null entry skips binding, so a recycled cell keeps the image it showed before.
        HirerImages apc = objects.get(position);
        if (apc != null) {

            ImageView iv = v.findViewById(R.id.imageView);

            if (iv != null) {
                // Picasso fetches in the background and sets the image when it arrives, after
                // getView has returned.
                Picasso.with(AppController.getAppContext())
                        .load(apc.url)
                        .into(iv);

            }

        }


        return v;
    }

}
