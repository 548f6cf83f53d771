/*
 * Screen opened from the notification lists for items that are not of type Award. It takes the
 * NotificationCClass passed as the projectObj extra and fills the notif view with a fixed message
 * rather than the item's own text.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationRead extends AppCompatActivity {
    NotificationCClass relatedProject;
    String notification;
    TextView notif;
    NotificationHirerHolderC ncc = new NotificationHirerHolderC();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_read);
        notif = (TextView) findViewById(R.id.notif);
        relatedProject = (NotificationCClass)getIntent().getSerializableExtra("projectObj");
        notif.setText("Hurray!!! Notification Already Caught!!!");
    }
}
