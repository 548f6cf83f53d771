package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The hirer's milestone payments in tabs: paid (PaidPaymentH), unpaid (UnPaidPaymentH), released
 * (ReleasedPaymentH) and the payment statistics (PaymentStatisticsH).
 */
public class PaymentFragmentH extends Fragment {
    final Fragment[] tabs = {new PaidPaymentH(), new UnPaidPaymentH(), new ReleasedPaymentH(), new PaymentStatisticsH()};
    final String[] titles = {"Paid", "Unpaid", "Released", "Statistics"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_projects_holder, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(), tabs, titles));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }
}
