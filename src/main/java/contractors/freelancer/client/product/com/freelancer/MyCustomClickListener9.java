package contractors.freelancer.client.product.com.freelancer;

/**
 * Callback of the contractor bid adapters when a contractor's name is tapped.
 */
public interface MyCustomClickListener9 {
    void onContractorNameClicked(int bidderId);
}
