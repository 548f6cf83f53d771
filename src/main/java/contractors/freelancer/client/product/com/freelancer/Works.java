package contractors.freelancer.client.product.com.freelancer;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The contractor's own projects in two tabs: ongoing (TodaysWork) and completed (CompletedWork2).
 * Marking an ongoing project complete moves the pager to the completed tab.
 */
public class Works extends AppCompatActivity {
    final Fragment[] tabs = {new TodaysWork(), new CompletedWork2()};
    final String[] titles = {"Ongoing", "Completed"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), tabs, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
