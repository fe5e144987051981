/*
 * Reports the device's music-stream volume to a VolumeListener, as the value volumeNormalizer
 * makes from the current and maximum levels. start reads and reports the level once, then
 * registers for changes under Settings.System. Each onChange rereads the level and reports it only
 * when it differs from the value last kept in volume. Each start must be paired with a stop so the
 * observer does not stay registered.
 */
package com.iab.omid.library.adcolony.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.iab.omid.library.jungroup.a.VolumeNormalizer;
import com.iab.omid.library.jungroup.a.VolumeListener;

import obfuse.NPStringFog;

public final class VolumeObserver extends ContentObserver {
    private final AudioManager audioManager;
    private final Context context;
    private float volume;
    private final VolumeListener listener;
    private final VolumeNormalizer volumeNormalizer;

    public VolumeObserver(Handler handler, Context context, VolumeNormalizer normalizer, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        this.volumeNormalizer = normalizer;
        this.listener = listener;
    }

    private boolean isNewVolume(float newVolume) {
        // Exact float compare: any change in the normalized value counts, and an equal value is
        // dropped.
        return newVolume != this.volume;
    }

    private float getDeviceVolume() {
        return this.volumeNormalizer.toFraction(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void notifyListener() {
        this.listener.onVolumeChanged(this.volume);
    }

    public void start() {
        // Reports before registering, so the listener learns the starting level even if nothing
        // changes.
        this.volume = getDeviceVolume();
        notifyListener();
        // With notifyForDescendants true, any change to a system setting calls onChange, which is
        // why onChange checks whether the volume changed.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getDeviceVolume();
        if (isNewVolume(newVolume)) {
            this.volume = newVolume;
            notifyListener();
        }
    }
}
