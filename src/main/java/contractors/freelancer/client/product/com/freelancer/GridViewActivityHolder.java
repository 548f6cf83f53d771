/*
 * Fragment that inflates the seller_products layout and makes both its portfolio text and its
 * portfolio image open GridViewActivity. newInstance passes no arguments, and onCreateView wires
 * the two click listeners each time the view is created, keeping the inflated root in the view
 * field.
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

public class GridViewActivityHolder extends Fragment {
    TextView pay;
    View view;
    ImageView nextImg;

    public static GridViewActivityHolder newInstance() {
        GridViewActivityHolder fragment = new GridViewActivityHolder();
        return fragment;
    }


    public GridViewActivityHolder() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.seller_products, container, false);

       pay =(TextView) view.findViewById(R.id.portfolio_text);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither listener adds extras; GridViewActivity is started with a bare intent.
                Intent intent = new Intent(getActivity(), GridViewActivity.class);
                startActivity(intent);
            }
        });
        nextImg =(ImageView) view.findViewById(R.id.portfolio_clcik);

       nextImg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(getActivity(), GridViewActivity.class);
               startActivity(intent);
           }
       });

        return view;
    }
}
