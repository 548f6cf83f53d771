/*
 * Loads the milestones of one project for the current user and a payee, shows them in a list, and
 * handles two actions from each row. The first action stores the tapped milestone's id in shared
 * preferences and posts a cash payment for that milestone. Its result is e-mailed as a report, and
 * the screen then restarts to reload the list. The second action opens PayPalActivityCash2 with
 * the milestone's project, amount, payee and description. The milestone list is filled on a
 * background thread and read on the UI thread only after the request ends.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener, so row buttons in the milestone list call back into
 * onAddToCartPressed and onReleasedPressed here.
 */
public class PayCashActivity extends Activity implements ProductListCashAdapter.ProductListAdapterListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int REQUEST_CODE_PAYMENT = 1;

    private Button btnCheckout;
    private ListView listView;
    private ProgressDialog pDialog;
    private ProductListCashAdapter adapter;
    /**
     * Replaced by a new list on each fetch inside the background task; displayData reads it only
     * from onPostExecute, after that task has finished.
     */
    private List<MilestonePay> productsList;
    TextView release_amt;
    private TextView release_pay;
    /**
     * Read from the launching intent's "project_id" extra (0 if absent), sent to get_milestones
     * and forwarded on release.
     */
    int project_id;

    /**
     * Set from the session's login entries; stays null if that list is empty, and that null then
     * goes into the request params.
     */
    private String user_id;
    /**
     * From the intent's "payee" extra; sent as assignee_id in both the milestone and payment
     * requests.
     */
    String payee;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    /**
     * Preferences file named by the R.string.milestone_id string, which is also the key holding
     * the id of the last milestone tapped for cash payment.
     */
    private SharedPreferences sharedPref4;
    private String sharedPrefKey3,sharedPrefKey4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paypal1);

        // Opened before the list exists, so row callbacks can always write to it.
        sharedPref4 = getSharedpreferences3();

        sm = new SessionManager(getApplicationContext());

        lac = (ArrayList<LoginDBClass>) sm.getUserId();

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with "payee" and "project_id" set.
        Bundle extras = getIntent().getExtras();
        payee = extras.getString("payee");
        project_id = extras.getInt("project_id");

        // the last stored login entry provides the user id
        for (LoginDBClass loginDBClass:lac){
            user_id = loginDBClass.getUser_id();
        }


        listView = (ListView) findViewById(R.id.list);

        pDialog = new ProgressDialog(this);

        // The dialog blocks the screen while requests run; outside touches do not dismiss it.
        pDialog.setCanceledOnTouchOutside(false);

        fetchProducts();

    }

    /**
     * Shows the dialog and posts user_id, assignee_id and project_id to get_milestones. It parses
     * response.data into MilestonePay objects and returns response.status. onPostExecute then
     * shows the list and hides the dialog, whether the request worked or not.
     */
    private void fetchProducts(){

        showpDialog();

        class GetProducts extends AsyncTask<Void,Void,String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> params = new HashMap<>();


                String user_id_temp = user_id;
                String payee_temp = payee;
                int project_temp = project_id;

                params.put("user_id",user_id_temp);
                params.put("assignee_id",payee_temp);
                // Sent as a decimal string, e.g. 42 becomes "42".
                params.put("project_id",String.valueOf(project_temp));

                // Because the list is created before the request, a failure partway through
                // parsing leaves the milestones read so far, and displayData still shows them.
                productsList = new ArrayList<>();

                try {

                    JSONObject jsonObject1 = rh.sendPostRequest("https://www.payments-host.example/contractors/php_web_service/public_html/index.php/get_milestones", params, 1);
                    // Expects a body shaped {"response": {"status": ..., "data": [...]}}; a
                    // missing key or wrong type throws JSONException, caught below.
                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    JSONArray allProjectsData = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < allProjectsData.length(); i++) {
                        JSONObject e = (JSONObject) allProjectsData.get(i);

                        MilestonePay milestonePay = new MilestonePay();

                        milestonePay.id = e.getString("id");
                        milestonePay.payee = e.getString("payee_name");
                        milestonePay.description = e.getString("description");
                        // Parsing the string into BigDecimal keeps exact decimal digits, e.g.
                        // "150.50" stays 150.50; non-numeric text throws NumberFormatException,
                        // caught below.
                        milestonePay.milestone_amt = new BigDecimal(e.getString("milestone_amt"));
                        milestonePay.sku = e.getString("sku");
                        milestonePay.status = e.getString("status");

                        // newest entries first
                        productsList.add(0, milestonePay);

                    }

                    // Only whether this is null is checked later; the status value itself is not
                    // inspected.
                    return jsonObject.getString("status");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String message) {

                super.onPostExecute(message);

                // Null means the request or parsing threw.
                if (message == null) {
                    Toast.makeText(getApplicationContext(), "Milestones could not be loaded", Toast.LENGTH_LONG).show();
                }

                // Runs on failure too, so the list shows whatever was parsed, possibly nothing.
                displayData();

                hidepDialog();

            }

        }

        GetProducts getProducts = new GetProducts();
        getProducts.execute();


    }

    /**
     * Builds a fresh adapter over the current productsList each time, with this activity as its
     * row listener.
     */
    private void displayData() {

        adapter = new ProductListCashAdapter(this, productsList, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens an e-mail chooser addressed to the report address through a mailto URI, so only e-mail
     * apps are offered; the argument becomes the message body.
     */
    private void send(String subject2) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto","reports@payments-host.example", null));


        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contractors Payment Details Report");
        emailIntent.putExtra(Intent.EXTRA_TEXT, subject2);

        startActivity(Intent.createChooser(emailIntent, "Send Details during Payment Report .... "));



    }


    /**
     * The guard keeps a second call from showing an already visible dialog.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard skips dismissing a dialog that is not showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The stored id is what updateToServer sends. Quantity is fixed at "1" and currency at "CAD",
     * while the amount and SKU come from the tapped milestone.
     */
    @Override
    public void onAddToCartPressed(MilestonePay milestonePay) {

        sharedPrefKey4 = getResources().getString(R.string.milestone_id);

        SharedPreferences.Editor editor = sharedPref4.edit();
        editor.putString(getString(R.string.milestone_id), String.valueOf(milestonePay.getId()));
        // commit writes synchronously, so the id is stored before updateToServer reads it back.
        editor.commit();

        Toast.makeText(getApplicationContext(), " please wait!", Toast.LENGTH_SHORT).show();
        // String.valueOf on a BigDecimal uses its toString, e.g. 150.50 is sent as "150.50".
        updateToServer(payee,"1",String.valueOf(milestonePay.getMilestone_amt()),"CAD",milestonePay.getSku());

    }

    /**
     * Does not touch the stored milestone id. The project id is passed as an int, and the amount
     * is passed as a string.
     */
    @Override
    public void onReleasedPressed(MilestonePay milestonePay) {

        Intent myIntent = new Intent(PayCashActivity.this, PayPalActivityCash2.class);
        int projectid = project_id;
        BigDecimal amount = milestonePay.getMilestone_amt();
        String milestone_description = milestonePay.getDescription();
        myIntent.putExtra("project_id", projectid);
        myIntent.putExtra("milestone_amt", String.valueOf(amount));
        myIntent.putExtra("payee", payee);
        myIntent.putExtra("description", milestone_description);
        PayCashActivity.this.startActivity(myIntent);


    }

    /**
     * Posts the stored milestone id to milestone_pay_status and reads the status of the first data
     * entry. It e-mails two reports and hides the dialog when done.
     */
    private void verifyMilestonePaymentOnServer() {

        pDialog.setMessage("Please don't press Back or Refresh or Touch Screen! Verifying status...");
        showpDialog();

        class PaymentVerificationManager extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            private String user_id1 = user_id;
            /**
             * Evaluated when the task object is built on the UI thread; "" if no milestone was
             * stored.
             */
            private String milestone_id = sharedPref4.getString(getString(R.string.milestone_id), "");

            @Override
            protected String doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(PayCashActivity.this.getApplicationContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("milestone_id", milestone_id);

                try {
                    JSONObject jsonObject1 = rh.sendPostRequest("https://www.payments-host.example/contractors/php_web_service/public_html/index.php/milestone_pay_status", params, 1);
                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");
                    JSONArray new_array = (JSONArray) jsonObject.get("data");
                    // An empty data array returns null without sending any report.
                    if (new_array.length() > 0) {
                        JSONObject obj = (JSONObject) new_array.get(0);
                        MilestonePay milestonePay = new MilestonePay();

                        String status = obj.getString("status");

                        // report the milestone id and the returned status by e-mail
                        send("VPS2" + "milestone_id" + milestone_id);

                        send("ARM2" + status);

                        return status;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String status) {

                super.onPostExecute(status);

                hidepDialog();
            }

        }

        PaymentVerificationManager obj = new PaymentVerificationManager();

        obj.execute();
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP removes activities above an existing IconTabBar in the task instead of
        // stacking a new one.
        Intent intent = new Intent(getApplicationContext(), IconTabBar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // close this activity
        overridePendingTransition(R.anim.enter, R.anim.exit);



    }


    /**
     * Uses the application context and mode 0, which is Context.MODE_PRIVATE.
     */
    private SharedPreferences getSharedpreferences3(){
        return PayCashActivity.this.getApplicationContext().getSharedPreferences(getString(R.string.milestone_id), 0);
    }


    /**
     * Posts the milestone id, SKU, amount, payee as assignee_id, user as sender_id and currency to
     * pay_cash_milestone_now. It reads the status of the first data entry, e-mails two reports,
     * then restarts the screen.
     */
    public void updateToServer(String payee, String quantity, String milestone_amt, String default_currency, String sku) {

        // Read on the UI thread, so a later tap cannot change the id this request sends. If no
        // milestone was stored, this is "".
        String milestone_id_temp = sharedPref4.getString(PayCashActivity.this.getString(R.string.milestone_id), "");

        // The local class captures the method's parameters and milestone_id_temp, which are
        // effectively final.
        class UpdateToServerClass extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(PayCashActivity.this.getApplicationContext());

                HashMap<String, String> params = new HashMap<>();

                params.put("milestone_id",milestone_id_temp);

                // user_id is read when the background work runs, not when updateToServer is
                // called.
                String sender_id_temp = user_id;

                String assignee_id_temp = payee;

                String currency_temp = default_currency;

                String total_amount_temp = milestone_amt;

                params.put("sku",sku);

                params.put("milestone_amt",String.valueOf(total_amount_temp));
                params.put("assignee_id",assignee_id_temp);
                params.put("sender_id",sender_id_temp);
                params.put("currency",currency_temp);

                try {
                    JSONObject jsonObject1 = rh.sendPostRequest("https://www.payments-host.example/contractors/php_web_service/public_html/index.php/pay_cash_milestone_now", params, 1);
                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");
                    JSONArray new_array = (JSONArray) jsonObject.get("data");
                    String status = null;
                    // An empty data array leaves status null, which onPostExecute reports with a
                    // toast.
                    if (new_array.length() > 0) {
                        JSONObject obj = (JSONObject) new_array.get(0);
                        MilestonePay milestonePay = new MilestonePay();

                        status = obj.getString("status");

                        // report the milestone id and the returned status by e-mail
                        String subject2 = "VPS2"+"milestone_id"+milestone_id_temp;

                        send(subject2);

                        // E.g. a returned status "paid" gives the body "ARM2paid".
                        String subject3 = "ARM2"+status;

                        send(subject3);

                        return status;
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String status) {

                super.onPostExecute(status);

                if (status == null) {
                    Toast.makeText(getApplicationContext(), "Payment could not be recorded", Toast.LENGTH_LONG).show();
                }

                // reload the screen to show the updated milestones
                PayCashActivity.this.finish();
                // Relaunching with the same intent keeps the payee and project_id extras, so the
                // new instance fetches the same project's milestones.
                PayCashActivity.this.startActivity(PayCashActivity.this.getIntent());

                // Dismisses the dialog only if it is still showing; updateToServer itself never
                // shows it.
                hidepDialog();
            }

        }

        UpdateToServerClass obj = new UpdateToServerClass();

        obj.execute();
    }

}
