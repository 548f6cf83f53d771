package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One job seeker or seller row. Serializable because it travels as the "projectObj" extra.
 */
class JobsApplier implements Serializable {
    public int sl_no;
    public int user_id;
    public String user_name;
    public String about;
    public String business;
    public String skills;
    public String language;
    public String valid;
    public String location;
    public String address;
    public String phone;
    public String email;
    public String url;
    public String profile_pic;
    public String cover_img;

    public int getUser_id() {
        return user_id;
    }

    public String getUrl() {
        return url;
    }
}
