/*
 * Holds résumé fields (serial number, skills, business details and language details) as a
 * UserProfile subtype with plain getters and setters; the overriding serial-number accessors read
 * and write this class's own slNo field.
 */
package contractors.freelancer.client.product.com.freelancer;

public class ResumeDetails extends UserProfile {


    public int slNo;
    public String skills;
    public String business_details;
    public String language_details;

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    @Override
    public int getSlNo() {
        return slNo;
    }

    @Override
    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }


    public String getBusiness_details() {
        return business_details;
    }

    public void setBusiness_details(String business_details) {
        this.business_details = business_details;
    }

    public String getLanguage_details() {
        return language_details;
    }

    public void setLanguage_details(String language_details) {
        this.language_details = language_details;
    }
}
