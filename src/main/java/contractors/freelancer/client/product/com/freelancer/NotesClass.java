package contractors.freelancer.client.product.com.freelancer;

/**
 * One note sent on a project.
 */
class NotesClass {
    public int slNo;
    public String note;
    public String date;

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }
}
