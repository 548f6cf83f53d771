package contractors.freelancer.client.product.com.freelancer;

/**
 * One comment on a work image: text, date and the commenter's picture url.
 */
class AllCommentsClass {
    public int slNo;
    public String comment;
    public String date;
    public String url;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
