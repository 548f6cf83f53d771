/*
 * Same two-tab screen as AllPostedProjectsHolder, "Near By" and "By City" over a ViewPager, but
 * its pages come from MyAdapter5; tab taps and pager swipes are kept in step through two
 * listeners.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class AllPostedProjectsHolderE extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);


        //Adding Tabs
        tabLayout.addTab(tabLayout.newTab().setText("Near By"));
        // getTabCount() is passed to MyAdapter5 right after this, so it sees 2 only because both
        // addTab calls come first.
        tabLayout.addTab(tabLayout.newTab().setText("By City"));


        //Creating Tab Gravity
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Create adapter object
        MyAdapter5 adapter = new MyAdapter5(this, getSupportFragmentManager(), tabLayout.getTabCount());

        //set the adapter
        viewPager.setAdapter(adapter);

        //change the tab when swipe
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //Tabs Click listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tab index maps straight to pager index since the tabs follow page order; swipes
            // reach the tabs through the TabLayoutOnPageChangeListener instead.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //set the current position of tab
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
