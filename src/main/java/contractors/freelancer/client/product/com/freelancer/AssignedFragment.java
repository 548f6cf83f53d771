/*
 * Inflates assigned_fragment and wires its three cards. Each click first passes the host
 * activity's launching intent and the new intent to UserSession.setUserSessionFromIntent, then
 * starts the activity with custom enter and exit animations. No card adds anything to the intent
 * that tells the target which of the three was tapped.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

/**
 * Shows three cards, and each one opens the AwardedProjectsTabs screen.
 */
public class AssignedFragment extends Fragment {
    /**
     * Kept as fields so the inflated root and the card views stay reachable after onCreateView
     * returns; each call of onCreateView replaces them.
     */
    View view;
    CardView awarded_card,ongoing_card,completed_card;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.assigned_fragment, container,false);

        // These ids must exist in assigned_fragment and be CardViews, or the cast or the
        // setOnClickListener calls below fail when the view is created.
        awarded_card = (CardView) view.findViewById(R.id.award_card);
        ongoing_card = (CardView) view.findViewById(R.id.ongoing_card);
        completed_card = (CardView) view.findViewById(R.id.completed_card);

        // All three cards build the same intent, so they all open AwardedProjectsTabs the same way.
        awarded_card.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), AwardedProjectsTabs.class);
                                                // getActivity() is read at tap time, so the fragment
                                                // must still be attached; after detaching it returns
                                                // null and the click throws.
                                                UserSession.setUserSessionFromIntent(getActivity().
                                                        getIntent(), intent);
                                                // overridePendingTransition has to come right after
                                                // startActivity to apply to this transition, which
                                                // is why the two calls keep this order.
                                                startActivity(intent);
                                                (getActivity()).overridePendingTransition(R.anim.enter, R.anim.exit);
                                            }
                                        }
        );

        ongoing_card.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), AwardedProjectsTabs.class);
                                                UserSession.setUserSessionFromIntent(getActivity().
                                                        getIntent(), intent);
                                                startActivity(intent);
                                                (getActivity()).overridePendingTransition(R.anim.enter, R.anim.exit);

                                            }
                                        }
        );

        completed_card.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  Intent intent = new Intent(getActivity(), AwardedProjectsTabs.class);
                                                  UserSession.setUserSessionFromIntent(getActivity().
                                                          getIntent(), intent);
                                                  startActivity(intent);
                                                  (getActivity()).overridePendingTransition(R.anim.enter, R.anim.exit);

                                              }
                                          }
        );

        return view;

    }
}
