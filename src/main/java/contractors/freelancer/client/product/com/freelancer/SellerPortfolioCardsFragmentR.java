package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Wholesalers for the contractor, in two tabs: sellers near by (LocationFragmentProjectSellerR)
 * and all sellers (SellerPortfolioList).
 */
public class SellerPortfolioCardsFragmentR extends Fragment {
    final Fragment[] tabs = {new LocationFragmentProjectSellerR(), new SellerPortfolioList()};
    final String[] titles = {"Near By", "By City"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_projects_holder, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(), tabs, titles));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }
}
