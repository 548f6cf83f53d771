/*
 * Serializable row model for the hirer's bid-count list, so a row can be carried as an Intent
 * extra. BidCountPerProjectForHirer fills only sl_no, id, project_name, bid_end_date, total_bids,
 * bidder_id and bid_status, writing the package-private fields directly; the other public fields
 * keep their default values there.
 */
package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

class BidCountPerProjectForHirerClass implements Serializable {


    public String mileStone;
    public String bid_amt;
    public String days;
    public String bid;
    public String bid_proposal;
    public String skills;
    public String info;
    public String contractor_name;
    public String contractor_location;
    public int count;
    /**
     * Saved to preferences when the row is tapped, so the Response screen can read which bidder
     * was chosen.
     */
    public int bidder_id;
    /**
     * BidResponseAdapter compares this, ignoring case, against "Bid Placed" and "Not Added" to
     * pick the button background, so it must be non-null for any row that adapter shows.
     */
    public String bid_status;
    public String location;
    /**
     * Kept as the text the server sends; no date parsing happens in this class.
     */
    String bid_end_date;
    /**
     * Holds the project_id value from the server; the adapter and the row click read it through
     * getId, while the project_id field below is not set by the shown parser.
     */
    int id;
    /**
     * Kept as the server's text, so it is shown exactly as sent and is not used for arithmetic.
     */
    String total_bids;
    String project_name;
    /**
     * 1-based position of the row in the server's order, set during parsing; the list shows these
     * numbers in reverse.
     */
    int sl_no;
    int project_id;

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public String getBid_proposal() {
        return bid_proposal;
    }

    public void setBid_proposal(String bid_proposal) {
        this.bid_proposal = bid_proposal;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getMileStone() {
        return mileStone;
    }

    public void setMileStone(String mileStone) {
        this.mileStone = mileStone;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }


    public int getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(int bidder_id) {
        this.bidder_id = bidder_id;
    }


    public String getContractor_location() {
        return contractor_location;
    }

    public void setContractor_location(String contractor_location) {
        this.contractor_location = contractor_location;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }


    public String getBid_amt() {
        return bid_amt;
    }

    public void setBid_amt(String bid_amt) {
        this.bid_amt = bid_amt;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSl_no() {
        return sl_no;
    }

    public void setSl_no(int sl_no) {
        this.sl_no = sl_no;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getBid_end_date() {
        return bid_end_date;
    }

    public void setBid_end_date(String bid_end_date) {
        this.bid_end_date = bid_end_date;
    }

    public String getTotal_bids() {
        return total_bids;
    }

    public void setTotal_bids(String total_bids) {
        this.total_bids = total_bids;
    }
}
