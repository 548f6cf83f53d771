/*
 * Binds PostCreatedClass entries to property_post_created rows, filling the post's details and a
 * day label. The constructor requires the context to be a SellPropertiesCreated that implements
 * four click-listener interfaces. On each getView, the publish, edit and attach taps are bound to
 * pass the row's project id to that activity. The date label compares the post's day with today.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SellPostCreatedAdapter extends ArrayAdapter<PostCreatedClass>  {
    private ArrayList<PostCreatedClass> objects;

   private MyCustomClickListener mMyClickListener;
    private MyCustomClickListener1 mMyClickListener1;
    private MyCustomClickListener2 mMyClickListener2;
    private MyCustomClickListener3 mMyClickListener3;

    private String date_str;
    private Date date;
    private Date cur_date;
    Date currentDate;


    /**
     * The hosting activity. All three row taps call methods on it directly rather than on the
     * stored listener fields.
     */
    SellPropertiesCreated activity;
    /**
     * One pattern both parses post dates and strips the time of day from today.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");


    public SellPostCreatedAdapter(Context context, int textViewResourceId, ArrayList<PostCreatedClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        // This cast runs before the listener checks, so a context of another type fails here with
        // a plain ClassCastException.
        activity = (SellPropertiesCreated) getContext();

        try {
            // Each of the four casts rethrows a failure with the list's toString in the message,
            // so the error text names the data rather than the context.
            mMyClickListener = (MyCustomClickListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects
                    + " must implements MyCustomClickListener");
        }

        try {
            mMyClickListener1 = (MyCustomClickListener1)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects
                    + " must implements MyCustomClickListener");
        }

        try {
            mMyClickListener2 = (MyCustomClickListener2)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects
                    + " must implements MyCustomClickListener");
        }

        try {
            mMyClickListener3 = (MyCustomClickListener3)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(objects
                    + " must implements MyCustomClickListener");
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.property_post_created, null);
        }

        // Listeners are set anew on every getView, so a recycled row sends the id of its current
        // position, not the one it was first built for.
        Button publish = (Button) v.findViewById(R.id.publish_a_project);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf followed by parseInt accepts the id whether it is held as a
                // number or as digits in text. A non-numeric value throws NumberFormatException
                // when tapped.
                int project_id=Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onCustomClickListener(project_id);
            }
        });

        Button edit = (Button) v.findViewById(R.id.edit_a_project);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id=Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                // Edit goes to onMyClickListener2 and attach, below, goes to onMyClickListener4,
                // both on the same activity.
                activity.onMyClickListener2(project_id);
            }
        });

        TextView attach = (TextView) v.findViewById(R.id.attach);
        attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int project_id=Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onMyClickListener4(project_id);
            }
        });


        PostCreatedClass i = objects.get(position);

        if (i != null) {

            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description = (TextView) v.findViewById(R.id.description_line);
            TextView bathroom_nos = (TextView) v.findViewById(R.id.bathroom_nos);
            TextView bedroom_nos = (TextView) v.findViewById(R.id.bedroom_nos);
            TextView price = (TextView) v.findViewById(R.id.price);
            TextView ext_link = (TextView) v.findViewById(R.id.external_link);
            TextView select_purpose = (TextView) v.findViewById(R.id.select_purpose);
            TextView date_post = (TextView) v.findViewById(R.id.date_posted_txt);
            TextView att = (TextView) v.findViewById(R.id.attach);

            // Each view is checked for null, so the layout may leave out any of these fields.
            if (sl_no != null) {
                sl_no.setText(String.valueOf(i.getSlNo()));
                sl_no.setTypeface(tvFont);
            }


            if (subject_line != null) {
                // Title, bathroom count and price get a leading space, while description,
                // bedrooms, link and purpose are set as they are.
                subject_line.setText(" " + i.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }

            if (description != null) {
                description.setText(i.getDescription());
                description.setTypeface(tvFont);
            }
            if (bathroom_nos != null) {
                bathroom_nos.setText(" " + i.getBathroom_nos());
                bathroom_nos.setTypeface(tvFont);
            }
            if (bedroom_nos != null) {
                bedroom_nos.setText(i.getBedrooms());
                bedroom_nos.setTypeface(tvFont);
            }
            if (price != null) {
                price.setText(" " + i.getPrice());
                price.setTypeface(tvFont);
            }
            if (ext_link != null) {
                ext_link.setText(i.getExternal_link());
                ext_link.setTypeface(tvFont);
            }
            if (select_purpose != null) {
                select_purpose.setText(i.getPurpose());
                select_purpose.setTypeface(tvFont);
            }
            if (date_post != null) {


                try {
                    // parse reads only the leading yyyy-MM-dd part and ignores any text after it,
                    // so a value that includes a time still compares by day.
                    date= sdf.parse(i.getDate());
                    currentDate = new Date();
                    date_str =sdf.format(currentDate);
                    // Formatting today and parsing it back gives midnight of the current day. For
                    // example, a post dated day D parses to midnight of D; viewed on the afternoon
                    // of D, cur_date is also midnight of D, so equals holds and the label reads
                    // "Today" instead of "Previous".
                    cur_date=sdf.parse(date_str);
                    // A date after today clears the label, so a recycled row shows no stale status.
                    if (date.before(cur_date))
                    {
                        date_post.setText("Previous");
                        date_post.setBackgroundColor(Color.RED);

                    }
                    else  if (date.equals(cur_date))
                    {
                        date_post.setText("Today");
                        date_post.setBackgroundColor(Color.GREEN);

                    }
                    else
                    {
                        date_post.setText("");
                        date_post.setBackgroundColor(Color.TRANSPARENT);
                    }



                } catch (ParseException e) {
                    // A date that fails to parse leaves the label's text and colour unchanged,
                    // which on a recycled row are those of an earlier item.
                    e.printStackTrace();
                }
                // The typeface is applied even when parsing failed.
                date_post.setTypeface(tvFont);
            }

        }

        return v;

    }

}
