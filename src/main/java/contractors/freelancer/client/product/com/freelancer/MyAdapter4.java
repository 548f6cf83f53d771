package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two-tab pager using the logged-in variants. Position 0 is
 * LocationFragmentProjectSellerWhenLoggedin and position 1 is
 * SellerPortfolioList.
 */
public class MyAdapter4 extends FragmentPagerAdapter{

    private Context myContext;
    int totalTabs;

    public MyAdapter4(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Any position other than 0 or 1 yields null.
        switch (position) {
            case 0:
                LocationFragmentProjectSellerWhenLoggedin profile = new LocationFragmentProjectSellerWhenLoggedin();
                return profile;
            case 1:
                SellerPortfolioList sellerPortfolioCardsFragment=new SellerPortfolioList();
                return sellerPortfolioCardsFragment;

            default:
                return null;
        }
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        // The caller supplies this count, and it must stay at 2 or below.
        return totalTabs;
    }
}
