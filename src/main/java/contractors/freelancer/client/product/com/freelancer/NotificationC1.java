/*
 * An empty fragment subclass adding no fields or behavior.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.fragment.app.Fragment;

public class NotificationC1 extends Fragment {
}
