/*
 * An intro screen with one action: tapping the post_work text opens LoginActivity. Nothing else is
 * set up or read here.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HirerIntro extends AppCompatActivity {

    TextView post_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hire_intro);
        post_work = (TextView)findViewById(R.id.post_work);

        post_work.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(HirerIntro.this,LoginActivity.class);
                        // This activity is not finished, so going back from the login screen
                        // returns here.
                        startActivity(i);

                    }
                }
        );
    }
}
