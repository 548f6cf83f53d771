/*
 * Fragment showing the PayPal layout, whose pay label swaps the host activity's content_frame to
 * the awarded projects list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PayPalFragment extends Fragment {

    TextView pay2;
    TextView pay;
    private Fragment fragment;
    View view;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static PayPalFragment newInstance() {
        PayPalFragment fragment = new PayPalFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paypal_fragment, container,false);

        pay =(TextView) view.findViewById(R.id.pay);

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new AwardedProjectsFragment on every click. replace removes whatever
                // fragment is in content_frame, and without addToBackStack, back does not return
                // here.
                fragment = new AwardedProjectsFragment();
                // getActivity() must be non-null, so this only works while the fragment is
                // attached.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }
}
