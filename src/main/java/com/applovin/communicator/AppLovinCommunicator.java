/*
 * A process-wide topic bus. One shared instance keeps a set of subscribers per topic. subscribe()
 * and unsubscribe() edit those sets, and publish() calls each subscriber of the message's topic
 * synchronously, on the caller's thread.
 */
package com.applovin.communicator;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands each published message to the subscribers of its topic. */
public final class AppLovinCommunicator {
    private static final AppLovinCommunicator instance = new AppLovinCommunicator();

    private final Map<String, Set<AppLovinCommunicatorSubscriber>> subscribers = new ConcurrentHashMap<>();

    private AppLovinCommunicator() {
    }

    /**
     * The context is not read; every caller gets the same instance.
     */
    public static AppLovinCommunicator getInstance(Context context) {
        return instance;
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
        for (String topic : topics) {
            // computeIfAbsent creates each topic's set atomically. Copy-on-write sets let
            // publish() iterate while others subscribe or unsubscribe. Subscribing the same
            // subscriber twice has no further effect.
            subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArraySet<>()).add(subscriber);
        }
    }

    public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
        for (String topic : topics) {
            Set<AppLovinCommunicatorSubscriber> set = subscribers.get(topic);
            if (set != null) set.remove(subscriber);
        }
    }

    public void publish(AppLovinCommunicatorMessage message) {
        Set<AppLovinCommunicatorSubscriber> set = subscribers.get(message.getTopic());
        if (set == null) return;
        for (AppLovinCommunicatorSubscriber subscriber : set) {
            subscriber.onMessageReceived(message);
        }
    }
}
