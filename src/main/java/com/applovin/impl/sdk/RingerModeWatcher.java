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
    public static final int a = -1;

    public interface Listener {
        void a(int newState);
    }

    private final Context b;
    private final Set<Listener> c = new CopyOnWriteArraySet<>();
    private final BroadcastReceiver d = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, a);
            for (Listener listener : c) listener.a(mode);
        }
    };

    public RingerModeWatcher(Context context) {
        this.b = context;
    }

    /** Whether the ringer mode is silent or vibrate. */
    public static boolean a(int state) {
        return state == AudioManager.RINGER_MODE_SILENT || state == AudioManager.RINGER_MODE_VIBRATE;
    }

    public void a(Listener listener) {
        if (c.add(listener) && c.size() == 1) {
            b.registerReceiver(d, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
    }

    public void b(Listener listener) {
        if (c.remove(listener) && c.isEmpty()) {
            b.unregisterReceiver(d);
        }
    }
}
