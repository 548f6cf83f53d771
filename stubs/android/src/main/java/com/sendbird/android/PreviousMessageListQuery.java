package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for SendBird's PreviousMessageListQuery: pages back through a group channel's
 * messages, newest page first. Each load hands over up to limit messages older than those already
 * loaded, oldest first, or newest first if reverse.
 */
public class PreviousMessageListQuery {

    public interface MessageListQueryResult {
        void onResult(List<UserMessage> messages, SendBirdException e);
    }

    private final GroupChannel channel;
    private int end = -1;

    PreviousMessageListQuery(GroupChannel channel) {
        this.channel = channel;
    }

    public void load(int limit, boolean reverse, final MessageListQueryResult handler) {
        final SendBirdException e = SendBird.notConnected();
        final List<UserMessage> page = new ArrayList<>();
        if (e == null) {
            if (end < 0) {
                end = channel.messages.size();
            }
            int start = Math.max(0, end - limit);
            page.addAll(channel.messages.subList(start, end));
            end = start;
            if (reverse) {
                Collections.reverse(page);
            }
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }
}
