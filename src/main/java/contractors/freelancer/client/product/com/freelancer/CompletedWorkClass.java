package contractors.freelancer.client.product.com.freelancer;

/**
 * One completed work row. slno is a String so it goes straight to setText.
 */
class CompletedWorkClass {
    public String slno;
    public String ogp_name;
    public String status;
    public String deadLine;

    public String getSlno() {
        return slno;
    }

    public String getOgp_name() {
        return ogp_name;
    }

    public String getStatus() {
        return status;
    }

    public String getDeadLine() {
        return deadLine;
    }
}
