/*
 * Maps each pager position from 0 to 8 to a freshly created fragment, in a fixed tab order that
 * starts with FrontPage and ends with DraftDemo. The number of pages reported to the pager comes
 * from the constructor argument rather than from this switch.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class PagerAdapterIconTabBar extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapterIconTabBar(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    /**
     * FragmentStatePagerAdapter calls this only when it needs a new instance for a position, so
     * each call builds a new fragment and the pager keeps or saves that fragment's state.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                FrontPage tab9 = new FrontPage();
                return tab9;
            case 1:
                AllPublishedProjectsActivity tab1 = new AllPublishedProjectsActivity();
                return tab1;
            case 2:
                BidCountPerProjectForHirer tab2 = new BidCountPerProjectForHirer();
                return tab2;
            case 3:
                AssignedFragment tab3 = new AssignedFragment();
                return tab3;
            case 4:
                TransactionFragment tab5 = new TransactionFragment();
                return tab5;

            case 5:
                NotificationHire tab6 = new NotificationHire();
                return tab6;

            case 6:
                GroupChannelListActivity tab7 = new GroupChannelListActivity();
                return tab7;
            case 7:
                PayPalFragment tabs01 = new PayPalFragment();
                return tabs01;
            case 8:
                DraftDemo tabs013 = new DraftDemo();
                return tabs013;


            // Positions above 8 return null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
