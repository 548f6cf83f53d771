package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One posted project or estimate row. Serializable because the lists pass it as the "projectObj"
 * extra.
 */
class AllPostedProjectsClass implements Serializable {
    public int slNo;
    public int projectId;
    public int projectId_by_bid;
    public int hirer_id;
    public int custom_input;
    public int custom_input_hour;
    public int flag_type;
    public int invoice_id;
    public int estimate_id;
    public int estimateId;
    public int count;
    public String projectTitle;
    public String description;
    public String budgetRange;
    public String days;
    public String bids;
    public String post_type;
    public String post_date;
    public String state;
    /** The estimate status; rows that read none show "Send Estimate". */
    public String status = "";
    public String location;
    public String user_name;
    public String user_phone;
    public String hirer_name;
    public String hirer_phone;
    public String message;
    public String url;
    public String invoive_date;
    public String amt_input;
    public String tax_amt;
    public String sub_total;
    public String assignee_id;
    public String bid_id;

    public int getSlNo() {
        return slNo;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getBudgetRange() {
        return budgetRange;
    }

    public String getDays() {
        return days;
    }

    public String getBids() {
        return bids;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getCustom_input() {
        return custom_input;
    }

    public int getCustom_input_hour() {
        return custom_input_hour;
    }

    public int getHirer_id() {
        return hirer_id;
    }

    public int getInvoice_id() {
        return invoice_id;
    }

    public String getInvoive_date() {
        return invoive_date;
    }

    public String getAmt_input() {
        return amt_input;
    }

    public String getTax_amt() {
        return tax_amt;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public int getEstimate_id() {
        return estimate_id;
    }

    public int getEstimateId() {
        return estimateId;
    }

    public String getAssignee_id() {
        return assignee_id;
    }
}
