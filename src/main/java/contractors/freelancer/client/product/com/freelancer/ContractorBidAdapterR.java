/*
 * Binds ContractorBidClass entries to rows of the listitem9 layout and routes taps on a row back
 * to the hosting context. getView reuses or inflates a row, attaches fresh click handlers that
 * capture the row's position, then fills the text views from the entry at that position in the
 * shared objects list. The constructor casts the context to three listener interfaces, which the
 * handlers later call: the award tap calls two of them in turn, the retract tap calls one, and the
 * name and image views both call the third. The list passed in is kept by reference, so the
 * owner's later changes show after notifyDataSetChanged.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;


public class ContractorBidAdapterR extends ArrayAdapter<ContractorBidClass> {

    /**
     * The same list is handed to the superclass; getView reads rows from it by position, so it
     * must stay in step with the count the adapter reports.
     */
    private ArrayList<ContractorBidClass> objects;
    private MyCustomClickListener mMyClickListener;
    private MyCustomClickListener9 mMyClickListener9;

    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * context passed in; the font is loaded once per adapter and applied to every text view filled
     * below.
     */
    AssetManager assetManager = (getContext()).getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");


    public ContractorBidAdapterR(Context context, int textViewResourceId, ArrayList<ContractorBidClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;

        // The context must implement all three listener interfaces; if any one cast fails, a new
        // ClassCastException is thrown and the adapter is not built.
        try {
            this.mMyClickListener = (MyCustomClickListener)context;
            this.mMyClickListener7 = (MyCustomClickListener7)context;
            this.mMyClickListener9 = (MyCustomClickListener9)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }

    }


    /**
     * Declared after the constructor but, like every field, it exists before the constructor runs;
     * the second cast there sets it.
     */
    private MyCustomClickListener7 mMyClickListener7;

    /**
     * A recycled convertView is reused as is and inflated only when null; because the handlers are
     * set again on every call, a recycled row never keeps the handlers of the position it showed
     * before.
     */
    public View getView (final int position, View convertView, ViewGroup parent){
        View v = convertView;
        if (v ==null){

            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the row's root element are not
            // applied.
            v = vi.inflate(R.layout.listitem9, null);

        }

        TextView awardButton = (TextView)v.findViewById(R.id.award);
        awardButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               // Each value is turned into text and parsed back to
                                               // int when the tap happens; a value that is not a
                                               // whole number, for example a bid of "12.5", makes
                                               // parseInt throw NumberFormatException inside the
                                               // click.
                                               int bidId = Integer.parseInt(String.valueOf(objects.get(position).getId()));
                                               int bid = Integer.parseInt(String.valueOf(objects.get(position).getBid()));
                                               int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                                               int bidder_id = Integer.parseInt(String.valueOf(objects.get(position).getBidder_id()));

                                               Log.i("Alex, test","project_id"+bidId);
                                               // onAwardButtonClick runs first, then
                                               // onAwardButtonClickSendToProduct with the same four
                                               // values; the bid is passed back as text, so a bid
                                               // of 250 arrives as "250".
                                               mMyClickListener.onAwardButtonClick(bidId,String.valueOf(bid),project_id,bidder_id);

                                               mMyClickListener7.onAwardButtonClickSendToProduct(bidId,String.valueOf(bid),project_id,bidder_id);

                                           }});




        // The view with id retract reports through onStartButtonClick, which takes the bid as an
        // int rather than as text.
        TextView rejectButton = (TextView) v.findViewById(R.id.retract);
        rejectButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {


                                                int bidId = Integer.parseInt(String.valueOf(objects.get(position).getId()));
                                                int bid = Integer.parseInt(String.valueOf(objects.get(position).getBid()));
                                                int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                                                int bidder_id = Integer.parseInt(String.valueOf(objects.get(position).getBidder_id()));

                                                Log.i("Alex, test","bidder_id"+bidder_id);
                                                mMyClickListener.onStartButtonClick(bidId,bid,project_id,bidder_id);

                                            }});



        // The name view and the image view both open the same profile callback with the row's
        // bidder id.
        TextView profilePage = (TextView) v.findViewById(R.id.contractor_name);
        TextView profileImage = (TextView) v.findViewById(R.id.image_contractor);

        profilePage.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               int bidder_id = Integer.parseInt(String.valueOf(objects.get(position).getBidder_id()));

                                               Log.i("Alex, test","project_id"+bidder_id);
                                               mMyClickListener9.onContractorNameClicked(bidder_id);

                                           }});

        profileImage.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               int bidder_id = Integer.parseInt(String.valueOf(objects.get(position).getBidder_id()));

                                               Log.i("Alex, test","project_id"+bidder_id);
                                               mMyClickListener9.onContractorNameClicked(bidder_id);

                                           }});


        ContractorBidClass cbc = objects.get(position);


        // A null entry leaves every text view as it was, so a recycled row would keep the text of
        // the entry it showed before.
        if (cbc != null) {

            // A lookup returns null when the layout lacks that id, which is why each setter below
            // is guarded.
            TextView slNo = (TextView) v.findViewById(R.id.sl_no);
            TextView contractor_name = (TextView) v.findViewById(R.id.contractor_name);
            TextView location_name = (TextView) v.findViewById(R.id.location_name);

            TextView status_name = (TextView) v.findViewById(R.id.status_name);
            TextView status_name1 = (TextView) v.findViewById(R.id.status_name1);
            TextView status_name2 = (TextView) v.findViewById(R.id.status_name);
            final TextView bid_line = (TextView) v.findViewById(R.id.bid_line);
            final TextView skill_line = (TextView) v.findViewById(R.id.skill_line);
            final TextView milestone_line = (TextView) v.findViewById(R.id.milestone_line);
            final TextView question_line = (TextView) v.findViewById(R.id.question_line);

            if (slNo != null) {
                slNo.setText(String.valueOf(cbc.getSl_no()));
                slNo.setTypeface(tvFont);
            }
            if (contractor_name != null) {
                // A leading space is put before the name, the location and the four bid text
                // fields; the serial number, the days and the bid amount get none.
                contractor_name.setText(" " + cbc.getContractor_name());
                contractor_name.setTypeface(tvFont);
            }
            if (location_name != null) {
                location_name.setText(" "+cbc.getContractor_location());
                location_name.setTypeface(tvFont);
            }


            if (bid_line != null) {
                bid_line.setText(" " + cbc.getBid_proposal());
                bid_line.setTypeface(tvFont);
            }
            if (skill_line != null) {
                skill_line.setText(" " + cbc.getSkills());
                skill_line.setTypeface(tvFont);
            }
            if (milestone_line != null) {
                milestone_line.setText(" " + cbc.getMileStone());
                milestone_line.setTypeface(tvFont);
            }
            if (question_line != null) {
                question_line.setText(" " + cbc.getInfo());
                question_line.setTypeface(tvFont);
            }

            // status_name1 shows the bidding days and status_name shows the bid amount; ""+ turns
            // each value into a string and writes "null" for a null field.
            if (status_name1 != null) {
                status_name1.setText(""+cbc.getDays());
                status_name1.setTypeface(tvFont);
            }
            if (status_name != null) {
                status_name.setText(""+cbc.getBid());
                status_name.setTypeface(tvFont);
            }

        }


        return v;
    }

}
