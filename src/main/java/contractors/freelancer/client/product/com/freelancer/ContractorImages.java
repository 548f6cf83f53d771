package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One image of a contractor's work. Serializable for the "projectObj" extra.
 */
class ContractorImages implements Serializable {
    public String url;
    public String skills;
    public String title;

    public String getUrl() {
        return url;
    }

    public String getSkills() {
        return skills;
    }

    public String getTitle() {
        return title;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }
}
