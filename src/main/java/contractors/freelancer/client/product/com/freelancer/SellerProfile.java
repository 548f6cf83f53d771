package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.View;

/**
 * The signed-in seller's own profile: DraftDemo3, the seller profile screen, opened with the
 * session's user as its "seller_id".
 */
public class SellerProfile extends DraftDemo3 {

    public SellerProfile() {
        int sellerId = 0;
        for (LoginDBClass login : new SessionManager(AppController.getAppContext()).getUserId()) {
            sellerId = Integer.parseInt(login.getUser_id());
        }
        Bundle args = new Bundle();
        args.putInt("seller_id", sellerId);
        setArguments(args);
    }

    /** The seller does not rate herself: her own profile offers no rating. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.review_pf).setVisibility(View.GONE);
    }

    public static SellerProfile newInstance() {
        return new SellerProfile();
    }
}
