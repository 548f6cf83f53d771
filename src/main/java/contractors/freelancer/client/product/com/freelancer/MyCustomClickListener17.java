package contractors.freelancer.client.product.com.freelancer;

/**
 * Callback of BidResponseAdapter for a project already assigned.
 */
public interface MyCustomClickListener17 {
    void viewProjectAlreadyAssigned(int projectId);
}
