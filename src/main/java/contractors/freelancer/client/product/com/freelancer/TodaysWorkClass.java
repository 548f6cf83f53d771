/*
 * Holds one accepted project row. TodaysWork fills it from the server's JSON and TodaysWorkAdapter
 * reads it. It implements Serializable so a whole row can be sent to CalendarTool as an Intent
 * extra. Apart from setSl_no, its members are plain fields with getters and setters.
 */
package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

class TodaysWorkClass implements Serializable{
	/**
	 * The 1-based position of the row in the server reply, shown as the serial number.
	 */
	int slNo;
	String project_name;

	String bid_id;

	int hirer_id;

	int assignee_id;

	int id;
	/**
	 * Kept as text, as received; the adapter parses it to an int when the agreement button is
	 * tapped.
	 */
	String project_id;
	public String assignee_name;

	public String getContractor_url() {
		return contractor_url;
	}

	public void setContractor_url(String contractor_url) {
		this.contractor_url = contractor_url;
	}

	/**
	 * An empty value or the text "null" marks a row with no signed agreement in TodaysWorkAdapter.
	 */
	public String contractor_url;

	public String getBidding_price() {
		return bidding_price;
	}

	public void setBidding_price(String bidding_price) {
		this.bidding_price = bidding_price;
	}

	public String bidding_price;

	public String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClient_location() {
		return client_location;
	}

	public void setClient_location(String client_location) {
		this.client_location = client_location;
	}

	String projectDetails;
	String proposal;
	String client_name;
	String client_location;
	String completion_Date;

	public String getProjectDetails() {
		return projectDetails;
	}

	public void setProjectDetails(String projectDetails) {
		this.projectDetails = projectDetails;
	}

	public String getProposal() {
		return proposal;
	}

	public void setProposal(String proposal) {
		this.proposal = proposal;
	}

	public String getClient_name() {
		return client_name;
	}
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public int getSlNo() {
		return slNo;
	}

	public void setSlNo(int slno) {
		this.slNo = slno;
	}

	public String getAssignee_name() {
		return assignee_name;
	}

	public void setAssignee_name(String assignee_name) {
		this.assignee_name = assignee_name;
	}

	public String getAssigned_date() {
		return assigned_date;
	}

	public void setAssigned_date(String assigned_date) {
		this.assigned_date = assigned_date;
	}

	public String assigned_date;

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


	public	String getProject_name(){
		return project_name;
	}

	public	String getProject_id(){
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
	 * Parses the text into slNo. If sl_no is not a whole number it throws NumberFormatException
	 * and leaves slNo unchanged.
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

	/**
	 * Read by the adapter for the complete_a_project view.
	 */
	String status;

}
