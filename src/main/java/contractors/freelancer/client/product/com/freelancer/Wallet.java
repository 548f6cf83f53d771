/*
 * Empty fragment with no views or logic of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class Wallet extends Fragment {
    }
