/*
 * Array adapter that renders each ContractorBidClass as a bid row in the Raleway font. A row shows
 * serial number, contractor, location, proposal, skills, milestone, questions, days, bid amount
 * and tax percent. Taps are turned into calls on the hosting context, which the constructor
 * requires to implement three listener interfaces. Each click handler reads ids from the row at
 * its captured position and passes them on. Handlers cover the update text and image, the award
 * and retract controls, and the contractor name and image labels.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ContractorBidAdapter extends ArrayAdapter<ContractorBidClass> {

    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the context passed in. The font is loaded once per adapter.
     */
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    private MyCustomClickListener mMyClickListener;
    private MyCustomClickListener7 mMyClickListener7;
    private MyCustomClickListener9 mMyClickListener9;
    private java.util.ArrayList<ContractorBidClass> objects;

    public ContractorBidAdapter(Context context, int textViewResourceId, ArrayList<ContractorBidClass> objects) {
        super(context, textViewResourceId, objects);
        // The same list handed to ArrayAdapter, so getView and the click handlers read exactly the
        // items being displayed.
        this.objects=objects;

        // All three casts must succeed. If the context lacks any of the interfaces, construction
        // fails with a ClassCastException whose message contains the list's toString.
        try {
            this.mMyClickListener = (MyCustomClickListener) context;
            this.mMyClickListener7 = (MyCustomClickListener7) context;
            this.mMyClickListener9 = (MyCustomClickListener9) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, and listeners are attached on every bind, each
        // capturing this call's position.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem9, null);
        }

        final TextView releaseButton = (TextView) v.findViewById(R.id.award);

        final TextView updateTextView = (TextView) v.findViewById(R.id.update);
        final ImageView updateButton = (ImageView) v.findViewById(R.id.update_img);

        updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id is converted to a string and parsed back to an int, so a value that is
                // not a decimal integer throws NumberFormatException inside the click.
                int project_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getProject_id () ) );
                int send_me_milestone_var = Integer.parseInt ( String.valueOf ( objects.get ( position ).getId () ) );
                int bidder_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getBidder_id () ) );
                mMyClickListener7.onReportButtonClickSendToProduct(project_id, send_me_milestone_var, bidder_id);
            }
        });

        // The update image sends the same three values to the same callback as the update text.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int project_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getProject_id () ) );
                int send_me_milestone_var = Integer.parseInt ( String.valueOf ( objects.get ( position ).getId () ) );
                int bidder_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getBidder_id () ) );
                mMyClickListener7.onReportButtonClickSendToProduct(project_id, send_me_milestone_var, bidder_id);
            }
        });

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //id of that row
                int award_id1 = Integer.parseInt ( String.valueOf ( objects.get(position).getId () ) );
                //bid amount of that row
                String bid_amt = objects.get(position).getBid ();
                //project id of that row
                int pro_id = Integer.parseInt ( String.valueOf ( objects.get(position).getProject_id () ) );
                //bidder id of that row
                int ct_id = Integer.parseInt ( String.valueOf ( objects.get(position).getBidder_id () ) );
                Log.i("Jordan, test", "project_id"+pro_id );
                // The award tap calls two callbacks in this order, each with the same row id, bid
                // text, project id and bidder id.
                mMyClickListener.onAwardButtonClick(award_id1,bid_amt,pro_id,ct_id);
                mMyClickListener7.onAwardButtonClickSendToProduct(award_id1,bid_amt,pro_id,ct_id);
            }
        });

        final TextView startbidButton = (TextView) v.findViewById(R.id.retract);
        startbidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start callback always gets 0 as its second argument, and the row id is
                // passed as retract_id.
                int start_bid_pass = 0;
                int retract_id = Integer.parseInt ( String.valueOf ( objects.get(position).getId () ) );
                int project_id = Integer.parseInt ( String.valueOf ( objects.get(position).getProject_id () ) );
                int bidder_id = Integer.parseInt ( String.valueOf ( objects.get(position).getBidder_id () ) );
                Log.i("Jordan, test", "bidder_id"+bidder_id );
                mMyClickListener.onStartButtonClick(retract_id, start_bid_pass, project_id, bidder_id);
            }
        });

        TextView contractorName = (TextView) v.findViewById(R.id.contractor_name);
        TextView imageContractor = (TextView) v.findViewById(R.id.image_contractor);

        // The name label and the image label both report the row's bidder id to the same callback.
        contractorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int c_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getBidder_id () ) );
                Log.i ( "Jordan, test", "project_id" + c_id );
                mMyClickListener9.onContractorNameClicked ( c_id );
            }
        });

        imageContractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int c_id = Integer.parseInt ( String.valueOf ( objects.get ( position ).getBidder_id () ) );
                Log.i ( "Jordan, test", "project_id" + c_id );
                mMyClickListener9.onContractorNameClicked ( c_id );
            }
        });

        ContractorBidClass i = objects.get(position);
            // If the list holds null at this position, no text is set, so a recycled row keeps the
            // previous row's values.
            if (i != null) {

                TextView s_no = (TextView) v.findViewById(R.id.sl_no);
                TextView contractor = (TextView) v.findViewById(R.id.contractor_name);
                TextView location = (TextView) v.findViewById(R.id.location_name);
                // bid and status both resolve R.id.status_name, so they are the same view, and it
                // shows the bid amount set below.
                TextView bid = (TextView) v.findViewById(R.id.status_name);
                TextView timeline = (TextView) v.findViewById(R.id.status_name1);
                TextView status = (TextView) v.findViewById(R.id.status_name);
                TextView bid_proposal = (TextView) v.findViewById(R.id.bid_line);
                TextView skills = (TextView) v.findViewById(R.id.skill_line);
                TextView milestone = (TextView) v.findViewById(R.id.milestone_line);
                TextView question = (TextView) v.findViewById(R.id.question_line);

                TextView tax_percent = (TextView) v.findViewById(R.id.tax_percent);

                if (s_no != null) {
                    s_no.setText(String.valueOf(i.getSl_no()));
                    s_no.setTypeface(tvFont);
                }
                if (contractor != null) {
                    // String concatenation shows a null getter result as " null".
                    contractor.setText(" " + i.getContractor_name());
                    contractor.setTypeface(tvFont);
                }
                if (location != null) {
                    location.setText (" "+ i.getContractor_location ());
                    location.setTypeface(tvFont);
                }
                if (bid_proposal != null) {
                    bid_proposal.setText(" " + i.getBid_proposal());
                    bid_proposal.setTypeface(tvFont);
                }
                if (skills != null) {
                    skills.setText(" " + i.getSkills());
                    skills.setTypeface(tvFont);
                }
                if (milestone != null) {
                    milestone.setText(" " + i.getMileStone());
                    milestone.setTypeface(tvFont);
                }
                if (question != null) {
                    question.setText(" " + i.getInfo());
                    question.setTypeface(tvFont);
                }
                if (timeline != null) {
                    // "" + converts the value to its string form without a leading space, so 7
                    // days shows as "7".
                    timeline.setText("" + i.getDays ());
                    timeline.setTypeface(tvFont);
                }

                if (bid != null) {
                    bid.setText ("" + i.getBid ());
                    bid.setTypeface(tvFont);
                }
                if (tax_percent != null) {
                    tax_percent.setText ("" + i.getTax_percent ());
                    tax_percent.setTypeface(tvFont);
                }
            }
        return v;
    }
}
