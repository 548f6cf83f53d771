package contractors.freelancer.client.product.com.freelancer;

/**
 * One image url.
 */
class Image {
    public String url;

    public String getUrl() {
        return url;
    }
}
