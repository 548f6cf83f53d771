package contractors.freelancer.client.product.com.freelancer;

/**
 * Which rows of the drop-down list (DropDownListAdapter) are checked, by row index.
 */
public class DropDownListDemo {
    public static boolean[] checkSelected;
}
