package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's FirebaseMessaging. Topic messages come from Google's servers, which no
 * machine here reaches, so subscribing only records the topic; getSubscribedTopics lets a test
 * read it back.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
