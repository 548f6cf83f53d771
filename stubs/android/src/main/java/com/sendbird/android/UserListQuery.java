package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SendBird's UserListQuery: lists the users with the given ids that the chat service
 * knows (see SendBird), in the order of the ids, all in one page.
 */
public class UserListQuery {

    public interface UserListQueryResultHandler {
        void onResult(List<User> list, SendBirdException e);
    }

    private final List<String> userIds;

    UserListQuery(List<String> userIds) {
        this.userIds = userIds;
    }

    public void next(final UserListQueryResultHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        final List<User> list = new ArrayList<>();
        for (String id : userIds) {
            if (e == null && SendBird.users.containsKey(id)) {
                list.add(SendBird.users.get(id));
            }
        }
        SendBird.post(() -> handler.onResult(e == null ? list : null, e));
    }
}
