package contractors.freelancer.client.product.com.freelancer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service started on boot and after a guest post or a portfolio post (with the
 * poster's "user_id" extra). Not bound.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
