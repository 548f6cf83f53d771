/*
 * Shows milestone payments in the cash layout, one row per MilestonePay, with payee, description,
 * price and status. Each row has a single add-to-cart button, hidden when the status is exactly
 * Paid and shown otherwise. Pressing it sends the row's MilestonePay to the listener given at
 * construction. Counts and items come straight from the list held by reference, and item ids are
 * positions.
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

public class ProductListCashAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<MilestonePay> products;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private ProductListCashAdapter.ProductListAdapterListener listener;

    /**
     * This interface declares the same two callbacks as ProductListAdapter's but is a separate
     * type, so a screen must implement this one to be passed here.
     */
    public interface ProductListAdapterListener {
        void onAddToCartPressed(MilestonePay product);

        void onReleasedPressed(MilestonePay milestonePay);
    }

    public ProductListCashAdapter(Activity activity, List<MilestonePay> products, ProductListCashAdapter.ProductListAdapterListener listener) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // list_item_cash_product is inflated only when no recycled row is supplied, and the button
        // visibility and listener are reset below on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_cash_product, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        TextView productName = (TextView) convertView.findViewById(R.id.productName);
        TextView productDescription = (TextView) convertView.findViewById(R.id.productDescription);
        TextView productPrice = (TextView) convertView.findViewById(R.id.productPrice);
        TextView status = (TextView) convertView.findViewById(R.id.pay_status);
        NetworkImageView img = (NetworkImageView) convertView
                .findViewById(R.id.productImage);
        Button btnAddToCart = (Button) convertView.findViewById(R.id.btnAddToCart);

        // The milestone is final so that the click handler delivers the one bound in this call.
        final MilestonePay product = products.get(position);
        if (product != null) {

            // title
            productName.setText(product.getPayee());

            // description
            productDescription.setText(product.getDescription());

            // price
            productPrice.setText("Price: $" + product.getMilestone_amt().toString());

            // status
            status.setText(product.getStatus());

            // 'add to cart' button is hidden for paid milestones
            if (product.getStatus().equals("Paid")){

                // The comparison is exact and case-sensitive, so a status of "paid" or "PAID"
                // still shows the button.
                btnAddToCart.setVisibility(View.GONE);
            } else{

                btnAddToCart.setVisibility(View.VISIBLE);
            }


            // adding product to cart on button press
            btnAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddToCartPressed(product);
                }
            });

        }

        return convertView;
    }
}
