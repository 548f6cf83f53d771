/*
 * Maps pager positions 0 to 7 to new fragment instances for a second tab set, beginning with
 * DraftDemo and ending with GroupChannelListActivity. The count reported to the pager is the
 * constructor argument.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class PagerAdapterIconTabBarC extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapterIconTabBarC(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // The case order fixes which fragment appears under each tab index, so reordering the
        // cases moves pages between tabs.
        switch (position) {
            case 0:
                DraftDemo tab9 = new DraftDemo();
                return tab9;
            case 1:
                FrontPageE tab91 = new FrontPageE();
                return tab91;
            case 2:
                AwardedWork tab1 = new AwardedWork();
                return tab1;
            case 3:
                WorksFragment tab2 = new WorksFragment();
                return tab2;
            case 4:
                BidsFragment tab5 = new BidsFragment();
                return tab5;
            case 5:
                PaymentsFragmentC tab6 = new PaymentsFragmentC();
                return tab6;
            case 6:
                NotificationC tab7 = new NotificationC();
                return tab7;
            case 7:
                GroupChannelListActivity tabs011 = new GroupChannelListActivity();
                return tabs011;

            // Positions above 7 return null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
