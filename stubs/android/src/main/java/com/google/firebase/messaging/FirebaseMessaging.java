package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseMessaging. Topic messages come from Google's servers, which no
 * machine here reaches, so subscribing only records the topic; getSubscribedTopics lets a test
 * read it back. getToken hands out this install's registration token, made on the first call.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token, null);
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
