/*
 * Holds one shared string constant, the push-notification key.
 */
package contractors.freelancer.client.product.com.freelancer;

public class Constants {

    public static final String PUSH_NOTIFICATION = "pushNotification";

}
