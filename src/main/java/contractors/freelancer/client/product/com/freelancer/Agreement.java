/*
 * Holds one agreement as read from the get_agreement reply. The agreement screens write the public
 * fields directly and read them back to fill their views. The getter and setter pairs expose the
 * same values. Every value except slNo stays the raw JSON string, with no parsing or checks.
 */
package contractors.freelancer.client.product.com.freelancer;

public class Agreement {

    /**
     * 1-based position of the row in the reply's data array; the screens set it as i + 1.
     */
    public int slNo;
    public String work_des;

    public String getWork_agreed() {
        return work_agreed;
    }

    public void setWork_agreed(String work_agreed) {
        this.work_agreed = work_agreed;
    }

    public String work_agreed;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String days;
    public String address;
    public String work_date;
    public String work_amt;
    /**
     * Employer signature image URL; the screens treat an empty string or the text "null" as not
     * signed.
     */
    public String url_user;

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public String getUrl_user() {
        return url_user;
    }

    public void setUrl_user(String url_user) {
        this.url_user = url_user;
    }

    public String getUrl_contractor() {
        return url_contractor;
    }

    public void setUrl_contractor(String url_contractor) {
        this.url_contractor = url_contractor;
    }

    /**
     * Contractor signature URL, with the same rule: empty or "null" means not signed.
     */
    public String url_contractor;

    public String getWork_des() {
        return work_des;
    }

    public void setWork_des(String work_des) {
        this.work_des = work_des;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWork_amt() {
        return work_amt;
    }

    public void setWork_amt(String work_amt) {
        this.work_amt = work_amt;
    }
}
