package com.applovin.impl.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ringer-mode watcher (SdkContext.ai()): tells its listeners each new ringer mode while any listens. */
public class h {
    /** No ringer mode known yet. */
    public static final int a = -1;

    public interface a_2 {
        void a(int newState);
    }

    private final Context b;
    private final Set<a_2> c = new CopyOnWriteArraySet<>();
    private final BroadcastReceiver d = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, a);
            for (a_2 listener : c) listener.a(mode);
        }
    };

    public h(Context context) {
        this.b = context;
    }

    /** Whether the ringer mode is silent or vibrate. */
    public static boolean a(int state) {
        return state == AudioManager.RINGER_MODE_SILENT || state == AudioManager.RINGER_MODE_VIBRATE;
    }

    public void a(a_2 listener) {
        if (c.add(listener) && c.size() == 1) {
            b.registerReceiver(d, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
    }

    public void b(a_2 listener) {
        if (c.remove(listener) && c.isEmpty()) {
            b.unregisterReceiver(d);
        }
    }
}
