/*
 * Binds a list of MyBidClass bids to rows of R.layout.list_item, reusing a recycled row when the
 * list passes one in. Each row gets update and retract click handlers that look up the bid at the
 * row's position and hand its project id to the MyCustomClickListener6 given to the constructor,
 * so the screen that owns the list decides what those buttons do. The text views are filled from
 * the same bid.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyBidAdapter extends ArrayAdapter<MyBidClass> {
    /**
     * Holds the buttons of the row most recently bound, since each getView call overwrites this
     * field; the click handlers capture position rather than these fields.
     */
    TextView update;
    MyAllBids my=new MyAllBids();
    /**
     * The same list is passed to super; getView indexes it directly by position.
     */
    private ArrayList<MyBidClass> objects;
    TextView retract;
    TextView send;
    MyCustomClickListener6 mMyClickListener=null;

    public MyBidAdapter(Context context, int textViewResourceId, ArrayList<MyBidClass> myBids, MyCustomClickListener6 listener) {
        super(context, textViewResourceId, myBids);
        this.objects = myBids;
        try
        {
            this.mMyClickListener=listener;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(myBids + " must implements MyCustomClickListener");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the row is inflated unattached, and the ListView attaches the
            // returned view itself.
            row = inflater.inflate(R.layout.list_item, null);
        }
        // listeners are rebound on every call so recycled rows use the current position
        update=(TextView)row.findViewById(R.id.update);
        retract=(TextView)row.findViewById(R.id.retract);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the int project id to a String and back, which gives the same value;
                // for example, 42 becomes "42" and then 42.
                int p = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                Log.i("Dev, test","project_id"+p);
                mMyClickListener.onUpdateButtonClick(p);
            }
        });
        retract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                Log.i("Dev, test","project_id"+p);
                mMyClickListener.onRetracttButtonClick(p);
            }
        });

        // If this entry is null, the text binding below is skipped and a recycled row keeps the
        // text from its previous bid.
        MyBidClass b = objects.get(position);
        if (b != null) {
            // extracting the list elements and assigning it to the list view
            TextView sl_no = (TextView) row.findViewById(R.id.sl_no);
            TextView projectTitle = (TextView) row.findViewById(R.id.project_name);
            TextView biddingPrice = (TextView) row.findViewById(R.id.bids_amt);
            TextView status_name = (TextView) row.findViewById(R.id.status_name);
            TextView deadLine = (TextView) row.findViewById(R.id.deadLine);


            // Each view is null-checked, so a layout that lacks one of these ids still binds the
            // rest; every field except the serial number gets a leading space.
            if (sl_no != null)
                sl_no.setText(String.valueOf(b.getSlNo()));
            if (projectTitle != null)
                projectTitle.setText(" "+b.projectTitle);
            if (status_name != null)
                status_name.setText(" "+b.getStatus());
            if (deadLine != null)
                deadLine.setText(" "+b.bid_date);

            if (biddingPrice != null)
                biddingPrice.setText(" "+b.biddingPrice);

        }
        return row;

    }
}
