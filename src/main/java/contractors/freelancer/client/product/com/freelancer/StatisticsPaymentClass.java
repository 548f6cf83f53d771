package contractors.freelancer.client.product.com.freelancer;

/**
 * Payment counts of a hirer; released_count stays the server's text.
 */
class StatisticsPaymentClass {
    public int slNo;
    public int paid_count;
    public int unpaid_count;
    public String released_count;
}
