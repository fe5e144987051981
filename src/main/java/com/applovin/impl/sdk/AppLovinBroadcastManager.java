/*
 * Keeps each receiver in a LinkedHashMap, keyed by receiver, so registering the same receiver
 * again replaces its filter but keeps its first position. Receivers are called in registration
 * order. A send copies the matching receivers under the lock and calls them outside it. Because of
 * this, a receiver can register or unregister during delivery, and one removed mid-send still gets
 * the current intent.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's in-process broadcasts (SdkContext.getBroadcastManager()): receivers registered for an intent filter hear the intents sent to it. */
public class AppLovinBroadcastManager {
    public interface Receiver {
        void onReceive(Context context, Intent intent, Map<String, Object> extra);
    }

    private final Context context;
    private final Map<Receiver, IntentFilter> receivers = new LinkedHashMap<>();

    public AppLovinBroadcastManager(Context context) {
        this.context = context;
    }

    public synchronized void registerReceiver(Receiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    /** Hands the intent to each receiver whose filter matches its action, on the calling thread. */
    public void sendBroadcastSync(Intent intent, Map<String, Object> extra) {
        List<Receiver> matching = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Receiver, IntentFilter> entry : receivers.entrySet()) {
                // Only the action is compared; the filter's categories and data are not checked.
                if (entry.getValue().matchAction(intent.getAction())) matching.add(entry.getKey());
            }
        }
        // Receivers are called one after another on the sender's thread; an exception thrown by
        // one stops delivery to the rest.
        for (Receiver receiver : matching) receiver.onReceive(context, intent, extra);
    }
}
