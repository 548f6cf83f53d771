package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PayPal checkout of one project's milestones with one payee ("payee", "project_id"). Paying a
 * milestone opens the PayPal SDK's payment screen; its answer is shown and kept under the
 * milestone id in the milestone_id preferences, and a confirmed payment goes to
 * CreateThirdPartyPayment.php to be checked. Releasing a paid milestone opens PayPalActivityCash2,
 * as in the cash flow.
 */
public class PayPalActivity extends Activity implements ProductListAdapter.ProductListAdapterListener {

    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * The configuration PayPalService and the payment screen run with. No client id is set, so the
     * payment screen ends without paying.
     */
    static final PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION);

    ListView listView;
    SharedPreferences sharedPref4;
    String user_id, payee;
    int project_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal1);
        listView = (ListView) findViewById(R.id.list);
        sharedPref4 = getSharedPreferences(getString(R.string.milestone_id), MODE_PRIVATE);
        payee = getIntent().getStringExtra("payee");
        project_id = getIntent().getIntExtra("project_id", 0);
        for (LoginDBClass l : new SessionManager(getApplicationContext()).getUserId()) {
            user_id = l.getUser_id();
        }
        fetchProducts();
    }

    private void fetchProducts() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("assignee_id", payee);
        params.put("project_id", String.valueOf(project_id));

        class GetProducts extends AsyncTask<Void, Void, List<MilestonePay>> {
            @Override
            protected List<MilestonePay> doInBackground(Void... voids) {
                List<MilestonePay> milestones = new ArrayList<>();
                try {
                    JSONObject answer = new RequestHandler(getApplicationContext()).sendPostRequest("https://www.payments-host.example/contractors/php_web_service/public_html/index.php/get_milestones", params, 1);
                    JSONArray data = (JSONArray) ((JSONObject) answer.get("response")).get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject e = (JSONObject) data.get(i);
                        MilestonePay milestonePay = new MilestonePay();
                        milestonePay.id = e.getString("id");
                        milestonePay.payee = e.getString("payee_name");
                        milestonePay.description = e.getString("description");
                        milestonePay.milestone_amt = new BigDecimal(e.getString("milestone_amt"));
                        milestonePay.sku = e.getString("sku");
                        milestonePay.status = e.getString("status");
                        milestones.add(0, milestonePay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return milestones;
            }

            @Override
            protected void onPostExecute(List<MilestonePay> milestones) {
                listView.setAdapter(new ProductListAdapter(PayPalActivity.this, milestones, PayPalActivity.this));
            }
        }
        new GetProducts().execute();
    }

    @Override
    public void onAddToCartPressed(MilestonePay milestonePay) {
        sharedPref4.edit().putString(getString(R.string.milestone_id), milestonePay.getId()).commit();
        PayPalPayment payment = new PayPalPayment(milestonePay.getMilestone_amt(), "CAD",
                milestonePay.getDescription(), PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onReleasedPressed(MilestonePay milestonePay) {
        Intent intent = new Intent(this, PayPalActivityCash2.class);
        intent.putExtra("project_id", project_id);
        intent.putExtra("milestone_amt", String.valueOf(milestonePay.getMilestone_amt()));
        intent.putExtra("payee", payee);
        intent.putExtra("description", milestonePay.getDescription());
        startActivity(intent);
    }

    /**
     * Anything but RESULT_OK with a confirmation counts as cancelled. A confirmation is only
     * recorded as the server's answer to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        final String milestone_id = sharedPref4.getString(getString(R.string.milestone_id), "");
        PaymentConfirmation confirm = resultCode == RESULT_OK && data != null
                ? (PaymentConfirmation) data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION) : null;
        if (confirm == null) {
            showAndKeep(milestone_id, "Payment cancelled");
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("milestone_id", milestone_id);
        params.put("sender_id", user_id);
        params.put("assignee_id", payee);
        params.put("project_id", String.valueOf(project_id));
        params.put("payment_id", confirm.getProofOfPayment().getPaymentId());
        params.put("state", confirm.getProofOfPayment().getState());

        class SendPayment extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    JSONObject answer = new RequestHandler(getApplicationContext()).sendPostRequest(URLs.URL_SEND_TO_PHP, params, 1);
                    return ((JSONObject) answer.get("response")).getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Payment not verified";
                }
            }

            @Override
            protected void onPostExecute(String message) {
                showAndKeep(milestone_id, message);
                fetchProducts();
            }
        }
        new SendPayment().execute();
    }

    private void showAndKeep(String milestone_id, String state) {
        Toast.makeText(this, state, Toast.LENGTH_SHORT).show();
        sharedPref4.edit().putString(milestone_id, state).commit();
    }
}
