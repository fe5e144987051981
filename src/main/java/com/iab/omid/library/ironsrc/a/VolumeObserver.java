package com.iab.omid.library.ironsrc.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.iab.omid.library.jungroup.a.VolumeNormalizer;
import com.iab.omid.library.jungroup.a.VolumeListener;

import obfuse.NPStringFog;

/**
 * Watches the system settings and reports changes of the music stream volume.
 */
public final class VolumeObserver extends ContentObserver {

    private final Context a;
    private final AudioManager b;
    private final VolumeNormalizer c;
    private final VolumeListener d;

    private float e;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeNormalizer normalizer,
            VolumeListener listener) {
        super(handler);
        a = context;
        b = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        c = normalizer;
        d = listener;
    }

    private boolean a(float volume) {
        return volume != e;
    }

    private float c() {
        int volume = b.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return c.toFraction(volume, maxVolume);
    }

    private void d() {
        d.onVolumeChanged(e);
    }

    public final void a() {
        e = c();
        d();
        a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final void b() {
        a.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = c();
        if (a(newVolume)) {
            e = newVolume;
            d();
        }
    }
}
