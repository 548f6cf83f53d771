/*
 * Loads the first product the web service returns for the signed-in user and the project passed in
 * the launch intent, and shows its name, description, image and price, with the price in an
 * editable field. The fetched fields are also written to seven separate SharedPreferences files,
 * and the click handlers read them back from there rather than from the Product object. Pressing
 * the add-to-cart button parses the edited amount and posts it, together with the cached fields,
 * to an edited-payment endpoint, then opens PayCashActivity on any readable reply. The access card
 * skips that request and opens PayCashActivity directly with the cached payee. One non-cancelable
 * progress dialog covers each network call.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the adapter listener, and its add-to-cart callback is invoked directly by this
 * screen's own button handler.
 */
public class PayPalEditCash extends Activity implements ProjectInvoiceAdapter1.ProductListAdapterListener {
    SessionManager sessionManager;
    ArrayList<LoginDBClass> userLogins;
    /**
     * Holds the user id of the last entry in the session's login list, and stays null when that
     * list is empty.
     */
    String user_id;
    private static final String TAG = MainActivity.class.getSimpleName();
    private ListView listView;
    private ProjectInvoiceAdapter1 adapter;
    private List<Product> productsList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button btnAddToCart;
    private ProgressDialog pDialog;
    private Button btnCheckout;
    TextView name;
    TextView description;
    EditText price;
    NetworkImageView image;
    TextView connect_fees;
    TextView total_fees;
    /**
     * Read once from the launch intent, then sent to the product request and forwarded to
     * PayCashActivity.
     */
    private int project_id;
    /**
     * Each of these preference handles points to its own file, named by a string resource, and the
     * value inside that file uses the same resource string as its key.
     */
    private SharedPreferences userNamePref;
    private SharedPreferences sharedPref1;
    private SharedPreferences descriptionPref;
    private SharedPreferences pricePref;
    private SharedPreferences commissionPref;
    private SharedPreferences idPref;
    private SharedPreferences skuPref;
    private SharedPreferences payeePref;
    CardView accessCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_product1);

        sessionManager = new SessionManager(getApplicationContext());
        // The cast requires getUserId to return an ArrayList at runtime.
        userLogins = (ArrayList<LoginDBClass>) sessionManager.getUserId();

        // Each pass overwrites user_id, so the last login listed wins.
        for (LoginDBClass loginDBClass : userLogins) {
            user_id = loginDBClass.getUser_id();
        }

        // The launch intent must carry extras. If the "project_id" key is absent, getInt returns
        // 0.
        project_id = getIntent().getExtras().getInt("project_id");

        pDialog = new ProgressDialog(this);
        // Back presses cannot dismiss the dialog, so each result path below calls hidepDialog
        // itself.
        pDialog.setCancelable(false);

        name = findViewById(R.id.productName);
        description = findViewById(R.id.productDescription);
        price = findViewById(R.id.productPrice);
        image = findViewById(R.id.productImage);

        btnAddToCart = findViewById(R.id.btnAddToCart);
        total_fees = findViewById(R.id.total_fees);
        accessCard = findViewById(R.id.access);


        userNamePref = getSharedPreferences();
        descriptionPref = getSharedPreferences2();
        pricePref = getSharedPreferences3();
        commissionPref = getSharedPreferences4();
        idPref = getSharedPreferences5();
        skuPref = getSharedPreferences6();
        payeePref = getSharedPreferences7();

        // Passes the payee cached by the most recent successful fetch, or an empty string if none
        // was ever stored.
        accessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayPalEditCash.this, PayCashActivity.class);
                intent.putExtra("payee", payeePref.getString(getResources().getString(R.string.payee_frag_preference_file_key), ""));
                intent.putExtra("project_id", project_id);
                startActivity(intent);
            }
        });


        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the amount the user typed, which starts out as the fetched price.
                String product_val = price.getText().toString();

                String productId = idPref.getString(getResources().getString(R.string.id_frag_preference_file_key), "");
                String productDescription = descriptionPref.getString(getResources().getString(R.string.description_frag_preference_file_key), "");
                String productSKU = skuPref.getString(getResources().getString(R.string.sku_frag_preference_file_key), "");

                String productName = userNamePref.getString(getResources().getString(R.string.user_name_frag_preference_file_key), "");
                String productPayee = payeePref.getString(getResources().getString(R.string.payee_frag_preference_file_key), "");
                String productPrice = pricePref.getString(getResources().getString(R.string.price_frag_preference_file_key), "");

                // Double.valueOf trims surrounding whitespace and accepts values such as "12.50",
                // which becomes 12.5. Empty or non-numeric text throws, so a toast is shown and no
                // request is sent.
                Double paid;
                try {
                    paid = Double.valueOf(product_val);
                } catch (NumberFormatException e) {
                    Toast.makeText(PayPalEditCash.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                String productCommission = String.valueOf(commissionPref.getString(getResources().getString(R.string.id_frag_preference_file_key), ""));

                // Both the cached original price string and the typed paid amount are passed on,
                // so the server receives each of them.
                onAddToCartPressed(productId, productDescription, productSKU, productName, productPrice, paid, productPayee);
            }
        });


        fetchProducts();
    }

    /**
     * Runs from onCreate. The background task builds a Product, and on the main thread the views
     * are filled and the preference cache is updated.
     */
    private void fetchProducts() {
        pDialog.setMessage("Getting Payment Info...");
        showpDialog();

        class GetProducts extends AsyncTask<Void, Void, Product> {
            private ProgressBar progressBar;

            @Override
            protected Product doInBackground(Void... voids) {
                String url = "https://api.contractors-app.example/contractors/php_web_service/public_html/index.php/get_products";
                //create an object for requestHandler class
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<String, String>();
                // If no login was found this value is null, and HashMap stores it without
                // complaint.
                String userIdWIthQuotes = user_id;
                String project_idWIthQuotes = String.valueOf(project_id);
                params.put("user_id", userIdWIthQuotes);
                params.put("project_id", project_idWIthQuotes);

                try {
                    // Expects a reply shaped like {"response":{"data":[...]}}. A missing key
                    // throws JSONException, which is caught below and turns into a null result.
                    JSONArray products_array = (JSONArray) ((JSONObject) requestHandler.sendPostRequest(url, params, 1).get("response")).get("data");
                    // Only the first element is used. An empty array returns null, which leads to
                    // the error toast.
                    if (products_array.length() > 0) {
                        JSONObject object1 = (JSONObject) products_array.get(0);
                        String id = object1.getString("id");
                        String name = object1.getString("name");
                        String description = object1.getString("description");
                        String image = object1.getString("image");
                        // BigDecimal keeps the scale of the server string, so "25.00" later shows
                        // as "25.00". Text that is not a number throws NumberFormatException,
                        // which is caught below.
                        BigDecimal price = new BigDecimal(object1.getString("price"));
                        String sku = object1.getString("sku");
                        String payee = object1.getString("payee");
                        return new Product(id, name, description, image, price, sku, payee);

                    } else {
                        return null;
                    }
                } catch (JSONException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Product product) {
                super.onPostExecute(product);

                if (product != null && !product.equals("")) {


                    String productId = product.getId();
                    String productSKU = product.getSku();
                    String productPayee = product.getPayee();
                    String productName = product.getName();
                    String productDescription = product.getDescription();
                    String productPrice = product.getPrice().toString();
                    String productCommission = product.getCommission();

                    name.setText(productName);
                    description.setText(productDescription);
                    // Putting the price into the EditText is what makes the paid amount editable
                    // before submitting.
                    price.setText(productPrice);
                    image.setImageUrl(product.getImage(), imageLoader);

                    // Each commit writes to disk synchronously on the main thread. The add-to-cart
                    // and access handlers read these values back, so pressing either one before
                    // this runs uses whatever an earlier fetch stored, or empty strings.
                    SharedPreferences.Editor editor = userNamePref.edit();
                    editor.putString(getString(R.string.user_name_frag_preference_file_key), product.getName());
                    editor.commit();
                    SharedPreferences.Editor editor1 = descriptionPref.edit();
                    editor1.putString(getString(R.string.description_frag_preference_file_key), product.getDescription());
                    editor1.commit();
                    SharedPreferences.Editor editor2 = pricePref.edit();
                    editor2.putString(getString(R.string.price_frag_preference_file_key), String.valueOf(product.getPrice()));
                    editor2.commit();
                    SharedPreferences.Editor editor3 = commissionPref.edit();
                    editor3.putString(getString(R.string.commission_frag_preference_file_key), product.getCommission());
                    editor3.commit();
                    SharedPreferences.Editor editor4 = idPref.edit();
                    editor4.putString(getString(R.string.id_frag_preference_file_key), productId);
                    editor4.commit();
                    SharedPreferences.Editor editor5 = skuPref.edit();
                    editor5.putString(getString(R.string.sku_frag_preference_file_key), productSKU);
                    editor5.commit();
                    SharedPreferences.Editor editor6 = payeePref.edit();
                    editor6.putString(getString(R.string.payee_frag_preference_file_key), productPayee);
                    editor6.commit();

                    // The dialog is dismissed on both branches, so a failed fetch does not leave
                    // it stuck on screen.
                    hidepDialog();

                } else {
                    hidepDialog();
                    Toast.makeText(PayPalEditCash.this, "Oops! Server Error! Please Try Reloading again!", Toast.LENGTH_SHORT).show();

                }
            }
        }
        GetProducts getProducts = new GetProducts();

        getProducts.execute();
    }

    @Override
    public void onAddToCartPressed(String _id, String description, String sku, String name, String price, Double paid, String payee) {

        pDialog.setMessage("Verifying payment...");
        showpDialog();

        class PaymentVerificationManager extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                String url = "https://api.contractors-app.example/contractors/php_web_service/public_html/index.php/edited_payment";

                //create an object for requestHandler class
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<>();

                String userIdWIthQuotes = user_id;
                String id = _id;
                // The product id, name, description, sku and both amounts are sent as plain
                // strings, all taken from the cached preferences or the text field.
                params.put("id", id);

                String name1 = name;
                params.put("name", name1);

                String description1 = description;
                params.put("description", description1);

                String sku1 = sku;
                params.put("sku", sku1);

                // String.valueOf on a Double always includes a decimal part, so 12.5 becomes
                // "12.5" and 100 becomes "100.0".
                String paid1 = String.valueOf(paid);
                params.put("paid", paid1);

                String price1 = price;
                params.put("price", price1);

                String payee1 = payee;
                // The payee is sent as the assignee and the current user as the hirer. The
                // constant mile_stat "1" goes with every request.
                params.put("assignee_id", payee1);

                params.put("hirer_id", userIdWIthQuotes);

                params.put("mile_stat", "1");


                try {
                    JSONObject jsonObject1 = requestHandler.sendPostRequest(url, params,1);
                    JSONObject jsonObject2 = (JSONObject) jsonObject1.get("response");

                    // Both getInt and getString throw JSONException when the key is missing, and
                    // that makes the result null.
                    int temp_id = jsonObject2.getInt("status");
                    String message = jsonObject2.getString("message");

                    Log.i("Alex, web response", jsonObject1.toString());

                    // The message, not the status, is returned. Any message at all is treated as
                    // success by onPostExecute.
                    return message;
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String temp_id) {
                super.onPostExecute(temp_id);
                hidepDialog();

                // A null result keeps the user on this screen so they can retry.
                if (temp_id == null) {
                    Toast.makeText(PayPalEditCash.this, "Oops! Server Error! Please Try Reloading again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Navigation happens for any returned message, whatever the status value was.
                Intent intent = new Intent(PayPalEditCash.this, PayCashActivity.class);
                intent.putExtra("payee", payee);
                intent.putExtra("project_id", project_id);
                startActivity(intent);


            }
        }

        PaymentVerificationManager paymentVerificationManager = new PaymentVerificationManager();

        paymentVerificationManager.execute();

    }

    /**
     * Builds the same intent as the access card, but the caller supplies the payee instead of it
     * being read from preferences.
     */
    @Override
    public void onAccessPressed(String payee) {
        Intent intent = new Intent(this, PayCashActivity.class);
        intent.putExtra("payee", payee);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
    }

    /**
     * The guard stops a second show while the previous request's dialog is still open.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard keeps dismiss from being called on a dialog that is not showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

	@Override
	public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing IconTabBar instance.
        // finish then closes this screen, and overridePendingTransition applies the custom enter
        // and exit animations.
        Intent intent = new Intent(getApplicationContext(), IconTabBar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);

}

    /**
     * Each helper opens a private preference file through the application context, so every screen
     * that uses the same resource name sees the same stored values.
     */
    private SharedPreferences getSharedPreferences() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.user_name_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences2() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.description_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences3() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.price_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences4() {
        // The commission file is written during the fetch, but the add-to-cart handler reads its
        // value under the id key.
        return AppController.getAppContext().getSharedPreferences(getString(R.string.commission_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences5() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.id_frag_preference_file_key), Context.MODE_PRIVATE);
    }


    private SharedPreferences getSharedPreferences6() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.sku_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * The payee stored here feeds both the access card intent and the assignee_id request field.
     */
    private SharedPreferences getSharedPreferences7() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.payee_frag_preference_file_key), Context.MODE_PRIVATE);
    }

}
