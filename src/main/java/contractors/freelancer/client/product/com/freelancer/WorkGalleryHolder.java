/*
 * Sets work_gallery_frag_holder as its whole screen content when created, with no other setup.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that hosts the work gallery fragment layout.
 */
public class WorkGalleryHolder extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_gallery_frag_holder);
    }
}
