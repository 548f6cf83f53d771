package contractors.freelancer.client.product.com.freelancer;

/**
 * Payment setup and award callbacks of the awarded and assigned work adapters.
 */
public interface MyCustomClickListener8 {
    void onPaymentSetupButtonClickOpenProduct(int projectId, int assigneeId, String projectName, String assigneeName, String contractorStatus, String assignedDate);

    void onPaymentSetupButtonClickOpenProductWhenDue();

    void onAwardButtonClickOpenProduct(int projectId, int assigneeId);
}
