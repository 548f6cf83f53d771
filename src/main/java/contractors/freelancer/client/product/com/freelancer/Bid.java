/*
 * Empty fragment with no layout, fields or behaviour of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class Bid extends Fragment {
}
