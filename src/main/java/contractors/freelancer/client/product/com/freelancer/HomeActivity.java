/*
 * Three parallel arrays drive the menu: entry i of itemname, imgid and desc together make row i.
 * The click handler's switch is keyed on the same index, so the arrays and the switch must stay in
 * step when a row is added, removed or moved. onCreateView builds the list through
 * CustomListAdapter, reads a stored counter from shared preferences, and then wires the click
 * listener. Rows that start an activity pass the host activity's intent to UserSession and play
 * the enter/exit animations. The other rows replace the fragment in content_frame.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

/**
 * Menu screen hosted as a fragment. Each of the eleven rows opens its own screen: an activity,
 * given the session data from the host activity's intent, or a fragment in the host's
 * content_frame.
 */
public class HomeActivity extends Fragment {

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    ListView list;
    private SharedPreferences sharedPref;
    private String sharedPrefCountKey;
    /**
     * Value stored in preferences under sharedPrefCountKey, or 0 if nothing has been stored there
     * yet.
     */
    int count;

    /**
     * Row titles: index i here matches imgid[i], desc[i] and case i of the click switch.
     */
    String[] itemname = {
            "My Profile",
            "Work As A Contractor",
            "Awarded Works",
            "My Projects",
            "Bids",
            "Payments",
            "Notifications",
            "Feedback",
            "Apply For Jobs",
            "Resources",
            "Test"
    };


    /**
     * Drawable ids in row order. R.drawable.work is used twice, for rows 3 and 10.
     */
    Integer[] imgid = {
            R.drawable.profile,
            R.drawable.freelancer,
            R.drawable.prof4,
            R.drawable.work,
            R.drawable.bids,
            R.drawable.wallet,
            R.drawable.notification,
            R.drawable.feedback,
            R.drawable.jobs,
            R.drawable.wholesaler,
            R.drawable.work
    };

    /**
     * Row subtitles, in the same order as itemname.
     */
    String[] desc = {
            "It's You!",
            "Find Work!",
            "Projects Awarded by User!",
            "All Of Your Present and Past PRojects!",
            "All of the Bids placed by You over time!",
            "All Payment Transactions!",
            "Check out Notifications!",
            "Appreciation for You!",
            "Upload Resumes!",
            "Meet Sellers Here! ",
            "Test!"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.activity_main_listview1, container, false);


        // getActivity() supplies the adapter's context, so this must run while the fragment is
        // attached.
        CustomListAdapter adapter=new CustomListAdapter(getActivity(), itemname, imgid,desc);
        list=(ListView)rootView. findViewById(R.id.list);
        list.setAdapter(adapter);

        // The preferences file and the key read from it share one name, the shared_pref_count
        // string resource.
        sharedPref = getSharedpreferences();
        sharedPrefCountKey = getResources().getString(R.string.shared_pref_count);
        count = sharedPref.getInt(sharedPrefCountKey, 0);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the zero-based row index. For example, tapping "Bids", the fifth
                // title, gives 4 and starts the Bids activity.
                switch (position) {
                    case 0:
                        // Fragment rows (0, 2, 6, 7) replace whatever is in content_frame without
                        // adding to the back stack, so Back does not return to this menu through
                        // the fragment manager.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new DraftDemo()).commit();
                        break;
                    case 1:
                        Intent intentFreelancer = new Intent(getActivity(), WorkAsFreelancer.class);
                        // The new intent is handed to UserSession before startActivity, so
                        // whatever it puts on the intent is present when the target activity
                        // starts.
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentFreelancer);
                        startActivity(intentFreelancer);
                        // Called right after startActivity so the enter/exit animations apply to
                        // this transition.
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 2:
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AwardedWork()).commit();
                        break;
                    case 3:
                        Intent intenWorks = new Intent(getActivity(), Works.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intenWorks);
                        startActivity(intenWorks);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 4:
                        Intent intentBids = new Intent(getActivity(), Bids.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentBids);
                        startActivity(intentBids);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 5:
                        Intent intentPayments = new Intent(getActivity(), TransactionHistory.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentPayments);
                        startActivity(intentPayments);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 6:
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new NotificationC()).commit();
                        break;
                    case 7:
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new GroupChannelListActivity()).commit();
                        break;
                    case 8:
                        Intent intentJobs = new Intent(getActivity(), JobsResume.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentJobs);
                        startActivity(intentJobs);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 9:
                        Intent intentwrop = new Intent(getActivity(), AllSellerPortfolioCardsHolder.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentwrop);
                        startActivity(intentwrop);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 10:
                        Intent intentPostingProject = new Intent(getActivity(), Posting_Project.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentPostingProject);
                        startActivity(intentPostingProject);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                }
            }
        });
        return rootView;
    }

    /**
     * Needs an attached activity; it is only called from onCreateView, where the fragment is
     * attached.
     */
    private SharedPreferences getSharedpreferences(){
        return getActivity().getSharedPreferences(getString(R.string.shared_pref_count), Context.MODE_PRIVATE);
    }

    /**
     * Returns its argument unchanged.
     */
    private String myMethod(String string) {
        return string;
    }
}
