package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for SendBird's GroupChannel: a chat among a set of users, kept in memory by the chat
 * service (see SendBird) under its url, with the messages sent in it. A channel made "distinct"
 * is the one every later distinct create for the same members returns.
 */
public class GroupChannel {

    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage userMessage, SendBirdException e);
    }

    private static final Map<String, GroupChannel> channels = new LinkedHashMap<>();

    private final String url;
    private final Set<String> memberIds;
    private final boolean distinct;
    final List<UserMessage> messages = new ArrayList<>();

    private GroupChannel(String url, Set<String> memberIds, boolean distinct) {
        this.url = url;
        this.memberIds = memberIds;
        this.distinct = distinct;
    }

    /** The connected user is a member too. */
    public static void createChannelWithUserIds(List<String> userIds, boolean distinct, final GroupChannelCreateHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        GroupChannel channel = null;
        if (e == null) {
            Set<String> members = new HashSet<>(userIds);
            members.add(SendBird.getCurrentUser().getUserId());
            for (GroupChannel existing : channels.values()) {
                if (distinct && existing.distinct && existing.memberIds.equals(members)) {
                    channel = existing;
                }
            }
            if (channel == null) {
                channel = new GroupChannel("sendbird_group_channel_" + (channels.size() + 1), members, distinct);
                channels.put(channel.url, channel);
            }
        }
        final GroupChannel result = channel;
        SendBird.post(() -> handler.onResult(result, e));
    }

    public static void getChannel(String url, final GroupChannelGetHandler handler) {
        SendBirdException error = SendBird.notConnected();
        final GroupChannel channel = channels.get(url);
        if (error == null && channel == null) {
            error = new SendBirdException("Channel not found: " + url, 400201);
        }
        final SendBirdException e = error;
        SendBird.post(() -> handler.onResult(e == null ? channel : null, e));
    }

    public String getUrl() {
        return url;
    }

    /** Sent by the connected user; the message is returned at once and handed to the handler. */
    public UserMessage sendUserMessage(String text, final SendUserMessageHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        final UserMessage message = e != null ? null
                : new UserMessage(text, SendBird.getCurrentUser());
        if (message != null) {
            messages.add(message);
        }
        SendBird.post(() -> handler.onSent(message, e));
        return message;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }
}
