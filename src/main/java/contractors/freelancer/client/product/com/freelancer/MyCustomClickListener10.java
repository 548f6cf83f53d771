package contractors.freelancer.client.product.com.freelancer;

/**
 * Row callbacks of the posted project and estimate adapters.
 */
public interface MyCustomClickListener10 {
    void onShowMapClicked(int projectId);

    void onShowFilesClicked(int projectId);

    void onSendEstimationClicked(AllPostedProjectsClass project);

    void onSendEstimationClicked(int projectId, int bidderId);

    void onSentEstimationClicked(AllPostedProjectsClass project);

    void onSendNoteClicked(AllPostedProjectsClass project);

    void onShareEstimationClicked(int projectId, int bidderId);

    void onCallContractorClick(int projectId, int bidderId, String phone);

    void onSendWorkOffer(int projectId, int hirerId, int bidderId);
}
