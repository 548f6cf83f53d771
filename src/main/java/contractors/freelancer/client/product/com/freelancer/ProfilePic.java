package contractors.freelancer.client.product.com.freelancer;

/**
 * The signed-in user's picture url and name, as the drawer headers show them.
 */
public class ProfilePic {
    public String image;
    public String user_name;

    public String getImage() {
        return image;
    }
}
