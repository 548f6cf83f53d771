package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Upload of work pictures as a screen of its own: hosts UploadWorkImagesFragment, which the
 * profile screens open to add an album.
 */
public class UploadWorkImages extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new UploadWorkImagesFragment()).commit();
        }
    }
}
