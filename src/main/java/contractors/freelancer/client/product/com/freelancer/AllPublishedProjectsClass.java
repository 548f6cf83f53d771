package contractors.freelancer.client.product.com.freelancer;

/**
 * One published project row: a posted project with its date and skills. The other project lists'
 * rows extend it.
 */
class AllPublishedProjectsClass extends AllPostedProjectsClass {
    public String date;
    public String skills;

    public String getDate() {
        return date;
    }

    public String getSkills() {
        return skills;
    }
}
