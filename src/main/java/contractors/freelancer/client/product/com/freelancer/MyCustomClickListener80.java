package contractors.freelancer.client.product.com.freelancer;

/**
 * Payment setup callback of OngoingProjectTransactionAdapter.
 */
public interface MyCustomClickListener80 {
    void onPaymentSetupButtonClickOpenProduct(int projectId, int contractorId, String status, String progress, String completeId, String completeId1);
}
