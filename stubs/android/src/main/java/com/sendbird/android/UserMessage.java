package com.sendbird.android;

/**
 * Stand-in for SendBird's UserMessage: a text a user sent in a group channel.
 */
public class UserMessage {

    private final long messageId;
    private final String message;
    private final User sender;
    private final long createdAt;

    UserMessage(long messageId, String message, User sender, long createdAt) {
        this.messageId = messageId;
        this.message = message;
        this.sender = sender;
        this.createdAt = createdAt;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }

    /** When it was sent, in milliseconds since 1970. */
    public long getCreatedAt() {
        return createdAt;
    }
}
