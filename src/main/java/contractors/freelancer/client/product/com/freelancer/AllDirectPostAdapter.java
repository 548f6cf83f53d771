/*
 * Builds each row of a list of posted projects, filling a newly inflated or recycled row layout
 * from one AllPostedProjectsClass entry. getView wires three row buttons to the callbacks given to
 * the constructor. The estimate and note buttons hand the whole entry to listener, while the
 * delete button passes only the entry's estimate id to deleteListener. It then picks a category
 * background from the post type and shows either a budget range, a fixed custom amount or an
 * hourly amount. Finally it styles the estimate and note buttons from the entry's estimate id,
 * status and note count. Because rows are recycled, the visibility of the state label, the price
 * views and the delete button is set again on every call.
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

public class AllDirectPostAdapter extends ArrayAdapter<AllPostedProjectsClass> {
    /**
     * Same list handed to the superclass; click handlers look entries up in it by row position
     * when tapped, so they read whatever entry sits at that index at click time.
     */
    private ArrayList<AllPostedProjectsClass> objects;
    /**
     * Receives the full entry when a row's send-estimate or send-note button is tapped.
     */
    MyCustomClickListener10 listener;
    /**
     * Receives only the estimate id when a row's delete button is tapped.
     */
    MyCCL11 deleteListener;


    /**
     * Field initializers run after the ArrayAdapter constructor has stored the context, so
     * getContext() already works here; the Raleway Light font is loaded once per adapter and
     * applied to every text view filled below.
     */
    AssetManager assetManager=getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public AllDirectPostAdapter(Context context, int textViewResourceId,
                                ArrayList<AllPostedProjectsClass> objects,MyCustomClickListener10 listener,MyCCL11 deleteListener) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;
        this.deleteListener=deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row this method returned earlier and the list now reuses;
        // the layout is inflated only when no such row is offered.
        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the list view attaches the returned row itself.
            v = vi.inflate(R.layout.send_estimation_projects, null);
        }

        // Listeners are replaced on every call so that a recycled row's buttons act on the current
        // position rather than on the entry the row showed before.
        TextView sendEstimateButton = (TextView) v.findViewById(R.id.send_estimate_button);
        sendEstimateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int projectId = Integer.parseInt(String.valueOf((objects.get(position).getProjectId())));
                AllPostedProjectsClass ca = (AllPostedProjectsClass) objects.get(position);
                listener.onSendEstimationClicked(ca);


            }
        });
        TextView sendNoteButton = (TextView) v.findViewById(R.id.send_note_button);
        sendNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int projectId = Integer.parseInt(String.valueOf((objects.get(position).getProjectId())));
                AllPostedProjectsClass ca = (AllPostedProjectsClass) objects.get(position);
                listener.onSendNoteClicked(ca);

            }


        });
        final TextView deleteEstimateButton = (TextView) v.findViewById(R.id.delete_estimate_button);
        deleteEstimateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The estimate id is turned into text and parsed back to an int before being
                // handed on; only this id, not the entry, reaches deleteListener.
                int estimateId = Integer.parseInt(String.valueOf((objects.get(position).getEstimate_id())));


                AllPostedProjectsClass ca = (AllPostedProjectsClass) objects.get(position);
                deleteListener.onDeleteEstimationClicked(estimateId);
            }
        });

        // Read again here for binding; a null entry skips all filling below, so only the listeners
        // are renewed for that row.
        AllPostedProjectsClass p =  objects.get(position);


        if (p != null) {

            TextView slNo = (TextView) v.findViewById(R.id.sl_no);
            TextView projectNameView = (TextView) v.findViewById(R.id.project_name);
            TextView statusNameView = (TextView) v.findViewById(R.id.status_name);
            Button btn2 = (Button) v.findViewById(R.id.send_note_button);
            TextView daysCountView = (TextView) v.findViewById(R.id.days_count);
            TextView ihNameView = (TextView) v.findViewById(R.id.ih_name);
            TextView ihhNameView = (TextView) v.findViewById(R.id.ihh_name);
            TextView projectDescriptionView = (TextView) v.findViewById(R.id.project_description);
            TextView dateView = (TextView) v.findViewById(R.id.posted_date);
            RelativeLayout imageView = (RelativeLayout) v.findViewById(R.id.drawable_image);
            TextView state = (TextView) v.findViewById(R.id.state);

            // Each category name selects one icon drawable for the background of the icon
            // container; the comparison is exact and case-sensitive, so "electrical" in lower case
            // matches none of these tests.
            String type= p.getPost_type();
            if( type.equals("Electrical") ) {
                // setBackground exists only from API level 16, so older devices fall back to
                // setBackgroundDrawable; every category below repeats this split.
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electrician));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.electrician));
                }
            }
            if( type.equals("Plumbing") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.plumber));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.plumber));
                }
            }
            if( type.equals("Roofing") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roofing));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.roofing));
                }
            }
            if( type.equals("Painting") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.paintinf));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.paintinf));
                }
            }
            if( type.equals("Cleaning") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cleaning));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.cleaning));
                }
            }
            if( type.equals("Towing") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.towing));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.towing));
                }
            }
            if( type.equals("Medical")){
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medicines));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.medicines));
                }
            }
            if( type.equals("Electrical") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electrician));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.electrician));
                }
            }
            if( type.equals("Flowers") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.flowers));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.flowers));
                }
            }
            if( type.equals("Mechanics") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mechanics));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.mechanics));
                }
            }
            if( type.equals("Computer Repair") ){
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.computer));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.computer));
                }
            }
            if( type.equals("Phone Repair") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.phone));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.phone));
                }
            }
            if( type.equals("Financial Adviser") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.finance));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.finance));
                }
            }
            if( type.equals("Travel Agent") ){
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.travel));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.travel));
                }
            }
            if( type.equals("Art") ) {
                if(Build.VERSION.SDK_INT<16){
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.art));
                }else{
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.art));
                }
            }
            if( type.equals("Baby Services") ){
                if(Build.VERSION.SDK_INT<16){
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.baby));
                }else{
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.baby));
                }
            }
            if( type.equals("Sports Trainer") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sports));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.sports));
                }
            }
            if( type.equals("Taxi") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cab));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.cab));
                }
            }
            if( type.equals("House Maintenance") ){
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_m));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.house_m));
                }
            }
            if( type.equals("Other") ) {
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
                }
            }


            if (slNo != null) {
                slNo.setText(String.valueOf(p.getSlNo()));
                slNo.setTypeface(tvFont);
            }

            if (projectNameView != null) {
                // Title and description get a leading space as padding after the label before
                // them; a null title would show as " null" through string concatenation.
                projectNameView.setText(" " + p.getProjectTitle());
                projectNameView.setTypeface(tvFont);
            }
            if (projectDescriptionView != null) {
                projectDescriptionView.setText(" " + p.getDescription());
                projectDescriptionView.setTypeface(tvFont);
            }

            if (statusNameView != null) {
                // The budget range is shown by default; the custom-amount checks further down may
                // hide it in favour of a fixed or hourly figure.
                statusNameView.setText(String.valueOf(p.getBudgetRange()));
                statusNameView.setTypeface(tvFont);
            }
            if (state != null) {

                // Only the value "Direct" makes the state label visible. Other values still set
                // its text but hide the label.
                if ("Direct".equals(p.getState())){
                    state.setVisibility(View.VISIBLE);
                } else {
                    state.setVisibility(View.GONE);
                }
                state.setText(p.getState());

                state.setTypeface(tvFont);
            }
            // Resets to the default of showing only the budget, since a recycled row may still
            // show a custom amount from an earlier entry; the reset runs only when all three views
            // are found.
            if (statusNameView != null && ihNameView != null && ihhNameView != null) {
                statusNameView.setVisibility(View.VISIBLE);
                ihNameView.setVisibility(View.GONE);
                ihhNameView.setVisibility(View.GONE);
            }
            // A positive custom amount replaces the budget; for example a custom input of 500
            // shows " 500" in ihNameView with the budget view hidden.
            if(p.getCustom_input()>0){
                statusNameView.setVisibility(View.GONE);
                ihNameView.setVisibility(View.VISIBLE);
                if (ihNameView != null) {
                    ihNameView.setText(" "+String.valueOf(p.getCustom_input()));
                    ihNameView.setTypeface(tvFont);
                }
            }
            // Checked after the fixed amount, so an hourly figure wins when both are positive:
            // input 500 and hourly 20 end with only ihhNameView visible, reading " 20per Hour".
            // Zero or negative hourly values leave the earlier choice in place.
            if(p.getCustom_input_hour()>0){
                statusNameView.setVisibility(View.GONE);
                ihNameView.setVisibility(View.GONE);
                ihhNameView.setVisibility(View.VISIBLE);
                if (ihhNameView != null) {
                    ihhNameView.setText(" "+String.valueOf(p.getCustom_input_hour())+"per Hour");
                    ihhNameView.setTypeface(tvFont);
                }
            }



            if (daysCountView != null) {
                daysCountView.setText(" " + p.getDays());
                daysCountView.setTypeface(tvFont);
            }
            if (dateView != null) {
                dateView.setText(" Date Posted: " + p.getPost_date());
                dateView.setTypeface(tvFont);
            }

            // Made visible first because a recycled row may have hidden it for a deleted estimate;
            // only the deleted branch below hides it again.
            deleteEstimateButton.setVisibility(View.VISIBLE);
            // An estimate id of 0 marks a project without a sent estimate, so the button offers to
            // send one.
            if (p.getEstimate_id() == 0) {
                sendEstimateButton.setText("Send Estimate");
            } else {

                // Status is compared ignoring case, so "deleted" and "DELETED" both count; for
                // example estimate id 42 with status "Active" shows an orange "Estimate Sent!",
                // while the same id with "Deleted" shows a red "Estimate Deleted" and hides the
                // delete button.
                if (!p.getStatus().equalsIgnoreCase("Deleted")){
                    sendEstimateButton.setBackgroundResource(R.color.orange1);
                    sendEstimateButton.setTextColor(AppController.getAppContext().getResources().getColor(R.color.white));
                    sendEstimateButton.setText("Estimate Sent!");
                }
                if(p.getStatus().equalsIgnoreCase("Deleted")){
                    deleteEstimateButton.setVisibility(View.GONE);
                    sendEstimateButton.setBackgroundResource(R.color.red1);
                    sendEstimateButton.setTextColor(AppController.getAppContext().getResources().getColor(R.color.white));
                    sendEstimateButton.setText("Estimate Deleted");

                }
            }
            // btn2 is the same view as sendNoteButton, looked up by the same id; here its label
            // and style reflect whether a note exists.
            if (btn2 != null) {
                // Only a count of exactly 1 gives the "View Note" style; 0, 2 or any other value
                // shows "Take Note".
                if (p.getCount() == 1) {
                    btn2.setBackgroundResource(R.drawable.custom_button);
                    btn2.setText("View Note");
                    btn2.setTypeface(tvFont);
                } else {
                    btn2.setBackgroundResource(R.drawable.custom_button2);
                    btn2.setText("Take Note");
                    btn2.setTypeface(tvFont);
                }
            }
        }
        return v;

    }
}
