package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the hirer's work tabs: 0 Awarded (AwardedProjects), 1 Ongoing (OngoingWork), 2
 * Completed (CompletedWork).
 */
class PagerAdapter12 extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter12(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AwardedProjects();
            case 1:
                return new OngoingWork();
            default:
                return new CompletedWork();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
