package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One hirer notification row. Serializable for the "projectObj" extra.
 */
class NotificationHireClass implements Serializable {
    public int slno;
    public int id;
    public String notification;
    public String status;
    public String time;

    public int getId() {
        return id;
    }

    public String getNotification() {
        return notification;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
