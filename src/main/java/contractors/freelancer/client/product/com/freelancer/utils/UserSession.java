package contractors.freelancer.client.product.com.freelancer.utils;

import android.content.Intent;

/**
 * The logged-in user, carried from screen to screen in the Intent extras "email", "user_id",
 * "type", "username" and "name".
 */
public class UserSession {

    private final String email;
    private final int userId;
    private final String type;
    private final String username;
    private final String name;

    public UserSession(String email, int userId, String type, String username, String name) {
        this.email = email;
        this.userId = userId;
        this.type = type;
        this.username = username;
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserSession(Intent intent) {
        intent.putExtra("email", email);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        intent.putExtra("username", username);
        intent.putExtra("name", name);
    }

    /**
     * The session the intent carries; a missing user id reads as 0.
     */
    public static UserSession getUserSession(Intent intent) {
        return new UserSession(intent.getStringExtra("email"), intent.getIntExtra("user_id", 0),
                intent.getStringExtra("type"), intent.getStringExtra("username"), intent.getStringExtra("name"));
    }

    public static void setUserSessionFromIntent(Intent from, Intent to) {
        getUserSession(from).setUserSession(to);
    }
}
