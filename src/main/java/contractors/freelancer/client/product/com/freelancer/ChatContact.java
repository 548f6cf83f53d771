package contractors.freelancer.client.product.com.freelancer;

/**
 * One chat contact: the ids of its two users.
 */
class ChatContact {
    public int id;
    public int user_id;
    public int receiver_id;

    public int getUser_id() {
        return user_id;
    }

    public int getReceiver_id() {
        return receiver_id;
    }
}
