package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One notification row; count is the unread count text. Serializable for the "projectObj" extra.
 */
class NotificationCClass implements Serializable {
    public int slno;
    public int id;
    public int project_id;
    public String count;
    public String notification;
    public String status;
    public String time;
    public String type;

    public int getId() {
        return id;
    }

    public int getProject_id() {
        return project_id;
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

    public String getType() {
        return type;
    }
}
