/*
 * Shows a success screen with a GIF view and a toast, then after 3000 ms starts IconTabBar through
 * a Handler on the main thread. Pressing back cancels that pending launch before leaving, so
 * IconTabBar is started once rather than twice.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class PostCreatedForHirer extends Activity {

    GifImageView image;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_award);

        image = (GifImageView)findViewById(R.id.check);

        Toast.makeText(PostCreatedForHirer.this, "Redirecting in 3 secs", Toast.LENGTH_SHORT).show();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PostCreatedForHirer.this, IconTabBar.class);
                startActivity(intent);
            }
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        Intent intent = new Intent(PostCreatedForHirer.this, IconTabBar.class);
        startActivity(intent);
    }
}
