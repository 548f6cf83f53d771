/*
 * Hosts two swipeable tabs, Near By and By City, whose pages come from MyAdapter3, which is given
 * the tab count. A page-change listener moves the tab indicator when the user swipes, and a
 * tab-selected listener moves the pager when the user taps a tab, so both always show the same
 * index.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class AllSellerPortfolioCardsHolder extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        //Adding the tabs using addTab() method
        tabLayout.addTab(tabLayout.newTab().setText("Near By"));
        tabLayout.addTab(tabLayout.newTab().setText("By City"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        //Creating our pager adapter
        MyAdapter3 adapter = new MyAdapter3(AllSellerPortfolioCardsHolder.this, getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Keeping the selected tab in step with swiped pages
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


}
