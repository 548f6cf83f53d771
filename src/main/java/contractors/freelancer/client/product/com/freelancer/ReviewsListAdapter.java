/*
 * Turns AverageRatingClass entries into review rows, each with an avatar loaded from a URL, a name
 * and a comment. getView reuses a recycled row when it gets one and otherwise inflates
 * list_item_reviews. It then fills the row from the entry at that position, loading the avatar
 * through the shared Volley image loader.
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

import java.util.ArrayList;

public class ReviewsListAdapter extends ArrayAdapter<AverageRatingClass> {

    private ArrayList<AverageRatingClass> objects;
    MyCustomClickListener10 listener;
    private boolean expand;

    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the context passed in.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private boolean expandable = true;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public ReviewsListAdapter(Context context, int textViewResourceId, ArrayList<AverageRatingClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener=listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.list_item_reviews, null);
        }

        // Read from the list given to the constructor, which is the same list that ArrayAdapter
        // holds.
        AverageRatingClass i = objects.get(position);

        // A null entry leaves the row as it was inflated or last recycled, with no field reset.
        if (i != null) {
            TextView reviews,name;
            CircleImageView circle;
            circle = (CircleImageView) v.findViewById(R.id.circleView);
            name = (TextView) v.findViewById(R.id.name);
            reviews = (TextView) v.findViewById(R.id.review);

            circle.setImageUrl(i.getUrl(), imageLoader);
            name.setText(i.getName());
                reviews.setText(i.getComment());

        }

        return  v;

    }

}
