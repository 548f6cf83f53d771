package contractors.freelancer.client.product.com.freelancer;

/**
 * One chat message: sender id, text, time stamp and sender name.
 */
class Message {
    public int userId;
    public String message;
    public String timeStamp;
    public String userName;

    public Message(int userId, String message, String timeStamp, String userName) {
        this.userId = userId;
        this.message = message;
        this.timeStamp = timeStamp;
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUserName() {
        return userName;
    }
}
