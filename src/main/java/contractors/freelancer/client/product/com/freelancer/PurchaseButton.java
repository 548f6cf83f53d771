/*
 * Displays the activity_buy_or_see_free layout and nothing else; it sets no listeners and loads no
 * data.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PurchaseButton extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_or_see_free);
    }
}
