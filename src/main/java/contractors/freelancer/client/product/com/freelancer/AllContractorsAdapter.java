/*
 * List adapter for contractor profiles that fills each row with name, rating, location, two
 * numeric fields and cover and profile pictures loaded by Picasso. Its three row buttons pass the
 * row's user id to the hosting activity through FeedListHolder's map, view and hire methods, so
 * the adapter holds no click logic of its own.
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

public class AllContractorsAdapter extends ArrayAdapter<UserProfile> {
    private ArrayList<UserProfile> objects;
    FeedListHolder activity;
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    public AllContractorsAdapter(Context context, int allContractors, ArrayList<UserProfile> objects) {
        super(context, allContractors, objects);
        this.objects = objects;
        // The context must be a FeedListHolder activity; any other context makes this cast throw
        // ClassCastException at construction.
        this.activity = (FeedListHolder) getContext();

    }
    //getView() method is called for each item of the ListView
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_maps_list1, null);

        }

        // These buttons are used without null checks, so activity_maps_list1 must contain all
        // three ids. A new listener is set on every getView call, replacing the one left on a
        // recycled row.
        Button map_click =  v.findViewById(R.id.map_click);
        map_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is fixed when the row is bound, and the list is read at click time;
                // String.valueOf then parseInt accepts an int or a numeric String, so 42 or "42"
                // both give 42.
                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.mapOnButtonClick(user_id);
            }

        });

        Button profile_click = v.findViewById(R.id.profile_click);
        profile_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.viewOnButtonClick(user_id);
            }

        });

        Button hire_click = v.findViewById(R.id.hire_click);
        hire_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int user_id = Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.hireOnButtonClick(user_id);
            }

        });

        UserProfile projects = objects.get(position);

        if (projects != null) {
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView desc = (TextView) v.findViewById(R.id.snippet);
            TextView dist = (TextView) v.findViewById(R.id.min);
            TextView minutes = (TextView) v.findViewById(R.id.distance);
            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            ImageView imageView = (ImageView) v.findViewById(R.id.background);
            CircleImageView profileView = (CircleImageView) v.findViewById(R.id.circleView);


            if (title != null) {
                title.setText(" " + projects.getUserName());
            }
            if (ratingBar != null) {
                // setRating takes a float, hence the cast.
                ratingBar.setRating((float) projects.getRating());
            }
            if (desc != null) {
                desc.setText(projects.getLocation());

            }
            if (dist != null) {
                dist.setText(" " + projects.getMin());

            }
            if (minutes != null) {
                minutes.setText(" " + projects.getDist());

            }

            // Loading a bundled drawable when cover_img is null or empty, instead of skipping the
            // load, replaces the picture a recycled row still shows.
            if (imageView != null && projects.cover_img != null && !projects.cover_img.isEmpty()) {
                // fit() makes Picasso resize the image to the ImageView's measured size.
                Picasso.with(AppController.getAppContext()).load(projects.cover_img).fit().into(imageView);
            }else if (imageView != null) {
                Picasso.with(AppController.getAppContext()).load(R.drawable.login_background).fit().into(imageView);
            }

            // Same rule for the avatar: url when non-empty, else the profile drawable.
            if (profileView != null && projects.url != null && !projects.url.isEmpty()) {
                Picasso.with(AppController.getAppContext()).load(projects.url).fit().into(profileView);
            }else if (profileView != null) {
                Picasso.with(AppController.getAppContext()).load(R.drawable.profile).fit().into(profileView);
            }
        }

        return v;

    }     //getView ends


}
