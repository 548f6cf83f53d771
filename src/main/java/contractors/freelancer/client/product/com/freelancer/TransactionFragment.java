/*
 * Shows the transaction_fragment layout as an entry point to TransactionHistory: tapping either
 * the access text or the green arrow starts that activity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TransactionFragment extends Fragment {

    View view;
    ImageView arrow_green;
    TextView access;

    /**
     * Factory that takes no arguments and returns a new fragment on each call.
     */
    public static TransactionFragment newInstance() {
        return new TransactionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.transaction_fragment, container, false);

        access = (TextView) view.findViewById(R.id.access);
        arrow_green = (ImageView) view.findViewById(R.id.arrow_green);

        // Both views open the same screen, so either one works as the link.
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TransactionHistory.class);
                startActivity(intent);
            }
        });

        // Uses the same intent as the access text, so the two behave identically.
        arrow_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TransactionHistory.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
