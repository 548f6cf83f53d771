/*
 * An empty fragment with no views or behaviour of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class JobsHome extends Fragment {

}
