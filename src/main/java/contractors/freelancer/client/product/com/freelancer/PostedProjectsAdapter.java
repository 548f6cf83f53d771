/*
 * Binds each posted project to a row view, fills its text fields in the Raleway Light font, picks
 * a background image from the project's post type and chooses which price field to show. Row
 * clicks go to the listener given at construction. The location view sends the project id as an
 * int to onShowMapClicked. The estimate view sends the whole row object to
 * onSendEstimationClicked. Rows are read by position from the same list that was handed to
 * ArrayAdapter, so the content of that list at draw time decides what each row shows.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class PostedProjectsAdapter extends ArrayAdapter<AllPostedProjectsClass> {

    /**
     * This is the same list object passed to super; getView indexes it directly with the position
     * it is asked to draw, so that position must lie within the list's size.
     */
    private ArrayList<AllPostedProjectsClass> objects;

    /**
     * Field initializers run after the super constructor returns, so getContext() already yields
     * the context passed in, and the asset manager and typeface are created once per adapter
     * instead of once per row.
     */
    AssetManager assetManager = getContext().getAssets();
    /**
     * This one typeface is shared by every text view and button label the adapter fills.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");
    /**
     * The click handlers call this listener directly with no null check, so it must be non-null
     * whenever a row can be tapped.
     */
    MyCustomClickListener10 listener;

    public PostedProjectsAdapter(Context context, int textViewResourceId,
                                 ArrayList<AllPostedProjectsClass> objects , MyCustomClickListener10 listener) {
        // ArrayAdapter takes the list and row resource id, but the overridden getView always
        // inflates list_item8 whatever textViewResourceId is.
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;

    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused when the list supplies one, and a new one is inflated only when
        // convertView is null; because rows are reused, every listener, text and visibility below
        // is set again on each call.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters on the root of list_item8
            // are not resolved against the list.
            v = vi.inflate(R.layout.list_item8, null);
        }


        TextView mLocationButton = (TextView)v.findViewById(R.id.m_location);
        // A fresh listener is attached on every call and captures the final position, so a
        // recycled row always reports the item it currently shows.
        mLocationButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The project id is turned into its string form and parsed back, for example an id
                // of 42 becomes "42" and then 42; text that is not a whole number would throw
                // NumberFormatException inside the click.
                listener.onShowMapClicked(Integer.parseInt(String.valueOf(objects.get(position).getProjectId())));

            }
        });

        TextView edit_budget= (TextView)v.findViewById(R.id.send_estimate_button);

        // This handler passes the whole AllPostedProjectsClass, not just its id, so the listener
        // can read any field of the tapped row.
        edit_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int cces = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                AllPostedProjectsClass appc =objects.get(position);
                listener.onSendEstimationClicked(appc);



            }
        });



        // Row data is bound only when the item at this position is non-null, but the two click
        // listeners above are attached either way.
        AllPostedProjectsClass p = objects.get(position);
        if (p != null) {
            TextView tvNo = (TextView) v.findViewById(R.id.sl_no);
            TextView title = (TextView) v.findViewById(R.id.project_name);
            TextView status = (TextView) v.findViewById(R.id.status_name);
            TextView bid = (TextView) v.findViewById(R.id.bids_count);
            TextView days = (TextView) v.findViewById(R.id.days_count);
            TextView ih = (TextView) v.findViewById(R.id.ih_name);
            TextView ihh = (TextView) v.findViewById(R.id.ihh_name);
            TextView description = (TextView) v.findViewById(R.id.project_description);
            TextView posted_date = (TextView) v.findViewById(R.id.posted_date);
            // The background of this container shows the category image chosen from the post type.
            RelativeLayout typeImage=(RelativeLayout)v.findViewById(R.id.drawable_image);
            Button placeABid=(Button)v.findViewById(R.id.place_a_bid_button) ;
            // the post type selects the background image
            String post_type = p.getPost_type();

            // Each category is tested by its own independent if, using exact, case-sensitive text.
            // A type that matches none of them sets no background, so a recycled row keeps the
            // image its earlier item had.
            if(post_type.equals("Electrical")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable with the same drawable; every category branch below
                    // repeats this split.
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electrician));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.electrician));
                }
            }
            if(post_type.equals("Plumbing")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.plumber));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.plumber));
                }
            }
            if(post_type.equals("Roofing")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roofing));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.roofing));
                }
            }
            if(post_type.equals("Painting")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.paintinf));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.paintinf));
                }
            }
            if(post_type.equals("Cleaning")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cleaning));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.cleaning));
                }
            }
            if(post_type.equals("Towing")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.towing));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.towing));
                }
            }
            if(post_type.equals("Medical")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medicines));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.medicines));
                }
            }
            if(post_type.equals("Electrical")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electrician));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.electrician));
                }
            }
            if(post_type.equals("Flowers")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.flowers));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.flowers));
                }
            }

            if(post_type.equals("Mechanics")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mechanics));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.mechanics));
                }
            }
            if(post_type.equals("Computer Repair")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.computer));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.computer));
                }
            }
            if(post_type.equals("Phone Repair")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.phone));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.phone));
                }
            }
            if(post_type.equals("Financial Adviser")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.finance));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.finance));
                }
            }
            if(post_type.equals("Travel Agent")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.travel));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.travel));
                }
            }
            if(post_type.equals("Art")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.art));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.art));
                }
            }
            if(post_type.equals("Baby Services")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.baby));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.baby));
                }
            }
            if(post_type.equals("Sports Trainer")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sports));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.sports));
                }
            }
            if(post_type.equals("Taxi")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cab));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.cab));
                }
            }
            if(post_type.equals("House Maintenance")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_m));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.house_m));
                }
            }
            // The Other type gets the grocery store icon instead of a category-specific image.
            if(post_type.equals("Other")){
                //image
                if (Build.VERSION.SDK_INT < 16) {
                    typeImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
                } else {
                    typeImage.setBackground(getContext().getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
                }
            }
            // Each text field is filled only if that view exists in the inflated layout, and each
            // one gets the shared typeface.
            if (tvNo != null) {
                tvNo.setText(String.valueOf(p.getSlNo()));
                tvNo.setTypeface(tvFont);
            }
            if (title != null) {
                // Title, description, bids, days, custom amount and hourly rate get a leading
                // space; for example a title of Fix sink shows as " Fix sink".
                title.setText(" "+p.getProjectTitle());
                title.setTypeface(tvFont);
            }
            if (description != null) {
                description.setText(" "+p.getDescription());
                description.setTypeface(tvFont);
            }
            if (status != null) {
                // By default the status view shows the budget range; the custom price checks below
                // may hide it.
                status.setText(String.valueOf(p.getBudgetRange()));
                status.setTypeface(tvFont);

            }
            //custom_input
            status.setVisibility(View.VISIBLE);
            // Visibility is reset on every call to the default of budget range shown and both
            // custom fields hidden, because the row may be recycled from an item that showed a
            // custom price.
            ih.setVisibility(View.GONE);
            ihh.setVisibility(View.GONE);
            // A positive fixed custom amount replaces the budget range, for example custom_input
            // 50 shows " 50" in ih; zero or a negative value keeps the budget range.
            if (p.getCustom_input() > 0) {
                status.setVisibility(View.GONE);
                ih.setVisibility(View.VISIBLE);

                if (ih != null) {
                    ih.setText(" "+String.valueOf(p.getCustom_input()));
                    ih.setTypeface(tvFont);

                }
            }
            // This check runs after the fixed amount, so a positive hourly rate wins when both are
            // set. With custom_input 50 and custom_input_hour 20, only ihh is visible and it reads
            // " 20per Hour", with no space before per.
            if (p.getCustom_input_hour() > 0) {
                status.setVisibility(View.GONE);
                ih.setVisibility(View.GONE);
                ihh.setVisibility(View.VISIBLE);

                if (ihh != null) {

                    ihh.setText(" "+String.valueOf(p.getCustom_input_hour())+"per Hour");
                    ihh.setTypeface(tvFont);

                }
            }
            if (bid != null) {
                bid.setText(" "+p.getBids());
                bid.setTypeface(tvFont);

            }
            if (days != null) {
                days.setText(" "+p.getDays());
                days.setTypeface(tvFont);

            }
            if (posted_date != null) {
                // The date is shown as the item returns it, after the " Date Posted: " label, with
                // no formatting here.
                posted_date.setText(" Date Posted: "+p.getPost_date());
                posted_date.setTypeface(tvFont);

            }

            // The button reads Edit Your Bid when the row's projectId_by_bid equals its projectId
            // under ==, and Place A Bid otherwise. Both branches set the text, so a recycled
            // button never keeps the other label.
            if(p.projectId_by_bid == p.projectId){
                placeABid.setText("Edit Your Bid");
                placeABid.setTypeface(tvFont);
            }
            else{
                placeABid.setText("Place A Bid");
                placeABid.setTypeface(tvFont);
            }
        }

        // The recycled or inflated view is returned even when the item is null, in which case it
        // keeps whatever text it already held.
        return v;

    }

}
