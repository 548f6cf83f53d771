package contractors.freelancer.client.product.com.freelancer;

/**
 * One login row of the device's login table, as SessionManager.getUserId hands it out.
 */
public class LoginDBClass {

    private final String user_id;

    public LoginDBClass(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
