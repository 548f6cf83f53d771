package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager of a tab host: page i is tabs[i], titled titles[i].
 */
class TabsAdapter extends FragmentPagerAdapter {
    private final Fragment[] tabs;
    private final String[] titles;

    TabsAdapter(FragmentManager fm, Fragment[] tabs, String[] titles) {
        super(fm);
        this.tabs = tabs;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
