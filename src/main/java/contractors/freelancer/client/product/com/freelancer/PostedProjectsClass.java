package contractors.freelancer.client.product.com.freelancer;

/**
 * The hirer of a project: name, location and picture url.
 */
class PostedProjectsClass {
    public String hirer_name;
    public String location;
    public String url;
}
