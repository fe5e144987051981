/*
 * Callback that AppLovinCommunicator.publish() invokes on the publishing thread.
 */
package com.applovin.communicator;

/** Receives the messages of the topics it subscribed to. */
public interface AppLovinCommunicatorSubscriber {
    void onMessageReceived(AppLovinCommunicatorMessage message);
}
