package contractors.freelancer.client.product.com.freelancer;

/**
 * Edit callbacks of the post adapters and drawer hosts.
 */
public interface MyCustomClickListener1 {
    void editOnButtonClick(int projectId);

    void onMyClickListener1(int id);
}
