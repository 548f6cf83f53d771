/*
 * Fragment for the payment layout, where both the access label and the green arrow open
 * TransactionHistory.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PaymentsFragmentC extends Fragment{


    TextView access;
    ImageView arrow_green;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.payment_fragment, container, false);

        access = (TextView) view.findViewById(R.id.access);
        arrow_green = (ImageView) view.findViewById(R.id.arrow_green);
        // The two listeners are identical, so either view acts as the same link to the transaction
        // history.
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getActivity() as the context, so it relies on the fragment being attached
                // when clicked.
                Intent i = new Intent(getActivity(), TransactionHistory.class);
                startActivity(i);
            }
        });

        arrow_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), TransactionHistory.class);
                startActivity(i);
            }
        });

        return view;
    }
}
