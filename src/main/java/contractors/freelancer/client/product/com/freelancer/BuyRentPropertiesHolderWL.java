package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Properties for sale or rent without signing in, in two tabs: near by
 * (Buy_Rent_PropertiesByLocationWL) and by city (Buy_Rent_PropertiesWL). A tapped post is shown in
 * content_frame below the tabs.
 */
public class BuyRentPropertiesHolderWL extends AppCompatActivity {
    final Fragment[] tabs = {new Buy_Rent_PropertiesByLocationWL(), new Buy_Rent_PropertiesWL()};
    final String[] titles = {"Near By", "By City"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_rent_properties_holder_wl);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), tabs, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
