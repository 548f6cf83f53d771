/*
 * Binds a list of UserProfile entries to list rows inflated from activity_maps_list1. Each row
 * shows name, location, rating, two numeric fields and a cover image. Its map, profile and hire
 * buttons pass the entry's user id back to the hosting FeedList2 activity, which the adapter
 * reaches by casting its own context.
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

class MapsActivityAdapter2 extends ArrayAdapter<UserProfile> {
    /**
     * Same list that is passed to the superclass; the click listeners read from it at click time,
     * not at bind time.
     */
    private ArrayList<UserProfile> objects;
    /**
     * Field initializers run after super() has stored the context, so getContext() returns the
     * constructor's context here. That context must be a FeedList2, or construction fails with
     * ClassCastException.
     */
    FeedList2 activity = (FeedList2) getContext();
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,
            "fonts/Raleway-Light.ttf");

    public MapsActivityAdapter2(Context context, int textViewResourceId, ArrayList<UserProfile> objects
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
            // Inflation happens only when no recycled row is given; a reused row has its listeners
            // and fields overwritten below.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
             v = inflater.inflate(R.layout.activity_maps_list1, null);

        }
        // setOnClickListener replaces any listener left on a reused row, so each button targets
        // the position this view was last bound to.
        Button map_button = (Button) v.findViewById(R.id.map_click);
        map_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id goes through its string form and back, e.g. 42 becomes "42" and then 42.
                // A value that is not a decimal int throws NumberFormatException on click.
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

        // Fields are filled only for a non-null element; with a null one the row is returned as
        // inflated or as last bound.
        if (profileItem != null) {

            TextView title_name = (TextView) v.findViewById(R.id.title);
            TextView tt2 = (TextView) v.findViewById(R.id.snippet);
            TextView tt3 = (TextView) v.findViewById(R.id.min);
            TextView tt4 = (TextView) v.findViewById(R.id.distance);
            RatingBar titlebar = (RatingBar)v.findViewById(R.id.ratingBar);
            ImageView background_image = (ImageView)v.findViewById(R.id.background);

            if( title_name != null){
                title_name.setText(" " +profileItem.getUserName());
            }

            if (titlebar != null) {
                titlebar.setRating((float) (profileItem.getRating()));
            }
            if (tt2 != null) {
                tt2.setText(profileItem.getLocation());
            }
            if (tt3 != null) {
                // Prefixed with a space, so a value of 5 shows as " 5".
                tt3.setText(" "+profileItem.getMin());
            }
            if (tt4 != null) {
                tt4.setText(" "+profileItem.getDist());
            }

            if (background_image!= null){
                // Picasso loads the cover image asynchronously into the row's ImageView, using the
                // application context rather than the adapter's context.
                Picasso.with(AppController.getAppContext()).load(profileItem.cover_img).into(background_image);
                }
        }


        return v;
    }
}
