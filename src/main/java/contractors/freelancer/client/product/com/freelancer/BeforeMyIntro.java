/*
 * Splash screen that shows before_connect and, five seconds later, starts MyIntro with a welcome
 * toast; it does not finish itself afterwards.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BeforeMyIntro extends AppCompatActivity {
    private Handler handler;
    private Runnable launchIntro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.before_connect);
        handler = new Handler();
        launchIntro = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(BeforeMyIntro.this, MyIntro.class);
                startActivity(i);
                Toast.makeText(getApplicationContext(), "Welcome To Connect", Toast.LENGTH_SHORT).show();

            }
        };
        handler.postDelayed(launchIntro, 5000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback keeps MyIntro from opening if this activity is destroyed
        // during the five-second wait.
        handler.removeCallbacks(launchIntro);
        super.onDestroy();
    }
}
