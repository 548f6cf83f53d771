package contractors.freelancer.client.product.com.freelancer;

/**
 * One project posted by the current user, with its state.
 */
class AllProjectsByYouClass {
    public int slNo;
    public int projectId;
    public String projectTitle;
    public String description;
    public String budgetRange;
    public String days;
    public String bids;
    public String skills;
    public String status;

    public int getSlNo() {
        return slNo;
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

    public String getStatus() {
        return status;
    }
}
