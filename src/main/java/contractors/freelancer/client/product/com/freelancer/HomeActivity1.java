/*
 * Builds a seven-row menu with a stock SimpleAdapter. Each row is a map from the keys "flag",
 * "txt" and "cur" to an icon id and two strings taken from parallel arrays, and these are bound to
 * the flag, txt and cur views of listview_layout. A click listener maps row positions to screens.
 * It either starts an activity after passing the host intent to UserSession, or replaces the
 * host's content_frame with a fragment. onButtonPressed forwards a Uri to an
 * OnFragmentInteractionListener when one is set.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity1 extends Fragment {

    /**
     * Target for onButtonPressed; while it is null, presses are ignored.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Row titles: index i matches flags[i], currency[i] and case i of the click switch.
     */
    String[] countries = {"Work As A Contractor", "Awarded Works", "My Projects", "Bids", "Payments", "Notifications", "Feedback"};

    int[] flags = {R.drawable.freelancer, R.drawable.prof4, R.drawable.work,
            R.drawable.bids, R.drawable.wallet, R.drawable.notification, R.drawable.feedback};

    String[] currency = {"Work on What You Want!", "Accept Or Decline Offers!", "My Works!", "My Bids!", "All Transaction History!", "Notifications!", "Appreciation of Your Work!"};

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_main_listview, container, false);

        // One map per row, in display order.
        List<HashMap<String, String>> aList = new ArrayList<>();

        // The bound 7 equals the length of each of the three arrays. A larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index<7; index++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("txt", countries[index]);
            hm.put("cur", currency[index]);
            // SimpleAdapter binds an ImageView from a String, so the drawable id is stored as
            // decimal text, which the adapter parses back into a resource id.
            hm.put("flag", Integer.toString(flags[index]) );
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"flag","txt","cur"};

        // Ids of views in listview_layout
        int[] to = {R.id.flag,R.id.txt,R.id.cur};

        // Instantiating an adapter to store each items
        // R.layout.listview_layout defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList, R.layout.listview_layout, from, to);

        // Getting a reference to the listview of the inflated layout
        ListView listView = ( ListView ) rootView.findViewById(R.id.listview111);

        // Setting the adapter to the listView
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the title array: 0, "Work As A Contractor", starts
                // WorkAsFreelancer, and 5, "Notifications", shows NotificationC. Unlike the menu
                // in HomeActivity, these cases set no transition animation.
                switch (position) {
                    case 0:
                        Intent intentFreelancer = new Intent(getActivity(), WorkAsFreelancer.class);
                        // The intent goes to UserSession before startActivity, so anything it adds
                        // reaches the started activity.
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentFreelancer);
                        startActivity(intentFreelancer);
                        break;

                    case 1:
                        // Replaces content_frame without adding to the back stack.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AwardedWork()).commit();
                        break;

                    case 2:
                        Intent intentWorks = new Intent(getActivity(), Works.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentWorks);
                        startActivity(intentWorks);
                        break;

                    case 3:
                        Intent intentBids = new Intent(getActivity(), Bids.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentBids);
                        startActivity(intentBids);
                        break;

                    case 4:
                        Intent intentpayments = new Intent(getActivity(), TransactionHistory.class);
                        UserSession.setUserSessionFromIntent(getActivity().getIntent(), intentpayments);
                        startActivity(intentpayments);
                        break;

                    case 5:
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new NotificationC()).commit();
                        break;
                }
            }
        });

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Has an empty body; this class does not implement OnFragmentInteractionListener, so this is
     * not that interface's method.
     */
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
