/*
 * Binds received estimates into RecyclerView cards. Each card shows the location, user name,
 * invoice number, tax, subtotal, project title and message, a logo loaded with Picasso, and one
 * styled TextView for each comma-separated description entry. Taps on the share, send and call
 * controls are turned into numeric project and assignee ids and handed to the
 * MyCustomClickListener10 given at construction. A tap on the logo starts WorkGallery2HHH
 * directly. The constructor stores the caller's list itself, and every handler reads its entry
 * when tapped, not when bound.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AllReceivedEstimatesHorizontalAdapter extends RecyclerView.Adapter<AllReceivedEstimatesHorizontalAdapter.AllPostedProjectsClassViewHolder> {

    /**
     * Holds the description entries of the row bound most recently; onBindViewHolder replaces it
     * on every bind, so it never holds entries from more than one row.
     */
    List<String> items = new LinkedList<>();

    /**
     * Used to build the description TextViews, to load logos with Picasso and to start the gallery
     * activity.
     */
    Context context;
    /**
     * Receives the share, send and call taps, so it must be non-null before any of those views is
     * tapped.
     */
    MyCustomClickListener10 listener;
    /**
     * Backing list indexed by adapter position; getItemCount reports its size, so it must be
     * non-null once the RecyclerView asks for the count.
     */
    private List<AllPostedProjectsClass> objects;

    public AllReceivedEstimatesHorizontalAdapter(List<AllPostedProjectsClass> objects,
                                                 Context context, MyCustomClickListener10 listener) {
        this.objects = objects;
        this.context = context;
        this.listener = listener;
    }


    /**
     * Looks up each view of the received_estimations1 card once per inflated card, so binding does
     * not search the view tree again.
     */
    public static class AllPostedProjectsClassViewHolder extends RecyclerView.ViewHolder {

        public TextView mt;
        public TextView company_name;
        public TextView invoice;
        public TextView description;
        public TextView input_amt;
        public TextView description2;
        public TextView description3;
        public TextView description4;

        public TextView description5;
        public TextView tax_amt;
        public TextView message;
        public TextView sum;
        public TextView project;
        public TextView share_now;
        public TextView hire_me;
        public TextView next;
        public TextView previous;
        public TextView share_now_btn;
        public CircleImageView image;
        public TextView call_now;
        public LinearLayout lview;


        public AllPostedProjectsClassViewHolder(View view) {


            super(view);
            mt = (TextView) view.findViewById(R.id.company_location);
            company_name = (TextView) view.findViewById(R.id.company_name);
            invoice = (TextView) view.findViewById(R.id.invoice);
            description = (TextView) view.findViewById(R.id.description);
            input_amt = (TextView) view.findViewById(R.id.input);
            description2 = (TextView) view.findViewById(R.id.description2);
            description3 = (TextView) view.findViewById(R.id.description3);
            description4 = (TextView) view.findViewById(R.id.description4);

            description5 = (TextView) view.findViewById(R.id.description5);
            tax_amt = (TextView) view.findViewById(R.id.tax_amt);
            message = (TextView) view.findViewById(R.id.message);
            sum = (TextView) view.findViewById(R.id.sum);
            project = (TextView) view.findViewById(R.id.project);
            share_now = (TextView) view.findViewById(R.id.share_now);
            share_now_btn = (TextView) view.findViewById(R.id.share_now_button);
            // R.id.logo must be a CircleImageView in the layout, or this cast throws
            // ClassCastException.
            image = (CircleImageView) view.findViewById(R.id.logo);
            call_now = (TextView) view.findViewById(R.id.call_now);


            lview = (LinearLayout) view.findViewById(R.id.entry_point);


        }


    }

    @Override
    public AllPostedProjectsClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view, because RecyclerView attaches it later itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.received_estimations1, parent, false);

        AllPostedProjectsClassViewHolder viewHolder = new AllPostedProjectsClassViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AllPostedProjectsClassViewHolder holder, final int position) {


        holder.mt.setText(objects.get(position).getLocation());
        holder.company_name.setText((objects.get(position).user_name));
        holder.invoice.setText(String.valueOf(objects.get(position).invoice_id));

        if (items.size() > 0)
            items.clear();

        // Splitting on a comma with any whitespace around it trims each entry: "tiles ,
        // paint,labour" gives the three entries tiles, paint and labour. String.split drops
        // trailing empty strings but keeps a leading one, so ", paint" gives an empty entry and
        // then paint, and an empty description gives a single empty entry; a null description
        // throws NullPointerException.
        items = new LinkedList<>(Arrays.asList(objects.get(position).getDescription().split("\\s*,\\s*")));
        // The entry_point layout is cleared and one new TextView is added for each description entry.
        holder.lview.removeAllViews();
        for (int i = 0; i < items.size(); i++)
            holder.lview.addView(createNewTextView(items.get(i)));


        holder.tax_amt.setText(String.valueOf(objects.get(position).tax_amt));
        holder.sum.setText(String.valueOf(objects.get(position).sub_total));
        holder.project.setText((objects.get(position).projectTitle));
        holder.message.setText(objects.get(position).message);
        // Picasso loads the URL asynchronously; fit() waits until the image view has been measured
        // and then scales the bitmap to its size.
        Picasso.with(context)
                .load(objects.get(position).getUrl())
                .fit()
                .into(holder.image);


        // Each handler uses the position captured at bind time and reads objects.get(position)
        // only when tapped. The ids go through String.valueOf and Integer.parseInt, so a value
        // that is not a plain integer string throws NumberFormatException inside the click.
        holder.share_now.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                                                    int contractor_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                                                    listener.onShareEstimationClicked(project_id, contractor_id);


                                                }
                                            }
        );

        // Uses the same two ids as the share handler but reports them through
        // onSendEstimationClicked.
        holder.share_now_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                                                        int contractor_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                                                        listener.onSendEstimationClicked(project_id, contractor_id);


                                                    }
                                                }
        );


        // Bypasses the listener and passes the assignee id to the gallery under the bidder_id
        // extra.
        holder.image.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {


                                                int contractor_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                                                Intent gallery = new Intent(context, WorkGallery2HHH.class);
                                                gallery.putExtra("bidder_id", contractor_id);
                                                context.startActivity(gallery);


                                            }
                                        }
        );


        // Passes the user phone, turned into text with String.valueOf, along with both ids.
        holder.call_now.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {

                                                   int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProjectId()));
                                                   int contractor_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                                                   String hirer_phone = String.valueOf(objects.get(position).getUser_phone());
                                                   listener.onCallContractorClick(project_id, contractor_id, hirer_phone);


                                               }
                                           }
        );


    }


    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * Builds one description entry view: wrap-content size, margins of 16 pixels on the left and 8
     * pixels above and below, the rectangular_edittext background, and red 20 sp text with one
     * space put before it.
     */
    private TextView createNewTextView(String specification) {
        final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(16, 8, 0, 8);
        final TextView textView = new TextView(context);
        textView.setLayoutParams(lparams);
        textView.setBackground(context.getResources().getDrawable(R.drawable.rectangular_edittext));
        textView.setText(" " + specification);
        textView.setTextSize(20);
        textView.setTextColor(Color.RED);
        return textView;
    }


    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every position its own type, so RecyclerView
     * reuses a holder only for the same position. onCreateViewHolder ignores the type and inflates
     * the same layout for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
