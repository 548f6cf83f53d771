package contractors.freelancer.client.product.com.freelancer.dialogs;

/**
 * The dialog asking for a file's parameter name; PostAProject only declares a field of this type.
 */
public class AddFileParameterNameDialog {
}
