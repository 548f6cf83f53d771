/*
 * Holds one awarded project as parsed from the awarded_projects reply in AwardedProjects and read
 * by AwardedProjectsAdapter for display and the milestone button. It is Serializable so
 * AwardedProjects can put a whole row into an Intent under projectObj; every field is a String or
 * an int, both of which serialize.
 */
package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

class AwardedProjectsClass implements Serializable {

    public String getBidding_price() {
        return bidding_price;
    }

    public void setBidding_price(String bidding_price) {
        this.bidding_price = bidding_price;
    }
    /**
     * Kept as the text the server sent; nothing here parses it as a number.
     */
    public String bidding_price;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String description;
    public String getClient_location() {
        return client_location;
    }

    public void setClient_location(String client_location) {
        this.client_location = client_location;
    }

    /**
     * Filled from the reply's location key.
     */
    String client_location;

    public String getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(String projectDetails) {
        this.projectDetails = projectDetails;
    }

    /**
     * Separate from project_details below; getProjectDetails and getProject_details read different
     * fields.
     */
    String projectDetails;

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    String proposal;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    String client_name;
    /**
     * A 1-based count in server order, set by the fetch; since rows are inserted at the front, the
     * first row shown carries the highest number.
     */
    int slNo;

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public String getAssignee_name() {
        return assignee_name;
    }

    public void setAssignee_name(String assignee_name) {
        this.assignee_name = assignee_name;
    }

    public String assignee_name;
    public String assigned_date;

    public String getAssigned_date() {
        return assigned_date;
    }

    public void setAssigned_date(String assigned_date) {
        this.assigned_date = assigned_date;
    }

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHirer_id() {
        return hirer_id;
    }

    public void setHirer_id(int hirer_id) {
        this.hirer_id = hirer_id;
    }

    public int getAssignee_id() {
        return assignee_id;
    }

    public void setAssignee_id(int assignee_id) {
        this.assignee_id = assignee_id;
    }

    int hirer_id;
    int assignee_id;

    public String getProject_name() {
        return project_name;
    }

    /**
     * The id stays as text here; AwardedProjectsAdapter turns it into an int with Integer.parseInt
     * when the milestone button is pressed.
     */
    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getStatus() {
        return status;
    }

    public String getCompletion_Date() {
        return completion_Date;
    }

    /**
     * Parses with Integer.parseInt, so non-numeric input throws NumberFormatException and leaves
     * slNo unchanged.
     */
    public void setSl_no(String sl_no) {
        this.slNo = Integer.parseInt(sl_no);
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompletion_Date(String completion_Date) {
        this.completion_Date = completion_Date;
    }

    String project_id;
    /**
     * Filled from the reply's subject_line key.
     */
    String project_name;
    String bid_id;
    /**
     * status holds the project status the fetch filters on, while contractor_status below drives
     * the row colours and the milestone button.
     */
    String status;
    String completion_Date;

    public String getContractor_status() {
        return contractor_status;
    }

    public void setContractor_status(String contractor_status) {
        this.contractor_status = contractor_status;
    }

    public String contractor_status;

    private String project_details;




    public String getProject_details() {
        return project_details;
    }

    public void setProject_details() {
        this.project_details = project_details;
    }

}
