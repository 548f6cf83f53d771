package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

/**
 * Buys a project's contract on the PayPal SDK's payment screen, at the contract price of 5 CAD that
 * CashPayment records. Only a confirmed payment answers RESULT_OK with its payment id as "key";
 * anything else is shown as cancelled and answers RESULT_CANCELED.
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
        } else {
            setResult(RESULT_OK, new Intent().putExtra("key", confirm.getProofOfPayment().getPaymentId()));
        }
        finish();
    }
}
