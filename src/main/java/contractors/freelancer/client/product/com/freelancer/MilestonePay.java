package contractors.freelancer.client.product.com.freelancer;

import java.math.BigDecimal;

/**
 * One milestone payment row, or the payment counts of the dashboard. Everything but slNo and
 * milestone_amt stays the server's text.
 */
class MilestonePay {
    public int slNo;
    public BigDecimal milestone_amt;
    public String id;
    public String project_id;
    public String bid;
    public String bidding_price;
    public String client;
    public String date;
    public String description;
    public String due_amount;
    public String due_milestone;
    public String paid_amount;
    public String paid_count;
    public String released_count;
    public String unpaid_count;
    public String payee;
    public String payer;
    public String sku;
    public String status;

    public int getSlNo() {
        return slNo;
    }

    public String getId() {
        return id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getBid() {
        return bid;
    }

    public String getBidding_price() {
        return bidding_price;
    }

    public String getClient() {
        return client;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDue_amount() {
        return due_amount;
    }

    public String getDue_milestone() {
        return due_milestone;
    }

    public BigDecimal getMilestone_amt() {
        return milestone_amt;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getPaid_count() {
        return paid_count;
    }

    public String getReleased_count() {
        return released_count;
    }

    public String getUnpaid_count() {
        return unpaid_count;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayer() {
        return payer;
    }

    public String getSku() {
        return sku;
    }

    public String getStatus() {
        return status;
    }
}
