package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A picked seller's profile (DraftDemo3, where a buyer rates the seller) as a screen of its own:
 * the Intent's extras, with the seller under "seller_id", are the profile's arguments.
 */
public class SellerProfileHolder extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_profile_pic);
        DraftDemo3 profile = new DraftDemo3();
        profile.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, profile).commit();
    }
}
