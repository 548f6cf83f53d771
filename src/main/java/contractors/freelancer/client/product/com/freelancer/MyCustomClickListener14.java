package contractors.freelancer.client.product.com.freelancer;

/**
 * Edit and files callbacks of the published project adapters.
 */
public interface MyCustomClickListener14 {
    void editOnButtonClick(int projectId);

    void filesOnButtonClick(int projectId);

    void onMyClickListener1(int id);
}
