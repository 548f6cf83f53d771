/*
 * Binds a list of Product items to list_item_product1 rows and reports row actions to a host
 * listener. getView fills each row with name, description, a network image and an editable price
 * that starts at the product's price. Pressing the add-to-cart button parses the edited price and
 * passes it to onAddToCartPressed, together with the row's id, description, sku, name, original
 * price and payee. Tapping the card passes only the payee to onAccessPressed.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.math.BigDecimal;
import java.util.List;

public class ProjectInvoiceAdapter1 extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<Product> products;
	/**
	 * Taken from AppController at construction and fetched again in getView if it is still null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private ProductListAdapterListener listener;

	// constructor
	public ProjectInvoiceAdapter1(Activity activity, List<Product> products, ProductListAdapterListener listener) {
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
		// Row ids are simply positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The inflater is fetched lazily from the activity on first use and then kept.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as is. Its views are refilled and its listeners replaced below,
		// so they always refer to the current position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_item_product1, null);
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		TextView productName = (TextView) convertView
				.findViewById(R.id.productName);
		TextView productDescription = (TextView) convertView
				.findViewById(R.id.productDescription);
		final EditText productPrice = (EditText) convertView
				.findViewById(R.id.productPrice);
		NetworkImageView productImage = (NetworkImageView) convertView
				.findViewById(R.id.productImage);
		final Button btnAddToCart = (Button) convertView
				.findViewById(R.id.btnAddToCart);
		CardView btnAccess = (CardView) convertView
				.findViewById(R.id.access);

		// getting product data for the row
		final Product p = products.get(position);



		productName.setText(p.getName());
		productDescription.setText(p.getDescription());
		// BigDecimal.toString gives the price text, e.g. "120.50".
		productPrice.setText(p.getPrice().toString());
		productPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the price clears it, so a new amount can be typed in place of the
				// product price.
				productPrice.setText("");
			}
		});
		productImage.setImageUrl(p.getImage(), imageLoader);
		btnAddToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at press time, so it holds whatever the user has typed since the row was
				// bound.
				String money = productPrice.getText().toString();
				String productId = String.valueOf(products.get(position).getId());
				String prodDescription = String.valueOf(products.get(position).getDescription());
				String prodSku = String.valueOf(products.get(position).getSku());
				String prodName = String.valueOf(products.get(position).getName());
				String freelancer = String.valueOf(products.get(position).getPayee());
				String bidId = String.valueOf(products.get(position).getCommission());

				BigDecimal moms = products.get(position).getPrice();
				String mom = String.valueOf(moms);

				// money is whatever the user typed. Empty or non-numeric text, for example right
				// after the tap-to-clear, makes Double.valueOf throw NumberFormatException, and
				// the press is then ignored.
				Double fixPrice;
				try {
					fixPrice = Double.valueOf(money);
				} catch (NumberFormatException e) {
					return;
				}
				Double pom = Double.valueOf(mom);
				Double commission = pom - fixPrice;

				// Both the original and the typed price are sent. With a product price of 120.50
				// and "95" typed, moms arrives as "120.50" and fixPrice as 95.0.
				listener.onAddToCartPressed(productId, prodDescription, prodSku, prodName, String.valueOf(moms),fixPrice, freelancer);
				}
		});
		btnAccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String freelancer = String.valueOf(products.get(position).getPayee());
				listener.onAccessPressed(freelancer);
			}
		});
		return convertView;
	}
	private void calculatePrice(BigDecimal moms, String prodCommission) {
		String mom = String.valueOf(moms);

		Double fixPrice = Double.valueOf(prodCommission);
		Double pom = Double.valueOf(mom);
		Double commission = pom - fixPrice;


	}
	/**
	 * Implemented by the host; each callback receives values read from the pressed row at the time
	 * of the tap.
	 */
	public interface ProductListAdapterListener {
		void onAddToCartPressed(String productId,  String prodDescription,  String prodSku, String prodName, String moms,
								Double fixPrice, String freelancer);
		void onAccessPressed(String freelancer);
	}

}
