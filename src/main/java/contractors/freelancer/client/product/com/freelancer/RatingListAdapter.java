/*
 * Binds each UserProfile in a list to a row of the rating1 layout. The row shows the name,
 * location, a network profile image loaded through the shared Volley ImageLoader, and a read-only
 * star value taken from the profile's value field. Tapping the row's "view" text passes that
 * profile's user id to the supplied listener. Rows are inflated once and then reused when the list
 * recycles a view.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

class RatingListAdapter extends ArrayAdapter<UserProfile> {

    private ArrayList<UserProfile> objects;
    /**
     * Holds the same list reference as objects, not a copy.
     */
    private ArrayList<UserProfile> dataSet;
    NetworkImageView circleView;
    RatingBar rating;
    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * adapter's context here.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    MyCustomClickListener18 myCustomClickListener18;


    public RatingListAdapter(Context context, int resource, ArrayList<UserProfile> objects, MyCustomClickListener18 listener) {
        super(context, resource, objects);
        this.objects = objects;
        this.dataSet = objects;
        myCustomClickListener18 = listener;

    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final View v;
        // A recycled row is reused as is, so every bound field below is set again for each
        // position.
        if (view == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.rating1, null);
        } else {
            v = view;
        }

        // When the entry is null the row keeps whatever a recycled view last showed.
        final UserProfile i = objects.get(position);

        if (i != null) {

            TextView name = (TextView) v.findViewById(R.id.nameTv);
            final TextView loc = (TextView) v.findViewById(R.id.locationTv);
            TextView viewTv = (TextView) v.findViewById(R.id.view);
            // These fields are overwritten on every bind, so after binding they refer to the most
            // recently bound row.
            circleView = (CircleImageView) v.findViewById(R.id.dp);
            rating = (RatingBar) v.findViewById(R.id.ratingBar);

            if (name != null) {
                name.setText(" " + i.getUserName());
            }
            if (loc != null) {
                loc.setText(" " + i.getLocation());
            }
            if(circleView!= null){
                circleView.setImageUrl(i.getImage(),imageLoader);
            }
            // This later setText replaces the one above, so the location is shown without the
            // leading space.
            if (loc != null) {
                loc.setText(String.valueOf(
                        i.getLocation()));
            }
            rating.setRating(i.value);

            // Captured per row so each click listener reports its own row's user and not the last
            // bound one.
            int userId=i.getUserId();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCustomClickListener18.onContractorProfileClicked(userId);

                }
            };
            viewTv.setOnClickListener(onClickListener);


        }
        return v;
    }


}
