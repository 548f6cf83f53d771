/*
 * Fragment showing bids_fragment, where tapping either the access text or the green arrow starts
 * the Bids activity with a plain intent carrying no extras.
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

public class BidsFragment extends Fragment  {

    TextView access;
    ImageView arrow_green;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay even though it does nothing.
     */
    public BidsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.bids_fragment, container, false);
        access = (TextView) view.findViewById(R.id.access);
        arrow_green = (ImageView) view.findViewById(R.id.arrow_green);
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), Bids.class);
                startActivity(myIntent);
            }
        });

        // Does the same as the access text, so the arrow is a second tap target for opening Bids.
        arrow_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), Bids.class);
                startActivity(myIntent);

            }
        });
        return view;
    }



}
