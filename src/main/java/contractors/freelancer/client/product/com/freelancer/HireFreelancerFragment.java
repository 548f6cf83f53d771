/*
 * Inflates the same four-card layout as HireFreeLancers, but inside a fragment, and its fourth
 * card opens JobsApplierFeed. Each card starts an activity and passes the host activity's intent
 * to UserSession along with the new one. The transition is overridden on the host, since fragments
 * have no such call. onBackPressed here is a plain public method, not a fragment callback, so it
 * runs only when something calls it directly.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;

public class HireFreelancerFragment extends Fragment{

    private FreelancerWorkAdapter m_adapter;
    private ArrayList<FreelancerWorkClass> m_parts = new ArrayList<FreelancerWorkClass>();
    private Runnable viewParts;
    ListView listView;

    CardView ly_root;
    CardView ly_root1;
    CardView ly_root3;
    CardView ly_root4;

    /**
     * Holds the inflated root after onCreateView returns; it is replaced on each call.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hire_new_freelancer, container, false);

        ly_root = view.findViewById(R.id.ly_root);
        ly_root.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // getActivity() is read at click time, so the intent is built from the
                        // activity the fragment is attached to then.
                        Intent i = new Intent(getActivity(),IconTabBar.class);
                        // The session comes from the host activity's intent, because a fragment
                        // has no intent of its own.
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);
                        startActivity(i);
                        getActivity().overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        );

        ly_root1 = view.findViewById(R.id.ly_root2);
        ly_root1.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(),FeedListHolder.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);
                        startActivity(i);
                        getActivity().overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        ); ly_root3 = view.findViewById(R.id.ly_root3);
        ly_root3.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(),RatingListView.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);
                        startActivity(i);
                        getActivity().overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        );

        ly_root4 = view.findViewById(R.id.ly_root4);
        ly_root4.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(),JobsApplierFeed.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);
                        startActivity(i);
                        getActivity().overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        );


        return view;
    }



    public void onBackPressed() {

        Intent i = new Intent(getActivity(),UserDetailsUI.class);
        // clear the activities above it
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing the host activity also closes every fragment it holds, not just this one.
        getActivity().finish();
        getActivity().overridePendingTransition( R.anim.enter, R.anim.exit );

    }

}
