package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One chat partner. Serializable for the "projectObj" extra.
 */
class ChatUIClass implements Serializable {
    public int userId;
    public String userName;
    public String email;
    public String image;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
