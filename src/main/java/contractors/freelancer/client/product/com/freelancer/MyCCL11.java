package contractors.freelancer.client.product.com.freelancer;

/**
 * Delete callback of AllDirectPostAdapter.
 */
public interface MyCCL11 {
    void onDeleteEstimationClicked(int estimateId);
}
