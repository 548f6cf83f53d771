package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One published project row. Serializable for the "projectObj" extra.
 */
class AllPublishedProjectsClass implements Serializable {
    public int slNo;
    public int projectId;
    public int hirer_id;
    public int count;
    public int custom_input;
    public int custom_input_hour;
    public int flag_type;
    public String projectTitle;
    public String description;
    public String budgetRange;
    public String days;
    public String bids;
    public String date;
    public String skills;
    public String state;
    public String post_type;

    public int getSlNo() {
        return slNo;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getCount() {
        return count;
    }

    public int getCustom_input() {
        return custom_input;
    }

    public int getCustom_input_hour() {
        return custom_input_hour;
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

    public String getDate() {
        return date;
    }

    public String getSkills() {
        return skills;
    }

    public String getState() {
        return state;
    }
}
