/*
 * Supplies a view pager with a single page: position 0 builds a new PaidPayment fragment, and the
 * page count is whatever number the creator passes in.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class PagerAdapter6 extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter6(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Only position 0 maps to a page; every other position returns null.
        switch (position) {
            case 0:
                PaidPayment tab1 = new PaidPayment();
                return tab1;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
