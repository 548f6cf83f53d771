package contractors.freelancer.client.product.com.freelancer;

/**
 * Callback that opens a chat with a hirer.
 */
public interface MyClickListenerInterface15 {
    void onStartChatWithhirer(int hirerId);
}
