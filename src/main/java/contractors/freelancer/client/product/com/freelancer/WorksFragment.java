/*
 * Inflates works_fragment and makes both its access text and its green arrow open the Works
 * activity. The two listeners build identical intents, so either tap has the same effect.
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

public class WorksFragment extends Fragment {
    TextView access;
    ImageView arrow_green;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.works_fragment, container, false);
        access = (TextView) v.findViewById(R.id.access);
        arrow_green = (ImageView) v.findViewById(R.id.arrow_green);

        // Clicking either the access text or the green arrow opens the Works activity
        // through an explicit intent.
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() supplies the host activity as the intent's context. It is non-null
                // only while the fragment is attached.
                Intent intent = new Intent(getActivity(), Works.class);
                startActivity(intent);
            }
        });

        arrow_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Works.class);
                startActivity(intent);
            }
        });

        return v;
    }
}
