package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Choice of how to pay for an awarded project: by card (ProjectInvoice, then PayPalEdit and
 * PayPalActivity) or by cash (CashPayment and its chain). Both get this screen's extras as they
 * came.
 */
public class PayMentType extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_type);
        findViewById(R.id.card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getIntent()).setClass(PayMentType.this, ProjectInvoice.class));
            }
        });
        findViewById(R.id.cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getIntent()).setClass(PayMentType.this, CashPayment.class));
            }
        });
    }
}
