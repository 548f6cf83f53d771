package contractors.freelancer.client.product.com.freelancer;

/**
 * Callback that opens a chat with a seller.
 */
public interface MyCustomClickListener11 {
    void startChatWithSeller(int sellerUserId);
}
