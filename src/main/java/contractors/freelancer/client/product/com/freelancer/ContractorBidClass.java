package contractors.freelancer.client.product.com.freelancer;

/**
 * One bid received on a project.
 */
class ContractorBidClass {
    public int sl_no;
    public int id;
    public int bidder_id;
    public int project_id;
    public String bid;
    public String bid_proposal;
    public String days;
    public String mileStone;
    public String skills;
    public String info;
    public String status;
    public String contractor_name;
    public String contractor_location;
    public String tax_percent;
    public String taxable;

    public int getSl_no() {
        return sl_no;
    }

    public int getId() {
        return id;
    }

    public int getBidder_id() {
        return bidder_id;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getBid() {
        return bid;
    }

    public String getBid_proposal() {
        return bid_proposal;
    }

    public String getDays() {
        return days;
    }

    public String getMileStone() {
        return mileStone;
    }

    public String getSkills() {
        return skills;
    }

    public String getInfo() {
        return info;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public String getContractor_location() {
        return contractor_location;
    }

    public String getTax_percent() {
        return tax_percent;
    }
}
