package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The signed-in user's milestone payments in tabs: paid (PaidPayment), unpaid (UnPaidPayment),
 * released (ReleasedPayment) and cancelled (CancelledPayment).
 */
public class TransactionHistory extends AppCompatActivity {
    final Fragment[] tabs = {new PaidPayment(), new UnPaidPayment(), new ReleasedPayment(), new CancelledPayment()};
    final String[] titles = {"Paid", "Unpaid", "Released", "Cancelled"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), tabs, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
