package contractors.freelancer.client.product.com.freelancer;

/**
 * One user or contractor profile as the profile, map and rating screens read it. Latitude,
 * longitude, min and dist stay the server's text.
 */
class UserProfile {
    public int slNo;
    public int userId;
    public String userName;
    public String userUserName;
    public String userEmail;
    public String userPhone;
    public String userPassword;
    public String userType;
    public String occupation;
    public String description;
    public String location;
    public String city;
    public String state;
    public String latitude;
    public String longitude;
    public String image;
    public String url;
    public String cover_img;
    public String min;
    public String dist;
    public String project_name;
    public String bidder_name;
    public double rating;
    public float value;

    public int getSlNo() {
        return slNo;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMin() {
        return min;
    }

    public String getDist() {
        return dist;
    }

    public double getRating() {
        return rating;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserUserName(String userUserName) {
        this.userUserName = userUserName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
}
