package contractors.freelancer.client.product.com.freelancer;

import java.math.BigDecimal;

/**
 * One contract payment row.
 */
class ContractPay {
    public String status;
    public String assignee_name;
    public String description;
    public BigDecimal price;

    public String getStatus() {
        return status;
    }

    public String getAssignee_name() {
        return assignee_name;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
