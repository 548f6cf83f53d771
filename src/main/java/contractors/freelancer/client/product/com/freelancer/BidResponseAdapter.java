/*
 * Adapter that renders BidCountPerProjectForHirerClass rows in bid_from_freelancers, showing
 * serial number, project name, bid end date and bid count in a Raleway Light font. Each row's
 * view_project link passes the row's project id to a MyCustomClickListener17, and the
 * place_a_bid_button background reflects the bid status. Recycled rows are rebound, not inflated
 * again.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

class BidResponseAdapter extends ArrayAdapter<BidCountPerProjectForHirerClass> {
    private ArrayList<BidCountPerProjectForHirerClass> objects;
    /**
     * Runs after the super constructor, so getContext() is already set; one font instance serves
     * every row.
     */
    AssetManager assetManager = getContext().getAssets();
    private MyCustomClickListener17 mMyClickListener17;
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public BidResponseAdapter(Context context, int textViewResourceId,
                              ArrayList<BidCountPerProjectForHirerClass> objects, MyCustomClickListener17 mMyClickListener17) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.mMyClickListener17 = mMyClickListener17;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.bid_from_freelancers, null);
        }

        // The listener is replaced on every bind so a recycled row reports its current position;
        // getId holds the project id, not the bidder id.
        TextView btn = (TextView) v.findViewById(R.id.view_project);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (int) (objects.get(position)).getId();
                mMyClickListener17.viewProjectAlreadyAssigned(id);
            }
        });

        BidCountPerProjectForHirerClass p = objects.get(position);
        // A null entry leaves the row as it was, including any earlier text or background.
        if (p != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView project_name = (TextView) v.findViewById(R.id.project_name);
            TextView date = (TextView) v.findViewById(R.id.date);
            TextView time = (TextView) v.findViewById(R.id.time);
            Button place_a_bid_button=(Button)v.findViewById(R.id.place_a_bid_button);

            if (sl_no != null) {
                sl_no.setText(String.valueOf(p.getSl_no()));
                sl_no.setTypeface(tvFont);
            }
            if (project_name != null) {
                project_name.setText(" " + p.getProject_name());
                project_name.setTypeface(tvFont);
            }
            if (date != null) {
                date.setText(" " + p.getBid_end_date());
                date.setTypeface(tvFont);
            }
            if (time != null) {
                time.setText(" " + p.getTotal_bids());
                time.setTypeface(tvFont);
            }

            // Statuses "Bid Placed" or "Not Added", in any letter case, get custom_button7 and
            // every other status gets custom_button19; a null status throws NullPointerException
            // here.
            if ((p.getBid_status().equalsIgnoreCase("Bid Placed"))||(p.getBid_status().equalsIgnoreCase("Not Added"))) {
                // setBackground exists only from API 16 (Jelly Bean), so older devices fall back
                // to setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    place_a_bid_button.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_button7));
                } else {
                    place_a_bid_button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_button7));
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    place_a_bid_button.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_button19));
                } else {
                    place_a_bid_button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_button19));
                }
            }

        }


        return v;
    }

    /**
     * Reporting every row as enabled lets ListView deliver taps to the fragment's onItemClick.
     */
    @Override
    public boolean isEnabled(int i) {
        return true;
    }

}
