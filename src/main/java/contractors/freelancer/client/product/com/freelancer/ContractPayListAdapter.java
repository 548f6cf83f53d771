/*
 * List adapter that renders each ContractPay in the given list as a row with assignee name,
 * description, price and status. It forwards button taps to a listener supplied by the caller. A
 * row shows the Add to Cart button unless its status is exactly "Paid", in which case the release
 * button shows instead. Both taps pass the row's ContractPay to the listener. The adapter keeps a
 * reference to the caller's list, so rows reflect later changes to that list once
 * notifyDataSetChanged is called.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ContractPayListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ContractPay> products;
    /**
     * Taken from the application controller when the adapter is built, and fetched again in
     * getView if it was null at that point.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ContractPayListAdapterListener listener;

    public ContractPayListAdapter(Activity activity, List<ContractPay> products, ContractPayListAdapterListener listener) {
        this.activity = activity;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int location) {
        return products.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is obtained lazily from the activity on the first bind and then reused.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate the layout file
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_product2, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        //find the designated view for each item
        TextView v_assignee_id = (TextView) convertView.findViewById(R.id.productName);
        TextView v_description = (TextView) convertView.findViewById(R.id.productDescription);
        TextView v_price = (TextView) convertView.findViewById(R.id.productPrice);
        TextView v_status = (TextView) convertView.findViewById(R.id.pay_status);
        NetworkImageView v_image = (NetworkImageView) convertView.findViewById(R.id.productImage);
        Button v_add_to_cart = (Button) convertView.findViewById(R.id.btnAddToCart);
        Button v_release = (Button) convertView.findViewById(R.id.release_now);

        //bind all view and their contents
        final ContractPay product = products.get(position);
        v_assignee_id.setText(product.getAssignee_name());
        v_description.setText(product.getDescription());
        // getPrice must not return null, because its toString follows the prefix. For example, a
        // Double of 12.5 renders as "Price: $12.5".
        v_price.setText("Price: $"+product.getPrice().toString());
        v_status.setText(product.getStatus());

        // The match is exact and case-sensitive, and a null status throws. Visibility is set
        // on every bind, so a recycled view does not carry over another row's buttons.
        if(product.getStatus().equals("Paid"))
        {
            v_add_to_cart.setVisibility(View.GONE);
            v_release.setVisibility(View.VISIBLE);
        }
        else
        {
            v_add_to_cart.setVisibility(View.VISIBLE);
            v_release.setVisibility(View.GONE);
        }

        //notify the listener on clicking on the Add to Cart Button
        v_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product is final, so each click sends the item bound at this bind. Listeners are
                // reset on every bind, so a recycled view never reports an earlier row.
                listener.onAddToCartPressed(product);
            }
        });

        //release_now button is made visible once the invoice is paid.
        v_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReleasedPressed(product);
            }
        });

        return convertView;
    }

    /**
     * Implemented by whoever builds the adapter. Its methods are called from the button click
     * handlers, one per button.
     */
    public interface ContractPayListAdapterListener {
        void onAddToCartPressed(ContractPay product);
        void onReleasedPressed(ContractPay product);
    }
}
