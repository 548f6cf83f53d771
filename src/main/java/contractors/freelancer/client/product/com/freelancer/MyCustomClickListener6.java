package contractors.freelancer.client.product.com.freelancer;

/**
 * Update and retract callbacks of MyBidAdapter.
 */
public interface MyCustomClickListener6 {
    void onUpdateButtonClick(int projectId);

    void onRetracttButtonClick(int projectId);
}
