/*
 * Shows a list of milestone payments, one row per MilestonePay, with payee, description, price and
 * status. A milestone whose status is exactly Paid shows a release button and hides add to cart,
 * and any other status does the reverse. Both buttons pass the row's MilestonePay to the listener
 * given at construction, which decides what happens next. The list is held by reference and read
 * by position, so its current size sets the row count.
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

public class ProductListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<MilestonePay> products;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private ProductListAdapterListener listener;

    /**
     * The hosting screen implements these callbacks; on a press the adapter only passes the row's
     * MilestonePay and does nothing else.
     */
    public interface ProductListAdapterListener {
        void onAddToCartPressed(MilestonePay product);

        void onReleasedPressed(MilestonePay product);
    }

    public ProductListAdapter(Activity activity, List<MilestonePay> products, ProductListAdapterListener listener) {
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
        // Ids are row positions, so an id names a place in the list, not a particular milestone.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater and the image loader are fetched on first need and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused when one is given; text, button visibility and listeners are
        // all set again below, so nothing carries over from the previous milestone.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_product, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        TextView productName = (TextView) convertView.findViewById(R.id.productName);
        TextView productDescription = (TextView) convertView.findViewById(R.id.productDescription);
        TextView productPrice = (TextView) convertView.findViewById(R.id.productPrice);
        TextView status = (TextView) convertView.findViewById(R.id.pay_status);
        NetworkImageView img = (NetworkImageView) convertView
                .findViewById(R.id.productImage);
        Button btnAddToCart = (Button) convertView.findViewById(R.id.btnAddToCart);
        Button btnRelease = (Button) convertView.findViewById(R.id.release_now);

        // The milestone is captured as final, so the click listeners deliver the one bound in this
        // call.
        final MilestonePay product = products.get(position);
        // For a null entry the row is returned as inflated or recycled, still holding its earlier
        // text and listeners.
        if (product != null) {

            // title
            productName.setText(product.getPayee());

            // description
            productDescription.setText(product.getDescription());

            // price
            productPrice.setText("Price: $" + product.getMilestone_amt().toString());

            // status
            status.setText(product.getStatus());

            // paid milestones show the release button instead of 'add to cart'
            if (product.getStatus().equals("Paid")){

                btnAddToCart.setVisibility(View.GONE);
                // For a Paid status the release button replaces add to cart, so only one of the
                // two actions can be pressed; for example, a status of "Pending" shows add to cart
                // and hides release.
                btnRelease.setVisibility(View.VISIBLE);
            } else{

                btnAddToCart.setVisibility(View.VISIBLE);
                btnRelease.setVisibility(View.GONE);
            }


            // adding product to cart on button press
            btnAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddToCartPressed(product);
                }
            });


            btnRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onReleasedPressed(product);
                }
            });
        }

        return convertView;
    }
}
