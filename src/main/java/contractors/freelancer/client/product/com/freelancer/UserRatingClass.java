package contractors.freelancer.client.product.com.freelancer;

/**
 * The rated user's name, location, picture and rating value.
 */
class UserRatingClass {
    public int value;
    public String receiver_name;
    public String location;
    public String url;
}
