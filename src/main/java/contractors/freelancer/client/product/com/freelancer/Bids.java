package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contractor's bids as a screen of its own: hosts MyAllBids, the list the hubs show under
 * "My Bids".
 */
public class Bids extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MyAllBids()).commit();
    }
}
