package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the hirer's project management tabs: 0 Edit (AllPublishedProjectsActivity), 1 Delete
 * (DeletePost), 2 Cancelled (CancelProject), 3 Draft (DraftPost), 4 Published
 * (AllPublishedProjects), 5 Held (HeldProjects), 6 Suspended (SuspendedProjects).
 */
class PagerAdapter11 extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter11(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AllPublishedProjectsActivity();
            case 1:
                return new DeletePost();
            case 2:
                return new CancelProject();
            case 3:
                return new DraftPost();
            case 4:
                return new AllPublishedProjects();
            case 5:
                return new HeldProjects();
            default:
                return new SuspendedProjects();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
