/*
 * Inflates the hire_new_freelancer layout and keeps it in view. The class extends nothing, so
 * onCreateView runs only when called directly.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DraftDemoFragment {

    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.hire_new_freelancer, container, false);

        return view;
    }


}
