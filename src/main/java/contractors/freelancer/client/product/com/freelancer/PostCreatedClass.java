package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One property or project post. Serializable for the "projectObj" extra.
 */
class PostCreatedClass implements Serializable {
    public int slNo;
    public int projectId;
    public int hirer_id;
    public int custom_input;
    public int custom_input_hour;
    public int flag_type;
    public int count;
    public String projectTitle;
    public String description;
    public String budgetRange;
    public String days;
    public String bids;
    public String date;
    public String state;
    public String location;
    public String price;
    public String purpose;
    public String post_type;
    public String skills;
    public String client;
    public String link;
    public String external_link;
    public String url;
    public String bedrooms;
    public String bathroom_nos;
    public String phone;

    public int getSlNo() {
        return slNo;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getCustom_input() {
        return custom_input;
    }

    public int getCustom_input_hour() {
        return custom_input_hour;
    }

    public int getCount() {
        return count;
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

    public String getState() {
        return state;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return price;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSkills() {
        return skills;
    }

    public String getClient() {
        return client;
    }

    public String getExternal_link() {
        return external_link;
    }

    public String getUrl() {
        return url;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public String getBathroom_nos() {
        return bathroom_nos;
    }

    public String getPhone() {
        return phone;
    }
}
