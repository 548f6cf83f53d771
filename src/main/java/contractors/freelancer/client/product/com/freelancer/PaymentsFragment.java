/*
 * Declares a Fragment subclass with no members, so it supplies no view of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class PaymentsFragment extends Fragment {
}
