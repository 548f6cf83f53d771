/*
 * Holds one row for FreelancerWorkAdapter: a serial number and a skill name, both kept as strings
 * so they can be set as text directly.
 */
package contractors.freelancer.client.product.com.freelancer;

class FreelancerWorkClass {
    private String slno;
    private String skill_name;

    public String getSlno() {
        return slno;
    }

    public FreelancerWorkClass(String slno, String skill_name) {
        this.slno = slno;
        this.skill_name = skill_name;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

}
