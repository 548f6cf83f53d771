package contractors.freelancer.client.product.com.freelancer;

/**
 * Cancel and seek-help callbacks of the milestone payment adapters.
 */
public interface MyCustomClickListener13 {
    void onCancelClickListener(MilestonePay product);

    void onSeekHelpClickListener(MilestonePay product);
}
