/*
 * Tab pager adapter that shows Buy_Rent_PropertiesByLocation at position 0 and Buy_Rent_Properties
 * at position 1. getItem builds a new fragment on each call, and getCount returns the
 * constructor's tab count unchanged.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyAdapterSell extends FragmentPagerAdapter{

    private Context myContext;
    /**
     * Tab count for the pager; positions other than 0 and 1 make getItem return null.
     */
    int totalTabs;

    public MyAdapterSell(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Buy_Rent_PropertiesByLocation buy_rent_propertiesByLocation = new Buy_Rent_PropertiesByLocation();
                return buy_rent_propertiesByLocation;
            case 1:
                Buy_Rent_Properties buy_rent_properties = new Buy_Rent_Properties();
                return buy_rent_properties;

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
