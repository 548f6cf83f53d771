package contractors.freelancer.client.product.com.freelancer.dialogs;

/**
 * The dialog asking for a header or parameter name and value; PostAProject only declares fields
 * of this type.
 */
public class AddNameValueDialog {
}
