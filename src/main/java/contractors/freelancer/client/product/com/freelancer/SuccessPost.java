/*
 * Shows a post success GIF screen, then after three seconds always opens IconTabBar, without
 * reading any user type. The Handler is held in a field so back can cancel that pending start.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class SuccessPost extends Activity {
    GifImageView image;
    Handler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.success_post);
        image = (GifImageView) findViewById(R.id.check);
        Toast.makeText(this, "Redirecting in 3 secs", Toast.LENGTH_SHORT).show();
        // Created in onCreate, so the Runnable runs on the main thread 3000 ms later.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // There is no isFinishing check here, so only the cancel in onBackPressed keeps
                // back from producing a second IconTabBar.
                Intent intent = new Intent(SuccessPost.this, IconTabBar.class);
                startActivity(intent);
            }
        }, 3000);

    }

    @Override
    public void onBackPressed() {
        // Back cancels the timer, finishes this activity, then opens the same IconTabBar target
        // as the timer.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        Intent intent = new Intent(this, IconTabBar.class);
        startActivity(intent);
    }

}
