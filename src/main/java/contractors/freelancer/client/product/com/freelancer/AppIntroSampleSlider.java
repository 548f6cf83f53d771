/*
 * Shows one layout chosen by whoever creates the fragment: newInstance stores the resource id in
 * the fragment arguments, and onCreate reads it back before onCreateView inflates it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class AppIntroSampleSlider extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    public static AppIntroSampleSlider newInstance(int layoutResId) {
        AppIntroSampleSlider sampleSlide = new AppIntroSampleSlider();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    /**
     * The framework recreates fragments through the public no-argument constructor and restores
     * their arguments, so the id travels in the Bundle rather than as a constructor parameter.
     */
    public AppIntroSampleSlider() {}

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Without this argument, layoutResId stays 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
