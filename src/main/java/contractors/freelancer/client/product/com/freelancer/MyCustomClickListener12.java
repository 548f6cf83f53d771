package contractors.freelancer.client.product.com.freelancer;

/**
 * Complete, agreement and purchase callbacks of the work adapters.
 */
public interface MyCustomClickListener12 {
    void onMyClickListener(int projectId, int assigneeId, int hirerId);

    void onAgreementSign(int projectId, int assigneeId, int hirerId);

    void onPurchaseClick(int projectId, int assigneeId, int hirerId);
}
