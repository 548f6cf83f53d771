package contractors.freelancer.client.product.com.freelancer;

/**
 * Award and report callbacks of the contractor bid adapters.
 */
public interface MyCustomClickListener7 {
    void onAwardButtonClickSendToProduct(int bidId, String bid, int projectId, int bidderId);

    void onReportButtonClickSendToProduct(int bidId, int projectId, int bidderId);
}
