package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the two contractor feed tabs of MyAdapter2 (near by, by city). The rows of both lists call
 * back into this activity, which passes the map, view and hire clicks on to the FeedList tab.
 */
public class FeedListHolder extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        tabLayout.addTab(tabLayout.newTab().setText("Near By"));
        tabLayout.addTab(tabLayout.newTab().setText("By City"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        MyAdapter2 adapter = new MyAdapter2(FeedListHolder.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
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

    public void mapOnButtonClick(int userId) {
        feedList().mapOnButtonClick(userId);
    }

    public void viewOnButtonClick(int userId) {
        feedList().viewOnButtonClick(userId);
    }

    public void hireOnButtonClick(int userId) {
        feedList().hireOnButtonClick(userId);
    }

    /**
     * The pager keeps the page next to the shown one alive, so the FeedList tab exists whichever
     * of the two tabs is shown.
     */
    private FeedList feedList() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedList) {
                return (FeedList) fragment;
            }
        }
        return null;
    }
}
