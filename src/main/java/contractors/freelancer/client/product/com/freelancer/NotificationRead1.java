package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the read layout. Back first finishes this screen, then calls nc.restartFragment().
 */
class NotificationRead1 extends AppCompatActivity {
    NotificationHire nc =new NotificationHire();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_read);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        nc.restartFragment();
    }
}
