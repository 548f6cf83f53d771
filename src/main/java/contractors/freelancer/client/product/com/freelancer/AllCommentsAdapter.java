/*
 * List adapter that turns each comment entry into a list_item53 row showing its text, date and a
 * profile image loaded through the app's shared Volley ImageLoader.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AllCommentsAdapter extends ArrayAdapter<AllCommentsClass> {
    MyCustomClickListener10 listener;
    private ArrayList<AllCommentsClass> objects;
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the passed context here; the font is loaded once per adapter and shared by all rows.
     */
    AssetManager assetManager = getContext().getAssets();
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public AllCommentsAdapter(Context context, int textViewResourceId,
                        ArrayList<AllCommentsClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused as is; only a null convertView inflates a new layout.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item53, null);

        }

        AllCommentsClass all_comments_info = objects.get(position);

        // A null entry skips all updates, so a recycled row keeps the previous row's text and
        // image.
        if (all_comments_info != null) {
            TextView distance = v.findViewById(R.id.comment_show);
            TextView location = v.findViewById(R.id.date);
            NetworkImageView image = v.findViewById(R.id.profile_image);

            // Each view is null-checked, so a layout lacking one of these ids still fills the
            // others.
            if (distance != null) {
                distance.setText(" " + all_comments_info.getComment());

                distance.setTypeface(tvFont);
            }



            if (location != null) {
                location.setText(all_comments_info.getDate());

                location.setTypeface(tvFont);
            }

            if (image != null) {
                image.setImageUrl(all_comments_info.getUrl(), imageLoader);

            }
        }

        return v;

    }     //getView ends
}
