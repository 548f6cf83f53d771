/*
 * Binds PostCreatedClass entries to property_created_cardview rows showing title, budget, purpose,
 * an image and a day label. Unlike the list adapter beside it, this adapter receives its listeners
 * as constructor arguments. Only the first listener is ever called, from each row's chat button.
 * Images load through Picasso, and the label compares the post's day with today.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Card rows for PostCreatedClass showing title, budget, purpose, an image, a date label and a chat
 * with the owner.
 */
public class SellPostCreatedViewAdapter extends ArrayAdapter<PostCreatedClass>  {
    private ArrayList<PostCreatedClass> objects;
private Buy_Rent_Properties activity;

    /**
     * Scratch values overwritten on each getView call. getView runs on the UI thread, so calls
     * never overlap.
     */
    private String date_str;
    private Date date;
    private Date cur_date;
    Date currentDate;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    private MyCustomClickListener mMyClickListener;
    private MyCustomClickListener1 mMyClickListener1;
    private MyCustomClickListener2 mMyClickListener2;
    private MyCustomClickListener3 mMyClickListener3;

    /**
     * The context is used only for inflation, the font asset and Picasso, so it need not implement
     * any listener. The four listeners are stored as given.
     */
    public SellPostCreatedViewAdapter(Context context, int textViewResourceId, ArrayList<PostCreatedClass> objects,MyCustomClickListener listener_double,MyCustomClickListener1 listener,MyCustomClickListener2 listener1,MyCustomClickListener3 listener_Single)
    {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        activity = activity;
        mMyClickListener=listener_double;
        mMyClickListener1=listener;
        mMyClickListener2=listener1;
        mMyClickListener3=listener_Single;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.property_created_cardview, null);
        }

        // The row's chat goes to the post's owner.
        v.findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the row's position when tapped, so a change to the list at
                // that index is picked up.
                mMyClickListener.onCustomClickListener(objects.get(position).hirer_id);
            }
        });

        PostCreatedClass i = objects.get(position);

        if (i != null) {

            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView budget = (TextView) v.findViewById(R.id.budget);
            ImageView imageview=(ImageView)v.findViewById(R.id.imageview);
            TextView stat = (TextView) v.findViewById(R.id.stat);
            TextView date_post = (TextView) v.findViewById(R.id.date_posted_txt);



            if (subject_line != null) {
                subject_line.setText(" " + i.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }
            if (budget != null) {
                // The budget shows getBudgetRange with a leading space, as the title and purpose
                // do.
                budget.setText(" " + i.getBudgetRange());
                budget.setTypeface(tvFont);
            }
            if (stat != null) {
                stat.setText(" " + i.getPurpose());
                stat.setTypeface(tvFont);
            }

            if (imageview != null) {
                // A null URL falls back to the bundled home drawable. Picasso replaces any earlier
                // request on the same ImageView, so a recycled row does not go on loading an older
                // image.
                if (i.getUrl()!= null) {
                    Picasso.with(getContext()).load(i.getUrl()).into(imageview);

                } else {

                    Picasso.with(getContext()).load(R.drawable.home).into(imageview);
                }
            }
            if (date_post != null) {


                try {
                    // Only the leading yyyy-MM-dd part is parsed, so a timestamp still compares by
                    // calendar day.
                    date= sdf.parse(i.getDate());
                    currentDate = new Date();
                    date_str =sdf.format(currentDate);
                    // Round-tripping today through the pattern drops the time: a mid-afternoon
                    // clock becomes midnight of today, so equals matches any post dated today.
                    cur_date=sdf.parse(date_str);
                    // Future dates match neither branch, so the label and color are cleared.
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
                    // On a parse failure the label keeps its previous text and colour.
                    e.printStackTrace();
                }
                date_post.setTypeface(tvFont);
            }


        }

        return v;

    }

}
