package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts UploadProfilePIcFragment1, where the signed-in user picks and uploads a new profile
 * picture; afterwards that fragment puts the user's profile page into the same frame.
 */
public class UploadProfilePIc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_profile_pic);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new UploadProfilePIcFragment1())
                    .commit();
        }
    }
}
