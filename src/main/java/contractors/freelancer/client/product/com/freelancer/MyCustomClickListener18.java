package contractors.freelancer.client.product.com.freelancer;

/**
 * Callback of RatingListAdapter when a contractor's profile is tapped.
 */
public interface MyCustomClickListener18 {
    void onContractorProfileClicked(int userId);
}
