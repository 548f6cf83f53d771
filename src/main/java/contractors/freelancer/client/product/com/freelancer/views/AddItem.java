package contractors.freelancer.client.product.com.freelancer.views;

/**
 * The "add" row of the upload screen; PostAProject only declares a field of this type.
 */
public class AddItem {
}
