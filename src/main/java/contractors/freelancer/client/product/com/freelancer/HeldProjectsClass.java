package contractors.freelancer.client.product.com.freelancer;

/**
 * One held project row.
 */
class HeldProjectsClass {
    public int slNo;
    public int projectId;
    public String projectTitle;
    public String description;
    public String budgetRange;
    public String days;
    public String bids;
    public String skills;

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

    public String getSkills() {
        return skills;
    }
}
