/*
 * Shows the logged-in user's payable items for one project and lets the user reopen an item for
 * payment. onCreate reads the session user id and the project id from the intent and binds an
 * empty list to the adapter. It also starts the payment SDK service with PayPalActivity's
 * configuration and then fetches the items in the background. The adapter calls back through two
 * listener methods, which post the edited item before opening PayPalActivity or open it directly.
 * Back returns to IconTabBar.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPalEdit extends Activity implements ProjectInvoiceAdapter1.ProductListAdapterListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private ListView listView;
    private ProjectInvoiceAdapter1 adapter;
    /**
     * Backing list shared with the adapter; it is only changed on the UI thread in onPostExecute.
     */
    private List<Product> productsList;

    private ProgressDialog pDialog;

    private Button btnCheckout;
    ArrayList<LoginDBClass> lac;
    String user_id;

    private List<PayPalItem> productsInCart = new ArrayList<PayPalItem>();

    SessionManager sm;
    private int project_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);

        sm =new SessionManager(getApplicationContext());
        lac=(ArrayList<LoginDBClass>)sm.getUserId();
        Iterator<LoginDBClass> ldcIterator = lac.iterator();
        // Keeps the last entry's user id; with an empty session list user_id stays null.
        while(ldcIterator.hasNext()){
            user_id=ldcIterator.next().getUser_id();

        }// Contractor ID

        Bundle intExtras = getIntent().getExtras();
        // Defaults to 0 when the intent has no project_id.
        project_id=intExtras.getInt("project_id");

        listView = (ListView) findViewById(R.id.list);

        productsList = new ArrayList<Product>();
        adapter = new ProjectInvoiceAdapter1(this, productsList,this);

        // setting list adapter
        listView.setAdapter(adapter);

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until a task's onPostExecute hides it.
        pDialog.setCancelable(false);

        // Starting paypal service.
       startService(new Intent(this, PayPalService.class).putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, PayPalActivity.config));

        // Fetching products from server
        fetchProducts();
    }

    /**
     * Fetching products json by making http call
     * */
    private void fetchProducts() {

        pDialog.setMessage("Getting Payee List...");
        showpDialog();

        class GetProducts extends AsyncTask<Void,Void,String>{
            ProgressBar progressBar;
            /**
             * Filled on the background thread and copied into productsList only in onPostExecute,
             * so the adapter's list is never touched off the UI thread.
             */
            private final ArrayList<Product> found = new ArrayList<Product>();

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Appends rather than replaces, so a second fetch would show each item twice.
                productsList.addAll(found);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                hidepDialog();

            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params = new HashMap<String,String>();

                String hirer_user_id = user_id;
               String project_id1 = String.valueOf(project_id);

                params.put("user_id",hirer_user_id);
                params.put("project_id",project_id1);




                try {



                    JSONObject objAndString1= rh.sendPostRequest("https://www.contractor-payouts.example/contractors/php_web_service/public_html/index.php/get_products",params, 1);

                    JSONObject json = (JSONObject) objAndString1.get("response");
                    JSONArray jsonArray= (JSONArray) json.get("data");
                    String status1="";

                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject =(JSONObject) jsonArray.get(i);

                        String id= jsonObject.getString("id");
                        String name= jsonObject.getString("name");
                        String desc= jsonObject.getString("description");
                        String image= jsonObject.getString("image");
                        // Price arrives as a string and is parsed to BigDecimal to keep exact
                        // decimals, e.g. "12.50" stays 12.50.
                        BigDecimal price= new BigDecimal(jsonObject.getString("price"));
                        String sku= jsonObject.getString("sku");
                        String payee= jsonObject.getString("payee");

                        Product p= new Product(id,name,desc,image,price,sku,payee); // Creates a new product object after taking value from json

                        found.add(p);
                    }


                    status1=json.getString("status");

                    return status1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        GetProducts gp = new GetProducts();
        gp.execute();
    }


    // STATUS VERIFICATION
    @Override
    public void onAddToCartPressed(final String _id,final String description,final String sku,final String name, final String price,final Double paid,final String payee) {


        // Posts the item's edited fields with mile_stat "0", then opens PayPalActivity for that
        // payee and project.
        pDialog.setMessage("Verifying payment...");
        showpDialog();

        class PaymentVerificationManager extends AsyncTask<Void, Void, String> {


            ProgressBar progressBar;
            String user_id1;

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {



                super.onPostExecute(s);
                hidepDialog();

                // The next screen opens whatever the server returned, including a null message.
                Intent i = new Intent(PayPalEdit.this, PayPalActivity.class);
                i.putExtra("payee",payee);
                i.putExtra("project_id",project_id);
                startActivity(i);


            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());

                final HashMap<String, String> map = new HashMap<String, String>();

                user_id1 =user_id;

                map.put("id",_id);
                map.put("name",name);
                map.put("description",description);
                map.put("sku",sku);
                // String.valueOf on the Double gives e.g. "25.0"; a null paid is sent as "null".
                map.put("paid",String.valueOf(paid));
                map.put("price",price);
                map.put("assignee_id",payee);
                map.put("hirer_id",user_id1);
                map.put("mile_stat","0");

                try {
                    JSONObject objAndString= rh.sendPostRequest("https://www.contractor-payouts.example/contractors/php_web_service/public_html/index.php/edited_payment",map, 1);

                    JSONObject jsonObject = (JSONObject) objAndString.get("response");

                    int status1 = jsonObject.getInt("status");
                    String message1 = jsonObject.getString("message");

                    Log.i("Alex, web response",objAndString.toString());
                    return message1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        PaymentVerificationManager pvm= new PaymentVerificationManager();
        pvm.execute();

    }

    @Override
    public void onAccessPressed(String payee) {



        Intent i = null;

        // Opens the payment screen directly, without contacting the server.
        i = new Intent(this, PayPalActivity.class);
        i.putExtra("payee",payee);
        i.putExtra("project_id",project_id);


        startActivity(i);

    }


    @Override
    public void onBackPressed() {
        Intent back = new Intent(getApplicationContext(), IconTabBar.class);
        // CLEAR_TOP finishes any activities above an existing IconTabBar in the back stack, and
        // finish() closes this one.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();

        //Popup exit animation
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }


    private void showpDialog() {
        // Each guard keeps show and dismiss from running twice when both tasks overlap.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
