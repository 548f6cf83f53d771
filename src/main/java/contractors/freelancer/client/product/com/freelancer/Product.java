package contractors.freelancer.client.product.com.freelancer;

import java.math.BigDecimal;

/**
 * One product to pay through PayPal: a milestone with its price, sku and payee.
 */
class Product {
    public String id;
    public String name;
    public String description;
    public String image;
    public BigDecimal price;
    public String sku;
    public String payee;
    public String commission;

    public Product(String id, String name, String description, String image, BigDecimal price, String sku, String payee) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.price = price;
        this.sku = sku;
        this.payee = payee;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getPayee() {
        return payee;
    }

    public String getCommission() {
        return commission;
    }
}
