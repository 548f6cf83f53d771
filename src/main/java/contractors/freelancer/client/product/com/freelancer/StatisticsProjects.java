/*
 * Holds one row of project statistics as plain values, with public fields plus matching getters
 * and setters, so callers may use either. The first three values are ints and the last four are
 * Strings. The draft, rejected, completed and ongoing counts are therefore held as text and have
 * to be parsed before any arithmetic.
 */
package contractors.freelancer.client.product.com.freelancer;

class StatisticsProjects {


    public int slNo;
    public int posted_projects_count;
    public int posted_published_count;
    /**
     * This and the next three counts are Strings, so an unset one reads null, while an unset int
     * field above reads 0.
     */
    public String posted_draft_count;
    public String rejected_count;
    public String completed_count;
    public String ongoing_count;

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public int getPosted_projects_count() {
        return posted_projects_count;
    }

    public void setPosted_projects_count(int catID) {
        this.posted_projects_count = catID;
    }
    public int getPosted_published_count() {
        return posted_published_count;
    }

    public void setPosted_published_count(int catID) {
        this.posted_published_count = catID;
    }
    public String getPosted_draft_count() {
        return posted_draft_count;
    }

    public void setPosted_draft_count(String catID) {
        this.posted_draft_count = catID;
    }
    public String getRejected_count() {
        return rejected_count;
    }

    public void setRejected_count(String catID) {
        this.rejected_count = catID;
    }
    public String getCompleted_count() {
        return completed_count;
    }

    public void setCompleted_count(String catID) {
        this.completed_count = catID;
    }
    public String getOngoing_count() {
        return ongoing_count;
    }

    public void setOngoing_count(String catID) {
        this.ongoing_count = catID;
    }

}
