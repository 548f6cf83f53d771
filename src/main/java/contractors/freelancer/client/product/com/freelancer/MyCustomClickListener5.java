package contractors.freelancer.client.product.com.freelancer;

/**
 * Accept and decline callbacks for an awarded project.
 */
public interface MyCustomClickListener5 {
    void onAcceptButtonClick(int projectId);

    void onDeclineButtonClick(int projectId);
}
