package contractors.freelancer.client.product.com.freelancer;

/**
 * The app's own signed-in user, as SharedPrefManager stores it (not SendBird's User).
 */
class User {
    public String user_name;
    public String user_user_name;
    public String user_phone;
    public String user_email;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_user_name() {
        return user_user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_email() {
        return user_email;
    }
}
