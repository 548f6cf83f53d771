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

class WorkGalleryReviewsAdapter1 extends ArrayAdapter<AverageRatingClass> {
    private ArrayList<AverageRatingClass> objects;
    /**
     * Runs after the superclass constructor, so getContext() is usable. One Typeface is shared by
     * all rows.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,
            "fonts/Raleway-Light.ttf");

    public WorkGalleryReviewsAdapter1(Context context, int textViewResourceId,
                                     ArrayList<AverageRatingClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // assign the view we are converting to a local variable
        View v = convertView;

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (v==null){

            // Inflated only when the grid has no row to recycle, so the views below are looked up
            // again on every bind.
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_reviews, null);
        }

        // lets get the current item we can use it in a type safe manner
        AverageRatingClass arc = objects.get(position);
        if (arc != null) {
            // now we have the view inflated. we need to set the text and image
            // views

            CircleImageView imageView = (CircleImageView) v.findViewById(R.id.circleView);
            TextView name = (TextView) v.findViewById(R.id.name);
            TextView review = (TextView) v.findViewById(R.id.review);

            // into() on a recycled ImageView cancels any request still pending for that view, so a
            // late image from an earlier row does not land here.
            Picasso.with(getContext())
                    .load(arc.getUrl())
                    .fit()
                    .into(imageView);

            // The null checks let a layout without these ids still bind without throwing.
            if (name != null){
                name.setText(arc.getName());
                name.setTypeface(tvFont);
            }

            if (review != null){
                // Only the comment gets a leading space; the name is shown as is.
                review.setText(" " + arc.getComment());
                review.setTypeface(tvFont);
            }

        }

        return v;
    }
}
