package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

/**
 * The system re-creates fragments through a public no-argument constructor, so it must stay.
 */
public class WorksNow extends Fragment {


    // Required empty public constructor
    public WorksNow() {
    }
}
