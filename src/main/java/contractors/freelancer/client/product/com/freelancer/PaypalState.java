/*
 * Activity that only inflates activity_paypal1 in onCreate and adds no behavior of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PaypalState extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal1);
    }
}
