/*
 * Shows the success10 layout with a GIF, waits three seconds, then opens the home activity for the
 * stored user type. A contractor goes to IconTabBarC, an employer to IconTabBar and a seller to
 * IconTabBarWS. One string resource serves as both the preference file name and the key inside it.
 * onBackPressed opens a home screen straight away, and the delayed task returns early when the
 * activity is finishing, so back does not lead to two launches.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class SuccessActivity10 extends Activity {
    GifImageView image;
    private SharedPreferences sharedPref1;
    private String sharedPrefKey;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.success10);
        image = (GifImageView) findViewById(R.id.check);
        sharedPref1 = getSharedPreferences1();
        Toast.makeText(this, "Redirecting in 3 secs", Toast.LENGTH_SHORT).show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After back has finished the activity, the pending task still fires; this check
                // stops it from opening a second home screen on top of the one opened by back.
                if (SuccessActivity10.this.isFinishing()) return;

                SuccessActivity10.this.sharedPrefKey = SuccessActivity10.this.getResources().getString(R.string.user_type_frag_preference_file_key);
                String userType = sharedPref1.getString(sharedPrefKey, "");

                // The three tests are independent. With an empty or unmatched type nothing is
                // launched, and this screen remains shown.
                if(userType.toLowerCase().equalsIgnoreCase("contractor")) {
                    Intent intent = new Intent(SuccessActivity10.this, IconTabBarC.class);
                    startActivity(intent);
                }
                if(userType.toLowerCase().equalsIgnoreCase("Employer")) {
                        Intent intent = new Intent(SuccessActivity10.this, IconTabBar.class);
                        startActivity(intent);
                    }
                if(userType.toLowerCase().equalsIgnoreCase("seller")) {
                        Intent intent = new Intent(SuccessActivity10.this, IconTabBarWS.class);
                        startActivity(intent);
                    }


            }
        }, 3000);

    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first. The home screen for the stored user
        // type is then opened, IconTabBarC when it is neither employer nor seller.
        super.onBackPressed();
        String userType = sharedPref1.getString(getResources().getString(R.string.user_type_frag_preference_file_key), "");
        Class<?> target = userType.equalsIgnoreCase("employer") ? IconTabBar.class
                : userType.equalsIgnoreCase("seller") ? IconTabBarWS.class : IconTabBarC.class;
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }

    /**
     * Both the file name and, in the callers, the key come from
     * user_type_frag_preference_file_key.
     */
    private SharedPreferences getSharedPreferences1() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }

}
