/*
 * Fragment form of the success screen. It inflates the success3 layout with a GIF and, three
 * seconds later, swaps the hosting activity's content_frame for the screen that matches the stored
 * user type. A contractor gets DraftDemo, an employer DraftDemoU and a seller SellerProfile.
 * Preferences are read through the host activity while the view is being created. The delayed task
 * only reuses that stored object.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment3 extends Fragment {
    View view;
    GifImageView image;
    private SharedPreferences sharedPref1;
    private String sharedPrefKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.success3, container, false);
        image = (GifImageView) view.findViewById(R.id.check);

        // Fetched here, while onCreateView runs and getActivity is non-null, because
        // getSharedPreferences1 dereferences getActivity directly.
        sharedPref1 = getSharedPreferences1();
        Toast.makeText(getActivity(), "Redirecting in 3 secs", Toast.LENGTH_SHORT).show();
        Handler handler = new Handler();
        // The Runnable runs 3000 ms later on the thread that created the Handler. It does nothing
        // once the fragment is gone, as getResources, getFragmentManager and getActivity need it
        // attached. A screen left meanwhile still gets the swap, as state loss is allowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                SuccessFragment3.this.sharedPrefKey = SuccessFragment3.this.getResources().getString(R.string.user_type_frag_preference_file_key);
                String userType = sharedPref1.getString(sharedPrefKey, "");

                // Each test stands alone. An empty or unknown type matches none of them and leaves
                // this fragment shown.
                if(userType.toLowerCase().equalsIgnoreCase("contractor")) {
                    DraftDemo draftDemo = new DraftDemo();
                    // getFragmentManager returns the manager that holds this fragment, so the
                    // replace acts on content_frame in the host's layout.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, draftDemo);

                    transaction.commitAllowingStateLoss();
                    getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                }
                    if(userType.toLowerCase().equalsIgnoreCase("Employer")) {
                        DraftDemoU draftDemoU = new DraftDemoU();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, draftDemoU);

                        transaction.commitAllowingStateLoss();
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                    }
                    if(userType.toLowerCase().equalsIgnoreCase("seller")) {
                        SellerProfile sellerProfile = new SellerProfile();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, sellerProfile);

                        transaction.commitAllowingStateLoss();
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                    }

            }
        }, 3000);

        return view;
    }

    /**
     * Callable only while the fragment is attached, as getActivity is used without a null check.
     */
    private SharedPreferences getSharedPreferences1() {
        return getActivity().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

}
