package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class Chat extends Fragment {

    public Chat() {
//        Required empty public constructor
    }
}
