package contractors.freelancer.client.product.com.freelancer;

import com.sendbird.android.SendBird;

/**
 * Logs the user in to and out of the chat service.
 */
public class ConnectionManager {

    public static void login(String userId, SendBird.ConnectHandler handler) {
        SendBird.connect(userId, handler);
    }

    public static void logout(SendBird.DisconnectHandler handler) {
        SendBird.disconnect(handler);
    }
}
