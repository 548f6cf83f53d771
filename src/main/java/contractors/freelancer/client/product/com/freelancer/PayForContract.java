package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Buys a project's contract on the PayPal SDK's payment screen, at the contract price of 5 CAD that
 * CashPayment records. Only a confirmed payment is recorded as a paid add_contract_pay and answers
 * RESULT_OK with its payment id as "key"; anything else is shown as cancelled and answers
 * RESULT_CANCELED.
 */
public class PayForContract extends Activity {

    private static final int REQUEST_CODE_PAYMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = new PayPalPayment(new BigDecimal("5"), "CAD", "Purchasing Contract",
                PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, PayPalActivity.config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PaymentConfirmation confirm = resultCode == RESULT_OK && data != null
                ? (PaymentConfirmation) data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION) : null;
        if (confirm == null) {
            Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final Intent result = new Intent().putExtra("key", confirm.getProofOfPayment().getPaymentId());
        final HashMap<String, String> params = new HashMap<>();
        params.put("project_id", String.valueOf(getIntent().getIntExtra("project_id", 0)));
        params.put("description", "Purchasing Contract");
        params.put("price", "5");
        params.put("status", "Paid");

        class RecordPurchase extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                new RequestHandler(getApplicationContext()).sendPostRequest(
                        "https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/add_contract_pay", params, 1);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                setResult(RESULT_OK, result);
                finish();
            }
        }
        new RecordPurchase().execute();
    }
}
