/*
 * Shares one broadcast receiver for ringer-mode changes among any number of listeners. The
 * receiver is registered with the context when the first listener is added and unregistered when
 * the last one is removed. Each broadcast's mode is passed to every current listener, and
 * isSilentOrVibrate classifies a mode value.
 */
package com.applovin.impl.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ringer-mode watcher (SdkContext.getRingerModeWatcher()): tells its listeners each new ringer mode while any listens. */
public class RingerModeWatcher {
    /** No ringer mode known yet. */
    public static final int RINGER_MODE_UNKNOWN = -1;

    public interface Listener {
        void onRingerModeChanged(int newState);
    }

    private final Context context;
    /**
     * A copy-on-write set: listeners can be added or removed while a broadcast is being delivered,
     * and adding the same listener twice keeps one entry.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the mode extra reports RINGER_MODE_UNKNOWN (-1).
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, RINGER_MODE_UNKNOWN);
            for (Listener listener : listeners) listener.onRingerModeChanged(mode);
        }
    };

    public RingerModeWatcher(Context context) {
        this.context = context;
    }

    /** Whether the ringer mode is silent or vibrate. */
    public static boolean isSilentOrVibrate(int state) {
        return state == AudioManager.RINGER_MODE_SILENT || state == AudioManager.RINGER_MODE_VIBRATE;
    }

    public void addListener(Listener listener) {
        // Registers only on the change from zero to one listener. Re-adding an existing listener
        // returns false, so the receiver is never registered twice.
        if (listeners.add(listener) && listeners.size() == 1) {
            context.registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
    }

    public void removeListener(Listener listener) {
        // Unregisters only when an actual removal leaves the set empty; removing a listener that
        // isn't there does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
