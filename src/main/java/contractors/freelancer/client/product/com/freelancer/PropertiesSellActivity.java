package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Properties for sale or rent in two tabs, near by (Buy_Rent_PropertiesByLocationFromActivity) and
 * by city (Buy_Rent_PropertiesFromActivity); a post opens PropertySellerProfileActivity.
 */
public class PropertiesSellActivity extends AppCompatActivity {
    final Fragment[] tabs = {new Buy_Rent_PropertiesByLocationFromActivity(), new Buy_Rent_PropertiesFromActivity()};
    final String[] titles = {"Near By", "By City"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), tabs, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
