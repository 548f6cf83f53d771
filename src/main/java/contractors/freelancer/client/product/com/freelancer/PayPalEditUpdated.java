/*
 * Shows the payable item for a project and lets the hirer submit an edited payment amount before
 * going to the PayPal screen. onCreate reads the user and project ids, wires two click handlers,
 * starts the PayPal service and calls fetchProducts. fetchProducts shows the first returned item
 * and saves its fields into seven private preference files. The add-to-cart handler reads those
 * files back, so it depends on a successful fetch having run first. onAddToCartPressed posts the
 * fields with the typed amount and opens PayPalActivity only when the server reports status 200.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter listener so onAddToCartPressed and onAccessPressed share one entry point
 * with the list adapter; here the add-to-cart button also calls onAddToCartPressed directly.
 */
public class PayPalEditUpdated extends Activity implements ProjectInvoiceAdapter1.ProductListAdapterListener{

    private static final String TAG = MainActivity.class.getSimpleName();
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button btnAddToCart;
    CardView crd;
    NetworkImageView image;
    TextView name, description, total_fees;
    String user_id;
    EditText price;
    private int project_id;
    private Button btnCheckout;
    private List<Product> productsList;
    private List<PayPalItem> productsInCart = new ArrayList<>();
    private ListView listView;
    private ProjectInvoiceAdapter1 adapter;
    private ProgressDialog pDialog;
    /**
     * Each of the seven preference handles opens its own private file, named by a string resource.
     * They are filled in onCreate, written by fetchProducts on success, and read by both click
     * handlers.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private SharedPreferences sharedPref4;
    private SharedPreferences sharedPref5;
    private SharedPreferences sharedPref6;
    private SharedPreferences sharedPref7;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_product1);

        sm = new SessionManager(getApplicationContext());
        lac = (ArrayList<LoginDBClass>) sm.getUserId();
        // Walks every stored login record, so user_id ends up as the last record's id, or stays
        // null when the list is empty.
        for (LoginDBClass cn : lac) {

            user_id = cn.getUser_id();
        }
        Bundle bundle = getIntent().getExtras();
        // getExtras() must return a bundle here; if the project_id key is absent, getInt yields 0
        // and that 0 is sent to the server.
        project_id = bundle.getInt("project_id");

        pDialog = new ProgressDialog(this);

        // Not cancelable, so the user cannot dismiss it while a request runs; only hidepDialog
        // closes it.
        pDialog.setCancelable(false);

        name = (TextView) findViewById(R.id.productName);
        description = (TextView) findViewById(R.id.productDescription);
        price = (EditText) findViewById(R.id.productPrice);
        image = (NetworkImageView) findViewById(R.id.productImage);
        btnAddToCart = (Button) findViewById(R.id.btnAddToCart);
        total_fees = (TextView) findViewById(R.id.total_fees);
        crd = (CardView) findViewById(R.id.access);
        // The handles must be opened before any click can fire or fetchProducts can finish,
        // because all of them read or write these fields.
        sharedPref = getSharedPreferences();
        sharedPref2 = getSharedPreferences2();
        sharedPref3 = getSharedPreferences3();
        sharedPref4 = getSharedPreferences4();
        sharedPref5 = getSharedPreferences5();
        sharedPref6 = getSharedPreferences6();
        sharedPref7 = getSharedPreferences7();
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent payPalScreenIntent = new Intent(PayPalEditUpdated.this, PayPalActivity.class);
                // Forwards the payee saved by the last successful fetch, or an empty string if
                // nothing has been saved yet.
                payPalScreenIntent.putExtra("payee", sharedPref7.getString(getResources().getString(R.string.payee_frag_preference_file_key), ""));
                payPalScreenIntent.putExtra("project_id",project_id);
                startActivity(payPalScreenIntent);

            }
        });
        // Starting paypal service
        Intent intent = new Intent(this, PayPalService.class).putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, PayPalActivity.config);
        // Starts the PayPal SDK service with the configuration held by PayPalActivity before the
        // user can reach that screen.
        startService(intent);


        btnAddToCart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The price field is editable and is pre-filled with the product price, so this is
                // the amount the user chose to pay.
                String price_= price.getText().toString();
                String id_ = sharedPref5.getString(getResources().getString(R.string.id_frag_preference_file_key), "");
                String description_ = sharedPref2.getString(getResources().getString(R.string.description_frag_preference_file_key), "");
                String sku_ = sharedPref6.getString(getResources().getString(R.string.sku_frag_preference_file_key), "");
                String name_ = sharedPref.getString(getResources().getString(R.string.user_name_frag_preference_file_key), "");
                String payee_ = sharedPref7.getString(getResources().getString(R.string.payee_frag_preference_file_key), "");
                String price_ct = sharedPref3.getString(getResources().getString(R.string.price_frag_preference_file_key), "");
                // Despite its name, qty_ holds the typed amount. For example, "12.50" becomes
                // 12.5, while an empty field or "abc" throws, and the handler stops after the
                // toast without any request.
                Double qty_;
                try {
                    qty_ = Double.valueOf(price_);
                } catch (NumberFormatException e) {
                    Toast.makeText(PayPalEditUpdated.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                String commission_=String.valueOf(sharedPref4.getString(getResources().getString(R.string.id_frag_preference_file_key), ""));
                // The stored listed price goes in as the price string and the typed value as the
                // amount, so the server receives both the listed figure and the paid figure.
                onAddToCartPressed(id_, description_, sku_, name_, price_ct,qty_, payee_);

            }
        });
        // Runs last, so the views, the dialog and the preference handles it writes to already
        // exist.
        fetchProducts();

    }

    /**
     * Fetches paypal products json from server
     */
    private void fetchProducts() {
        // The dialog is shown here on the main thread and is closed in onPostExecute on both the
        // success and the failure branch.
        pDialog.setMessage("Getting Payment Info...");
        showpDialog();
        // Local AsyncTask: the network request runs off the main thread, and the view and
        // preference updates run back on it.
        class GetProducts extends AsyncTask<Void, Void, Product> {

            private ProgressBar progressBar;

            @Override
            protected Product doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // prepare Hashmap
                HashMap<String, String> hashMap = new HashMap<>();
                // sending data
                String user_ID = user_id;
                // The project id is sent as a decimal string, for example 42 becomes "42".
                String _project_id = String.valueOf(project_id);
                hashMap.put("user_id", user_ID);
                hashMap.put("project_id", _project_id);

                // make post request
                JSONObject jsonObject = null;
                try {
                    // Expects an object shaped response, then data, then an array. Only index 0 is
                    // read; an empty array gives a null product and the error toast.
                    jsonObject = requestHandler.sendPostRequest("https://www.freelance-hub.example/contractors/php_web_service/public_html/index.php/get_products",hashMap, 1);
                    JSONObject object = (JSONObject)(jsonObject.get("response"));
                    JSONArray array = (JSONArray)object.get("data");
                    if (array.length() > 0) {
                        JSONObject object_id = (JSONObject) array.get(0);
                        String _id = object_id.getString("id");
                        String name = object_id.getString("name");
                        String description = object_id.getString("description");
                        String image_url = object_id.getString("image");
                        // BigDecimal keeps the price string exact. A non-numeric price throws
                        // NumberFormatException, which is caught below.
                        BigDecimal price = new BigDecimal(object_id.getString("price"));
                        String sku = object_id.getString("sku");
                        String payee = object_id.getString("payee");
                        String commission = object_id.getString("connect_fees");
                        Product product = new Product(_id, name, description, image_url, price, sku, payee);
                        return product;
                    }
                    else {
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
                // A null product, meaning a failed or empty fetch, falls through to the else
                // branch.
                if (product != null && !product.equals("") && !product.equals(null) && !product.equals("null")) {
                    String _id = product.getId();
                    String sku = product.getSku();
                    String payee = product.getPayee();
                    String _name = product.getName();
                    String _description = product.getDescription();
                    String _price = product.getPrice().toString();
                    name.setText(_name);
                    description.setText(_description);
                    price.setText(_price);
                    image.setImageUrl(product.getImage(), imageLoader);
                    // Each field goes into its own file under the same key as that file's name.
                    // commit writes synchronously, so the values are stored before the user can
                    // press either button.
                    SharedPreferences.Editor ed= sharedPref.edit();
                    ed.putString(getString(R.string.user_name_frag_preference_file_key), product.getName());
                    ed.commit();
                    ed= sharedPref2.edit();
                    ed.putString(getString(R.string.description_frag_preference_file_key), product.getDescription());
                    ed.commit();
                    ed= sharedPref3.edit();
                    ed.putString(getString(R.string.price_frag_preference_file_key), String.valueOf(product.getPrice()));
                    ed.commit();
                    ed= sharedPref4.edit();
                    ed.putString(getString(R.string.commission_frag_preference_file_key), product.getCommission());
                    ed.commit();
                    ed= sharedPref5.edit();
                    ed.putString(getString(R.string.id_frag_preference_file_key), _id);
                    ed.commit();
                    ed= sharedPref6.edit();
                    ed.putString(getString(R.string.sku_frag_preference_file_key), sku);
                    ed.commit();
                    ed= sharedPref7.edit();
                    ed.putString(getString(R.string.payee_frag_preference_file_key), payee);
                    ed.commit();
                    hidepDialog();
                } else {
                    hidepDialog();
                    Toast.makeText(PayPalEditUpdated.this, "Oops! Server Error! Please Try Reloading again!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        GetProducts getProducts = new GetProducts();
        getProducts.execute();
    }

    /**
     * Called when Add to cart button is pressed.
     * Sends the edited payment to the server, then opens the PayPal screen.
     */
    @Override
    public void onAddToCartPressed(String id, String description,String sku,String name,String price, Double amount, String payee) {

        // Shows the blocking dialog for the verification request; onPostExecute hides it before it
        // decides whether to navigate.
        pDialog.setMessage("Verifying payment...");
        showpDialog();
        // Local AsyncTask that posts the edited payment off the main thread and returns the server
        // message, or null on any failure.
        class PaymentVerificationManager extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                // prepare Hashmap
                HashMap<String, String> hashMap = new HashMap<>();

                String _user_id = (String) user_id;

                hashMap.put("id",id);
                hashMap.put("name",name);
                hashMap.put("description",description);
                hashMap.put("sku",sku);
                // The amount goes through String.valueOf(Double), so a typed "12" is sent as
                // "12.0".
                hashMap.put("paid",String.valueOf(amount));
                hashMap.put("price",price);
                // The payee is sent as assignee_id and the session user as hirer_id.
                hashMap.put("assignee_id",payee);
                hashMap.put("hirer_id",_user_id);

                // make post request
                JSONObject jsonObject = null;
                String response = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://www.freelance-hub.example/contractors/php_web_service/public_html/index.php/edited_payment",hashMap, 1);
                    // A null reply or any status other than 200 returns null, so onPostExecute
                    // shows the toast and does not navigate.
                    if (jsonObject == null) return null;
                    JSONObject object = (JSONObject)(jsonObject.get("response"));
                    int status = object.getInt("status");
                    if (status != 200) return null;
                    response = object.getString("message");
                    Log.i("Alex, web response", jsonObject.toString());
                    return response;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Hidden first so the dialog closes on both outcomes.
                hidepDialog();
                if (s == null) {
                    Toast.makeText(PayPalEditUpdated.this, "Oops! Server Error! Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the payee passed into this method, not the stored one, when opening the
                // PayPal screen.
                Intent intent = new Intent(PayPalEditUpdated.this, PayPalActivity.class);
                intent.putExtra("payee",payee);
                intent.putExtra("project_id",project_id);
                PayPalEditUpdated.this.startActivity(intent);
            }
        }

        PaymentVerificationManager pvm = new PaymentVerificationManager();
        pvm.execute();

    }


    /**
     * Opens the PayPal screen for the given payee
     */
    @Override
    public void onAccessPressed(String payee) {
        // Same navigation as the card click and a successful verification, but with no server call
        // first.
        Intent intent = new Intent(this, PayPalActivity.class);
        intent.putExtra("payee",payee);
        intent.putExtra("project_id",project_id);
        PayPalEditUpdated.this.startActivity(intent);
    }

    private void showpDialog() {
        // The isShowing checks keep repeated show and hide calls harmless: a second show does not
        // re-show, and hiding an already hidden dialog does nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(getApplicationContext(), IconTabBar.class);
        // CLEAR_TOP closes the activities above an existing IconTabBar in the task, so back
        // returns to that instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Applies the custom enter and exit animations to the transition started by finish.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Each helper opens a private file through the application context and differs only in the
     * string resource used as the file name.
     */
    private SharedPreferences getSharedPreferences() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.user_name_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedPreferences2() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.description_frag_preference_file_key), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences3() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.price_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedPreferences4() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.commission_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedPreferences5() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.id_frag_preference_file_key), MODE_PRIVATE);
    }
    private SharedPreferences getSharedPreferences6() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.sku_frag_preference_file_key), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences7() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.payee_frag_preference_file_key), MODE_PRIVATE);
    }
}
