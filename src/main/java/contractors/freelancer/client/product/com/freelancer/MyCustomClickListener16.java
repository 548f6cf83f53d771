package contractors.freelancer.client.product.com.freelancer;

/**
 * Album callback of the album grid adapters.
 */
public interface MyCustomClickListener16 {
    void editAlbumOnButtonClick(int albumId, String url);
}
