package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SendBird chat SDK's entry point. SendBird's SDK and service are out of reach
 * here, so this is a small chat service kept in memory for the app's process: users (made on
 * their first connect), the connected user, push tokens, group channels and their messages (see
 * GroupChannel). Handlers are answered on the main thread, as by the SDK; calls that need a
 * connected user fail with code 800101 without one.
 */
public class SendBird {

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }

    public enum PushTokenRegistrationStatus {
        SUCCESS
    }

    static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Set<String>> pushTokens = new HashMap<>();
    private static User currentUser;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error of a call made with no user connected, else null. */
    static SendBirdException notConnected() {
        return currentUser == null ? new SendBirdException("Connection must be made.", 800101) : null;
    }

    /** Connects as the user with this id, who is made on their first connect. */
    public static void connect(String userId, final ConnectHandler handler) {
        if (userId == null || userId.isEmpty()) {
            post(() -> handler.onConnected(null, new SendBirdException("Invalid user id.", 400202)));
            return;
        }
        final User user = users.computeIfAbsent(userId, User::new);
        currentUser = user;
        post(() -> handler.onConnected(user, null));
    }

    public static void disconnect(final DisconnectHandler handler) {
        currentUser = null;
        post(handler::onDisconnected);
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /** A null nickname or profile url leaves that one as it was. */
    public static void updateCurrentUserInfo(String nickname, String profileUrl, final UserInfoUpdateHandler handler) {
        final SendBirdException e = notConnected();
        if (e == null && nickname != null) {
            currentUser.nickname = nickname;
        }
        if (e == null && profileUrl != null) {
            currentUser.profileUrl = profileUrl;
        }
        post(() -> handler.onUpdated(e));
    }

    /** The handler may be null. */
    public static void registerPushTokenForCurrentUser(String token, final RegisterPushTokenWithStatusHandler handler) {
        final SendBirdException e = notConnected();
        if (e == null) {
            pushTokens.computeIfAbsent(currentUser.getUserId(), id -> new HashSet<>()).add(token);
        }
        if (handler != null) {
            post(() -> handler.onRegistered(e == null ? PushTokenRegistrationStatus.SUCCESS : null, e));
        }
    }

    public static void unregisterPushTokenAllForCurrentUser(final UnregisterPushTokenHandler handler) {
        final SendBirdException e = notConnected();
        if (e == null) {
            pushTokens.remove(currentUser.getUserId());
        }
        post(() -> handler.onUnregistered(e));
    }

    public static UserListQuery createUserListQuery(List<String> userIds) {
        return new UserListQuery(new ArrayList<>(userIds));
    }
}
