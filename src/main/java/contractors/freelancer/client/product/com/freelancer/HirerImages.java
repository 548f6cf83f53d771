package contractors.freelancer.client.product.com.freelancer;

/**
 * One file attached to a project: its url and the hirer's id.
 */
class HirerImages {
    public String url;
    public int user_id;
}
