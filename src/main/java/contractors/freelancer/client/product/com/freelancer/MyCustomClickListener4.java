package contractors.freelancer.client.product.com.freelancer;

/**
 * Delete callbacks of DeleteProjectsAdapter.
 */
public interface MyCustomClickListener4 {
    void deleteOnButtonClick(int projectId);

    void onMyClickListener(int id);
}
