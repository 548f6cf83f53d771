package com.sendbird.android;

/**
 * Stand-in for SendBird's User: a chat user, known to the chat service from the first time they
 * connect.
 */
public class User {

    private final String userId;
    String nickname = "";
    String profileUrl = "";

    User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
