/*
 * Shows a success screen with an animated check, then opens IconTabBarC after a three-second
 * delay; Back cancels that pending delay and opens IconTabBarC at once instead.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class RejectionSuccess extends Activity {
    GifImageView image;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejection_success);
        image=(GifImageView)findViewById(R.id.check);
        /*navigate to segments of the app after 3 seconds*/
        Toast.makeText(this,"Redirecting in 3 secs",Toast.LENGTH_SHORT).show();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(RejectionSuccess.this, IconTabBarC.class);
                startActivity(intent);
            }
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        // Removing every queued callback stops the delayed start from firing as well, which would
        // open IconTabBarC a second time.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        startActivity(new Intent(RejectionSuccess.this, IconTabBarC.class));
    }
}
