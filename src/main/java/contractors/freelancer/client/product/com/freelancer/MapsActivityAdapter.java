/*
 * Fills each row of a list of user profiles with name, location, rating, travel time, distance and
 * two images. It also turns three button taps into calls on the hosting screen, passing that row's
 * user id. The constructor's context is cast to FeedListHolder when the adapter is created, so it
 * must implement that interface or construction fails with ClassCastException. Rows are recycled:
 * a passed-in view is reused, and its listeners and contents are set again for the new position.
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

 class MapsActivityAdapter extends ArrayAdapter<UserProfile> {
    private ArrayList<UserProfile> objects;
     /**
      * Field initializers run after the super constructor, so getContext() already returns the
      * constructor's context here.
      */
     FeedListHolder activity=(FeedListHolder) getContext();
     AssetManager assetManager=getContext().getAssets();
     final Typeface tvFont = Typeface.createFromAsset(assetManager,
             "fonts/Raleway-Light.ttf");

    public MapsActivityAdapter(Context context, int textViewResourceId, ArrayList<UserProfile> objects) {
        super(context, textViewResourceId, objects);
        // Keeps a reference to the same list handed to ArrayAdapter, so getView reads the
        // adapter's own items.
        this.objects = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates only when no recycled view is passed in; inflating with a null parent drops the
        // root's layout params from the XML.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_maps_list1, null);
        }

        Button mapOnClick_Map1=(Button)v.findViewById(R.id.map_click);
        // Listeners are replaced on every bind so a recycled view's buttons act on the current
        // position; the user id is turned to text and parsed, which throws on a non-numeric id.
        mapOnClick_Map1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int user_id1=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.mapOnButtonClick(user_id1);
            }
        });
        Button viewOnClick_Map1=(Button)v.findViewById(R.id.profile_click);
        viewOnClick_Map1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int user_id1=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.viewOnButtonClick(user_id1);
            }
        });

        Button hireOnClick_Map1=(Button)v.findViewById(R.id.hire_click);
        hireOnClick_Map1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int user_id1=Integer.parseInt(String.valueOf(objects.get(position).getUserId()));
                activity.hireOnButtonClick(user_id1);
            }
        });

        UserProfile o = objects.get(position);
        // Each view below is filled only if the row layout contains it.
        if (o != null) {
            TextView txtViewUserName = (TextView) v.findViewById(R.id.title);
            TextView txtViewDescription = (TextView) v.findViewById(R.id.snippet);
            TextView txtViewtime = (TextView) v.findViewById(R.id.min);
            TextView txtViewdistance = (TextView) v.findViewById(R.id.distance);

            RatingBar rb=(RatingBar)v.findViewById(R.id.ratingBar);
            ImageView apd=(ImageView)v.findViewById(R.id.background);
            CircleImageView cpic=(CircleImageView)v.findViewById(R.id.circleView);

            if (txtViewUserName != null) {
                txtViewUserName.setText(" "+o.getUserName());


            }

            if(rb!=null){
                double rating=o.getRating();
                rb.setRating((float) rating);
            }
            if(txtViewDescription!=null){

                txtViewDescription.setText(o.getLocation());
            }
            if(txtViewtime!=null){
                txtViewtime.setText(" "+o.getMin());
            }
            if(txtViewdistance!=null){
                txtViewdistance.setText(" "+ o.getDist());
            }
            if(apd!=null){
                // fit() scales the image to the view's measured size, so Picasso waits until the
                // view has been laid out before loading.
                Picasso.with(AppController.getAppContext()).load(o.cover_img).fit().into(apd);
            }
            if(cpic!=null){
                Picasso.with(AppController.getAppContext()).load(o.url).fit().into(cpic);
            }


        }
        return v;
    }
}
