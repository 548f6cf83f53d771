/*
 * Serializable holder for one bid shown by MyBidAdapter: serial number, project title, price,
 * status, bid date and the project id passed to the update and retract callbacks. Most fields are
 * public and are read both directly and through getters. Being Serializable lets a bid travel as
 * an Intent or Bundle extra.
 */
package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

class MyBidClass implements Serializable {
    public int userId;
    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBid_date() {
        return bid_date;
    }

    public void setBid_date(String bid_date) {
        this.bid_date = bid_date;
    }

    public String bid_date;
    public int slNo;
    public String projectTitle;
    public String biddingPrice;
    public String milestone;

    public String days;
    public String subject;
    public String ask;
    public String skills;


    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through getProject_id and setProject_id.
     */
    int project_id;


    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(String biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

}
