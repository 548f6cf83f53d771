package contractors.freelancer.client.product.com.freelancer;

import java.math.BigDecimal;

/**
 * One invoice product: id, sku and prices.
 */
class ProjectInvoiceClass {
    public String id;
    public String sku;
    public BigDecimal price;
    public BigDecimal bidding_price;
}
