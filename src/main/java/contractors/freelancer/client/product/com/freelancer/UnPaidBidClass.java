/*
 * Plain holder for one unpaid row, with all five values kept as text. The constructor sets every
 * field in the order serial number, client name, project name, pay due, completion date, so
 * callers must pass arguments in that order; UnPaidBidAdapter reads them back through the getters.
 */
package contractors.freelancer.client.product.com.freelancer;

class UnPaidBidClass {

    /**
     * Kept as a String so the adapter can pass it straight to setText.
     */
    private String slno;
    private String client_name;


    public String getSlno() {
        return slno;
    }

    public UnPaidBidClass(String slno, String client_name, String project_name, String pay_due, String work_date_completed) {
        this.slno = slno;
        this.client_name = client_name;
        this.project_name = project_name;
        this.pay_due = pay_due;
        this.work_date_completed = work_date_completed;
    }


    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    private String project_name;
    private String pay_due;
    private String work_date_completed;

    public String getPay_due() {
        return pay_due;
    }

    public void setPay_due(String pay_due) {
        this.pay_due = pay_due;
    }

    public String getWork_date_completed() {
        return work_date_completed;
    }

    public void setWork_date_completed(String work_date_completed) {
        this.work_date_completed = work_date_completed;
    }


}
