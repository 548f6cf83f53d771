package contractors.freelancer.client.product.com.freelancer;

/**
 * Callbacks that open a chat with a hirer and the files attached to a hirer's project.
 */
public interface MyClickListenerInterface15 {
    void onStartChatWithhirer(int hirerId);

    void onViewAttachedFiles(int hirerId, int projectId);
}
