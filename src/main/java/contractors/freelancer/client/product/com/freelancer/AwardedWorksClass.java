package contractors.freelancer.client.product.com.freelancer;

/**
 * One project awarded to the current contractor.
 */
class AwardedWorksClass {
    public int slNo;
    public int project_id;
    public int hirer_id;
    public String project_name;
    public String hirer_name;
    public String bid;
    public String bid_days;
    public String bid_proposal;
    public String bidding_price;
    public String profile_pic;
    public String state;
}
