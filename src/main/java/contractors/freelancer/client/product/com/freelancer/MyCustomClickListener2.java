package contractors.freelancer.client.product.com.freelancer;

/**
 * Cancel, edit and publish callbacks of the cancelled-project and post adapters.
 */
public interface MyCustomClickListener2 {
    void CancelOnButtonClick(int projectId);

    void editOnButtonClick(int projectId);

    void publishOnButtonClick(int projectId);

    void onMyClickListener2(int id);
}
