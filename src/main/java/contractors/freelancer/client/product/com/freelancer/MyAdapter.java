/*
 * Tab pager adapter that shows LocationFragmentProjects at position 0 and
 * AllPostedProjectsFragment at position 1. getItem builds a new fragment on each call, and
 * getCount returns the tab count given to the constructor unchanged.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyAdapter extends FragmentPagerAdapter{

    private Context myContext;
    /**
     * Number of tabs reported to the pager; getItem builds fragments only for positions 0 and 1
     * and returns null for any other position.
     */
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                LocationFragmentProjects locationFragmentProjects = new LocationFragmentProjects();
                return locationFragmentProjects;
            case 1:
                AllPostedProjectsFragment allPostedProjectsFragment = new AllPostedProjectsFragment();
                return allPostedProjectsFragment;

            default:
                return null;
        }
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
