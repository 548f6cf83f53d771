/*
 * Binds each PostCreatedClass in the given list to a list_item13 row. It fills the row's text
 * views with the post's number, title, description, skills, budget or hire rate, state, bid count
 * and a past/today date tag, all in a font loaded from assets. Five row controls each read the
 * row's project id and call a different method on the hosting PostCreated activity. Construction
 * fails unless the context is that activity and implements the four MyCustomClickListener
 * interfaces. Rows are recycled, so getView resets listeners and visibility on every call.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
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

/**
 * Suppresses the lint warning for SimpleDateFormat without a locale, so sdf formats and parses
 * with the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class PostCreatedAdapter extends ArrayAdapter<PostCreatedClass> {

    /**
     * Light font shared by every text view this adapter fills; it is loaded once in the
     * constructor, not once per row.
     */
    final Typeface tvFont;

    SimpleDateFormat sdf;
    /**
     * Field initializers run after super(...) returns, so getContext() is already set here; the
     * cast throws ClassCastException during construction if the context is not a PostCreated.
     */
    PostCreated activity = (PostCreated) this.getContext();
    /**
     * Also set before the constructor body runs, so it is ready when the constructor loads tvFont
     * from it.
     */
    AssetManager assetManager = getContext().getAssets();

    /**
     * Same list handed to super; getView and the click handlers index into it directly by
     * position, so it must stay aligned with the adapter's items.
     */
    private ArrayList<PostCreatedClass> objects;

    private MyCustomClickListener mMyClickListener;
    private MyCustomClickListener1 mMyClickListener1;
    private MyCustomClickListener2 mMyClickListener2;
    private MyCustomClickListener3 mMyClickListener3;
    /**
     * Scratch values for the date comparison in getView, overwritten each time a row is bound.
     */
    private Date date;
    private String date_str;
    private Date cur_date;
    Date currentDate;

    public PostCreatedAdapter(Context context, int textViewResourceId, ArrayList<PostCreatedClass> objects) {
        super(context, textViewResourceId, objects);

        //objects is your dataCollection
        this.objects = objects;
        tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
        // Date-only pattern; a post date string must match it (year-month-day with dashes) or
        // parsing fails.
        sdf = new SimpleDateFormat("yyyy-MM-dd");


        // Each cast checks at construction that the context implements one listener interface; on
        // failure a new ClassCastException is thrown whose message starts with the list's string
        // form.
        try {
            mMyClickListener = (MyCustomClickListener) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }
        try {
            mMyClickListener1 = (MyCustomClickListener1) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }
        try {
            mMyClickListener2 = (MyCustomClickListener2) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }
        try {
            mMyClickListener3 = (MyCustomClickListener3) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(objects + " must implements MyCustomClickListener");
        }
    }


    /**
     * Builds or reuses one row: when convertView is null a fresh list_item13 is inflated,
     * otherwise its views are refilled. All five click listeners and the budget/hire visibility
     * are set again on every call, because a recycled row still carries the previous item's state.
     */
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {

        // assign the view we are converting to a local variable
        View v = convertView;

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (v == null) {

            LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's XML layout params are not resolved
            // against the list.
            v = inflator.inflate(R.layout.list_item13, null);
        }

        /*
         * Recall that the variable position is sent in as an argument to this method.
         * The variable simply refers to the position of the current object in the list. (The ArrayAdapter
         * iterates through the list we sent it)
         *
         * Therefore, i refers to the current PostCreatedClass object.
         */


        Button add, edit, delete, map;
        TextView attachments;
        add = (Button) v.findViewById(R.id.publish_a_project);
        // Each listener captures the final position of this binding; setOnClickListener replaces
        // whatever listener a recycled row had, so a tap always refers to the current item.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The project id goes through its string form back to int, e.g. 42 becomes "42"
                // then 42; a non-numeric value would throw NumberFormatException at tap time.
                int this_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));

                activity.onCustomClickListener(this_id);
            }
        });

        // The remaining four controls repeat this pattern, each passing the id to its own numbered
        // method on the activity.
        edit = (Button) v.findViewById(R.id.postpone_a_project);
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int this_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onMyClickListener1(this_id);

            }
        });
        map = (Button) v.findViewById(R.id.edit_a_project);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int this_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onMyClickListener2(this_id);

            }
        });

        delete = (Button) v.findViewById(R.id.delete_a_project);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int this_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onMyClickListener3(this_id);

            }
        });
        // The attachments view is the same R.id.attach view that is looked up again below as
        // attach.
        attachments = (TextView) v.findViewById(R.id.attach);
        attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int this_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                activity.onMyClickListener4(this_id);
            }
        });


        // The item is read again for display; a null entry skips all text filling, so only the
        // listeners above are set for it.
        PostCreatedClass i = objects.get(position);

        if (i != null) {

            // This is how you obtain a reference to the TextViews.
            // These TextViews are created in the XML files we defined.

            TextView slNo = (TextView) v.findViewById(R.id.sl_no);
            TextView subject_line = (TextView) v.findViewById(R.id.subject_line);
            TextView description_line = (TextView) v.findViewById(R.id.description_line);
            TextView skills = (TextView) v.findViewById(R.id.searchMultiSpinnerUnlimited);
            TextView budget_line = (TextView) v.findViewById(R.id.budget_line);
            TextView status = (TextView) v.findViewById(R.id.status_project);
            TextView date_txt = (TextView) v.findViewById(R.id.date_posted_txt);
            TextView hire_no = (TextView) v.findViewById(R.id.ih_name);
            TextView hire_hour_no = (TextView) v.findViewById(R.id.ihh_name);
            TextView attach = (TextView) v.findViewById(R.id.attach);
            TextView bids = (TextView) v.findViewById(R.id.bids_txt);

            // check to see if each individual textview is null.
            // if not, assign some text!

            if (slNo != null){
                slNo.setText(String.valueOf(i.getSlNo()));
                slNo.setTypeface(tvFont);
            }

            if (subject_line != null){
                subject_line.setText(" " + i.getProjectTitle());
                subject_line.setTypeface(tvFont);
            }
            if (description_line != null) {
                description_line.setText(i.getDescription());
                description_line.setTypeface(tvFont);

            }
            if (skills != null) {
                skills.setText(" " + i.getSkills());
                skills.setTypeface(tvFont);
            }
            if (budget_line != null) {
                budget_line.setText(" " + i.getBudgetRange());
                budget_line.setTypeface(tvFont);
            }
            // Defaults are restored first (budget shown, both hire fields hidden), since a
            // recycled row may still hold the previous item's choice.
            budget_line.setVisibility(View.VISIBLE);
            hire_no.setVisibility(View.GONE);
            hire_hour_no.setVisibility(View.GONE);
            // A positive fixed count hides the budget and shows hire_no; the hourly check runs
            // next and wins. For example, custom_input 3 with custom_input_hour 20 leaves only "
            // 20 per Hour" visible. Zero or less in both keeps the budget.
            if (i.getCustom_input() > 0) {
                budget_line.setVisibility(View.GONE);
                hire_no.setVisibility(View.VISIBLE);
                if (hire_no != null) {
                    hire_no.setText(" " + String.valueOf(i.getCustom_input()));
                    hire_no.setTypeface(tvFont);
                }
            }  if (i.getCustom_input_hour() > 0) {
                hire_no.setVisibility(View.GONE);
                budget_line.setVisibility(View.GONE);
                hire_hour_no.setVisibility(View.VISIBLE);
                if (hire_hour_no != null) {
                    hire_hour_no.setText(" " + String.valueOf(i.getCustom_input_hour()) + " per Hour");
                    hire_hour_no.setTypeface(tvFont);
                }
            }
            if (status != null) {
                status.setText(" " + i.getState());
                status.setTypeface(tvFont);
            }
            if (date_txt != null) {

                // The current date is formatted and parsed back to drop its time of day, so both
                // dates sit at midnight and equals matches the same calendar day; otherwise a post
                // from today would compare before the current instant and be tagged Previous.
                try {
                    date = sdf.parse(i.getDate());
                    currentDate = new Date();
                    date_str = sdf.format(currentDate);
                    cur_date = sdf.parse(date_str);
                    // An earlier day gets a red Previous tag, the same day a green Today tag.
                    if (date.before(cur_date)) {
                        date_txt.setText("Previous");
                        date_txt.setBackgroundColor(Color.RED);
                    } else if (date.equals(cur_date)) {
                        date_txt.setText("Today");
                        date_txt.setBackgroundColor(Color.GREEN);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date_txt.setTypeface(tvFont);
            }

            if (bids != null) {
                // The bid count comes from the item's own getCount, not the adapter's.
                bids.setText(" " + String.valueOf(i.getCount()));

                bids.setTypeface(tvFont);
            }

        }

        // the view must be returned to our activity
        return v;

    }

}
