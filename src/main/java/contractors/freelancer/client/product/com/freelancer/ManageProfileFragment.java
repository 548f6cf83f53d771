package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The hirer's posted projects in tabs (PagerAdapter11, whose first four ManageProfile shows):
 * Edit, Delete, Cancelled, Draft, Published, Held and Suspended; a button above them opens Suspend.
 */
public class ManageProfileFragment extends Fragment {
    public static ManageProfileFragment newInstance() {
        return new ManageProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_projects_holder, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        for (String title : new String[]{"Edit", "Delete", "Cancelled", "Draft", "Published", "Held", "Suspended"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(new PagerAdapter11(getChildFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Suspend reads its skill and the session from its Intent: it gets this host's.
        Button suspend = new Button(getActivity());
        suspend.setText("Suspend a project");
        suspend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Suspend.class).putExtras(getActivity().getIntent()));
            }
        });
        ((ViewGroup) view).addView(suspend, 1);
        return view;
    }
}
