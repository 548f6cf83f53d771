package contractors.freelancer.client.product.com.freelancer;

/**
 * Row callbacks of the bid and post adapters: open a row, award a bid, start the work.
 */
public interface MyCustomClickListener {
    void onCustomClickListener(int id);

    void onAwardButtonClick(int id, String bid, int projectId, int bidderId);

    void onStartButtonClick(int id, int hirerId, int projectId, int bidderId);
}
