package com.sendbird.android;

/**
 * Stand-in for SendBird's SendBirdException: why a chat call failed, with SendBird's error code.
 */
public class SendBirdException extends Exception {

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
