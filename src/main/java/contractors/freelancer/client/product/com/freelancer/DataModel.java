package contractors.freelancer.client.product.com.freelancer;

/**
 * One drawer row of DrawerItemCustomAdapter: icon drawable and name.
 */
class DataModel {
    public int icon;
    public String name;
}
