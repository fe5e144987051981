/*
 * A ContentObserver on the system settings that, on every change, reads the music stream volume
 * and its maximum, turns them into a fraction through the normalizer, and tells the listener only
 * when that fraction differs from the last one. start must come first: it records and reports the
 * current volume, then registers the observer. stop unregisters it. Callbacks run on the handler
 * given to the constructor.
 */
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

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeNormalizer volumeNormalizer;
    private final VolumeListener listener;

    /**
     * The last volume reported; it stays 0 until start runs.
     */
    private float volume;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeNormalizer normalizer,
            VolumeListener listener) {
        super(handler);
        this.context = context;
        // Fetches a system service by a decoded name and casts it to AudioManager; this throws
        // ClassCastException if the service is a different type.
        audioManager = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        volumeNormalizer = normalizer;
        this.listener = listener;
    }

    private boolean isNewVolume(float volume) {
        // Uses exact float equality, so a settings change that leaves the fraction the same sends
        // no callback.
        return volume != this.volume;
    }

    private float getDeviceVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a level of 5 with a maximum of 15 is passed to the normalizer as (5, 15);
        // the fraction it returns is what gets compared and reported.
        return volumeNormalizer.toFraction(volume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(volume);
    }

    public final void start() {
        volume = getDeviceVolume();
        // Reports once without comparing, so the listener always gets a starting value, even when
        // it is 0.
        notifyListener();
        // Passing true also watches descendant URIs, so any system setting change, not just
        // volume, triggers onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getDeviceVolume();
        // onChange is also how a repeated volume would arrive; only a changed fraction updates the
        // field and notifies the listener.
        if (isNewVolume(newVolume)) {
            volume = newVolume;
            notifyListener();
        }
    }
}
