package contractors.freelancer.client.product.com.freelancer;

/**
 * Draft, publish and edit callbacks of the draft-project and post adapters.
 */
public interface MyCustomClickListener3 {
    void DraftOnButtonClick(int projectId);

    void publishOnButtonClick(int projectId);

    void editOnButtonClick(int projectId);

    void onMyClickListener3(int id);

    void onMyClickListener4(int id);
}
