package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One rating or review row. value is the star value, count the number of reviews. Serializable
 * for the "projectObj" extra.
 */
class AverageRatingClass implements Serializable {
    public int slNo;
    public int id;
    public int count;
    public float value;
    public String comment;
    public String user_name;
    public String url;

    public int getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public String getComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return user_name;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
