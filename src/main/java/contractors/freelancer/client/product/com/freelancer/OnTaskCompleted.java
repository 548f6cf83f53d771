/*
 * Callback contract whose two methods each take a list of UserProfile results and return one.
 */
package contractors.freelancer.client.product.com.freelancer;

import java.util.ArrayList;

public interface OnTaskCompleted {

    ArrayList<UserProfile> onTaskCompleted(ArrayList<UserProfile> result);
    ArrayList<UserProfile> onTaskCompleted1(ArrayList<UserProfile> result);

}
