/*
 * Builds each row of a list of nearby contractor profiles from UserProfile entries, showing name,
 * location, two numeric fields, a star rating, a cover image and a round profile picture. Its
 * three buttons forward the row's user id to the map, view and hire handlers of the hosting
 * FindPlacesAndNearBy activity, which must be the context the adapter is created with. Images are
 * loaded through Picasso, with bundled drawables used when an entry has no usable image address.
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

public class AllNearByContractorsAdapter extends ArrayAdapter<UserProfile>{
    private ArrayList<UserProfile> objects;
    /**
     * Cast during construction, so creating the adapter with any other kind of context throws
     * ClassCastException before the constructor body runs.
     */
    FindPlacesAndNearBy activity=(FindPlacesAndNearBy)getContext();
    AssetManager assetManager=getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");



    public AllNearByContractorsAdapter(Context context, int textViewResourceId,
                                       ArrayList<UserProfile> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_maps_list1, null);
        }

        Button map_button = (Button) v.findViewById(R.id.map_click);
        // Rebound on every call so a recycled row acts on its current position; the user id is
        // converted to an int through its text form before reaching the activity.
        map_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int user_id=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.mapOnButtonClick(user_id);
            }
        });
        Button view_button = (Button) v.findViewById(R.id.profile_click);
        view_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int user_id=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.viewOnButtonClick( user_id);
            }
        });
        Button hire_button = (Button) v.findViewById(R.id.hire_click);
        hire_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int user_id=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.hireOnButtonClick(user_id);
            }
        });

        UserProfile p = objects.get(position);

        if (p != null) {

            TextView tt = (TextView) v.findViewById(R.id.title);
            TextView tt1 = (TextView) v.findViewById(R.id.snippet);
            TextView min_View = (TextView) v.findViewById(R.id.min);
            TextView dist_View = (TextView) v.findViewById(R.id.distance);
            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            ImageView image = (ImageView) v.findViewById(R.id.background);
            CircleImageView image1 = (CircleImageView) v.findViewById(R.id.circleView);

            if (tt != null) {

                tt.setText(" " + p.getUserName());
            }
            if(ratingBar!=null){
                // The profile rating is cast to float, the type RatingBar.setRating takes.
                ratingBar.setRating((float)p.getRating());
            }
            if(tt1 != null)
            {
                tt1.setText(p.getLocation());
            }
            if(min_View != null)
            {
                min_View.setText(" " + p.getMin());
            }
            if(dist_View != null){
                dist_View.setText(" " + p.getDist());
            }
            // A null, empty or whitespace-only cover address falls back to the bundled background
            // drawable, so a recycled image view is given a new image either way; fit() scales the
            // image to the view's measured size.
            if (image != null && p.cover_img != null && !p.cover_img.trim().isEmpty()) {
                Picasso.with(AppController.getAppContext())
                        .load(p.cover_img)
                        .fit()
                        .into(image);

            }else if (image != null){
                Picasso.with(AppController.getAppContext())
                        .load(R.drawable.login_background)
                        .fit()
                        .into(image);
            }

            // Same rule for the round profile picture: a blank or missing url loads the default
            // profile drawable instead.
            if(image1!=null && p.url != null && !p.url.trim().isEmpty())
            {
                Picasso.with(AppController.getAppContext())
                        .load(p.url)
                        .fit()
                        .into(image1);
            }else if(image1!=null){
                Picasso.with(AppController.getAppContext())
                        .load(R.drawable.profile)
                        .fit()
                        .into(image1);
            }





        }

        return v;

    }
}
