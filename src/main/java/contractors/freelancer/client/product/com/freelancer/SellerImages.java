package contractors.freelancer.client.product.com.freelancer;

/**
 * One image of a seller's portfolio.
 */
class SellerImages {
    public String url;

    public String getUrl() {
        return url;
    }
}
