package com.sendbird.android;

/**
 * Stand-in for SendBird's UserMessage: a text a user sent in a group channel.
 */
public class UserMessage {

    private final String message;
    private final User sender;

    UserMessage(String message, User sender) {
        this.message = message;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }
}
