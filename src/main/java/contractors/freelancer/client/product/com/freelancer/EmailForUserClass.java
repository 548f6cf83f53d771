/*
 * Holds one email string behind a plain getter and setter, with no checks.
 */
package contractors.freelancer.client.product.com.freelancer;

class EmailForUserClass {

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
