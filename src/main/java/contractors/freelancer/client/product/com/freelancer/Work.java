/*
 * Fragment subclass that declares no members of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class Work extends Fragment {
}
