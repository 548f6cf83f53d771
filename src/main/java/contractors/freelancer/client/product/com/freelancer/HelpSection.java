/*
 * Shows a help layout as its own activity. Tapping the help image finishes the activity, which
 * returns the user to whichever screen started it. All the setup happens in onCreate: it sets the
 * layout and attaches that one click listener. No result is sent back to the starting screen, and
 * no preference is read or written here.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HelpSection  extends AppCompatActivity {

    private TextView seller;
    private TextView hirer;
    private TextView buy;
    private  TextView contractor;
    private  TextView jobs;
    private  SharedPreferences sharedPref;
    private String sharedPrefKey;
    private  SharedPreferences sharedPref1;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private String sharedPrefKey1;
    public boolean isFirstStart;
    private boolean radioHirer;
    private boolean radioContractor;
    String userType;
    ImageView help;


    ImageView hirer_img;
    ImageView buy_img;
    ImageView contractor_img;
    ImageView jobs_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resources_overview_help);

        help = findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this activity from the back stack, so the previous activity is
                // shown again.
                finish();
            }
        });


    }

}
