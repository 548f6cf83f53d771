/*
 * Builds one list row per AverageRatingClass, showing a round picture, the reviewer's name and the
 * comment. getView inflates list_item_reviews anew for every position and does not use
 * convertView. It loads the picture with Picasso from the item's url, or a guest drawable when the
 * url is null or empty. It sets both texts in a Raleway Light font loaded from assets when the
 * adapter is built.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WorkGalleryReviewsAdapter extends ArrayAdapter<AverageRatingClass> {
    private ArrayList<AverageRatingClass> objects;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * passed context here. The font file must exist in assets, or createFromAsset throws and the
     * adapter cannot be built.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,
            "fonts/Raleway-Light.ttf");
    Context context;

    public WorkGalleryReviewsAdapter(Context context, int textViewResourceId,
                                     ArrayList<AverageRatingClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // a new view is inflated for every row
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.list_item_reviews, null);

        CircleImageView imageView = (CircleImageView) v.findViewById(R.id.circleView);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView review = (TextView) v.findViewById(R.id.review);

        // lets get the current item we can use it in a type safe manner
        AverageRatingClass review_award = objects.get(position);
        // A null item leaves the freshly inflated row with the layout's default texts and image.
        if (review_award != null) {
            // now we have the view inflated. we need to set the text and image
            // views
            if (imageView != null && review_award.url != null && !review_award.url.isEmpty()) {
                Picasso.with(AppController.getAppContext())
                        .load(review_award.url).fit()
                        .into(imageView);
            } else if (imageView != null) {
                Picasso.with(AppController.getAppContext())
                        .load(R.drawable.profile_pic_guest).fit()
                        .into(imageView);
            }
            // A leading space is prepended to the name, and a null user_name shows as " null"
            // through string concatenation.
            name.setText(" " + review_award.user_name);
            name.setTypeface(tvFont);

            review.setText(" " + review_award.comment);
            review.setTypeface(tvFont);

        }

        return v;
    }
}
