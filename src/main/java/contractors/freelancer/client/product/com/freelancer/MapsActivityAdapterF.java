/*
 * Binds UserProfile entries to rows inflated from activity_maps_list1, showing name, location,
 * rating, two numeric fields, a cover image and a circular avatar. The map, profile and hire
 * buttons pass the entry's user id to the FeedListHolder activity obtained by casting the
 * adapter's context. Both images are fetched by Picasso and scaled to fit their views.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class MapsActivityAdapterF extends ArrayAdapter<UserProfile> {
    /**
     * Kept alongside the superclass copy; listeners look up the clicked entry here when the click
     * happens, so a changed list yields the entry now at that position.
     */
    private ArrayList<UserProfile> objects;
    /**
     * The cast runs during construction, after super() stores the context; a context other than a
     * FeedListHolder throws ClassCastException there.
     */
    FeedListHolder activity = (FeedListHolder) getContext();
    AssetManager assetManager = getContext().getAssets();
    /**
     * Font is loaded from the app's assets when the adapter is constructed; a missing asset file
     * makes Typeface.createFromAsset throw.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager,
            "fonts/Raleway-Light.ttf");

    public MapsActivityAdapterF(Context context, int textViewResourceId, ArrayList<UserProfile> objects
    ) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
// assign the view we are converting to a local variable
        View v = convertView;

// first check to see if the view is null. if so, we have to inflate it.
// to inflate it basically means to render, or show, the view.
        if (v == null) {
            // Inflation happens only when no recycled row is given; a reused row is rebound
            // completely below.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
             v = inflater.inflate(R.layout.activity_maps_list1, null);

        }
        // Each call sets fresh listeners, replacing those left on a reused row, so clicks follow
        // the position this view was last bound to.
        Button map_button = (Button) v.findViewById(R.id.map_click);
        map_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getUserId() is turned into a string and parsed, e.g. 42 gives "42" and then 42;
                // anything not a decimal int throws NumberFormatException when clicked.
                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.mapOnButtonClick(user_id);

            }

        });
        Button profile_button = (Button) v.findViewById(R.id.profile_click);
        profile_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.viewOnButtonClick(user_id);
            }
        });
        Button hire_button = (Button) v.findViewById(R.id.hire_click);
        hire_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.hireOnButtonClick(user_id);
            }
        });



// Now, we need to grab all of the ui elements within the ui template that
// we have
        UserProfile profileItem = objects.get(position);

        // A null element leaves the text and image fields as they were, either freshly inflated or
        // last bound.
        if (profileItem != null) {

            TextView title_name = (TextView) v.findViewById(R.id.title);
            TextView tt2 = (TextView) v.findViewById(R.id.snippet);
            TextView tt3 = (TextView) v.findViewById(R.id.min);
            TextView tt4 = (TextView) v.findViewById(R.id.distance);
            RatingBar titlebar = (RatingBar)v.findViewById(R.id.ratingBar);
            ImageView background_image = (ImageView)v.findViewById(R.id.background);
            CircleImageView circleView = (CircleImageView)v.findViewById(R.id.circleView);

            if( title_name != null){
                title_name.setText(" " +profileItem.getUserName());
            }

            if (titlebar != null) {
                titlebar.setRating((float) (profileItem.getRating()));
            }
            if (tt2 != null) {
                tt2.setText(profileItem.getLocation());
            }
            // Both numeric fields get a leading space, e.g. 5 shows as " 5".
            if (tt3 != null) {
                tt3.setText(" "+profileItem.getMin());
            }
            if (tt4 != null) {
                tt4.setText(" "+profileItem.getDist());
            }

            if (background_image!= null){
                // fit() defers the load until the ImageView has been measured, then resizes the
                // image to its bounds. Picasso.with here uses the application context.
                Picasso.with(AppController.getAppContext())
                        .load(profileItem.cover_img)
                        .fit()
                        .into(background_image);
            }
            if(circleView != null){
                // The avatar comes from profileItem.url, separate from the cover_img used for the
                // background.
                Picasso.with(AppController.getAppContext())
                        .load(profileItem.url)
                        .fit()
                        .into(circleView);
            }

        }


        return v;
    }
}
