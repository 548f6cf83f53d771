package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One assigned or ongoing work row. project_id is kept as the server's text. Serializable for the
 * "projectObj" extra.
 */
class AssignedWorkClass implements Serializable {
    public int slNo;
    public int hirer_id;
    public int assignee_id;
    public int user_id;
    public int count;
    public int like;
    public int dislike;
    public double due;
    public String project_id;
    public String project_name;
    public String bid_id;
    public String assignee_name;
    public String assigned_date;
    public String bidding_price;
    public String bid_proposal;
    public String client_location;
    public String comment;
    public String contractor_status;
    public String description;
    public String pur_status;
    public String status;
    public String completion_Date;
    public String amt_input;
    public String invoive_date;
    public String sub_total;
    public String tax_amt;
    public String tax_percent;
    public String user_url;

    public int getSlNo() {
        return slNo;
    }

    public int getHirer_id() {
        return hirer_id;
    }

    public int getAssignee_id() {
        return assignee_id;
    }

    public double getDue() {
        return due;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getAssignee_name() {
        return assignee_name;
    }

    public String getAssigned_date() {
        return assigned_date;
    }

    public String getBidding_price() {
        return bidding_price;
    }

    public String getBid_proposal() {
        return bid_proposal;
    }

    public String getClient_location() {
        return client_location;
    }

    public String getComment() {
        return comment;
    }

    public String getContractor_status() {
        return contractor_status;
    }

    public String getDescription() {
        return description;
    }

    public String getPur_status() {
        return pur_status;
    }

    public String getStatus() {
        return status;
    }

    public String getCompletion_Date() {
        return completion_Date;
    }

    public String getAmt_input() {
        return amt_input;
    }

    public String getInvoive_date() {
        return invoive_date;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getTax_amt() {
        return tax_amt;
    }

    public String getTax_percent() {
        return tax_percent;
    }

    public String getUser_url() {
        return user_url;
    }
}
