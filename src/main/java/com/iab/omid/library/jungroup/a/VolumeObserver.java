/*
 * Watches system settings, reads the music-stream volume as a fraction, and when it differs from
 * the last stored value pushes it into the global state and into the web view of every active ad
 * session. The volume field is shared by onChange, publishVolume and InternalAdSession.start,
 * which seeds it before the first publish.
 */
package com.iab.omid.library.jungroup.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.b.GlobalState;

import java.util.Collections;
import java.util.Iterator;

import obfuse.NPStringFog;

public final class VolumeObserver extends ContentObserver {

    public final VolumeNormalizer volumeNormalizer;
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeListener listener;
    public float volume;

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = this.getDeviceVolume();
        // Publishing only on a real change keeps unrelated settings changes from resending the
        // same volume to every session.
        if (volume != this.volume) {
           this.volume = volume;
           this.publishVolume();
        }

    }

    public VolumeObserver(Handler handler, Context context, VolumeNormalizer volumeNormalizer, VolumeListener listener) {
        super(handler);
        this.context = context;
        // The AudioManager is fetched once here and reused for every read.
        audioManager = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        this.volumeNormalizer = volumeNormalizer;
        this.listener = listener;
    }

    /**
     * Current volume of the music stream as a fraction of its maximum, at most 1
     */
    public final float getDeviceVolume() {
        // Example: level 7 of maximum 15 gives about 0.467; if either value is zero the result is
        // 0, and a ratio above 1 is kept at 1.
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // getClass only forces a NullPointerException when no normalizer was supplied; the
        // fraction is then computed inline.
        volumeNormalizer.getClass();
        float volume = 1.0F;
        if (maxVolume > 0 && currentVolume > 0) {
            float ratio = (float) currentVolume / maxVolume;
            if (!(ratio > 1.0F)) {
                volume = ratio;
            }
        } else {
            volume = 0.0F;
        }
        return volume;
    }

    /**
     * Stores the current volume in the global settings and sends it to every registered session
     */
    public final void publishVolume() {
        float volume = this.volume;
        // The listener must be a GlobalState, or this cast throws ClassCastException.
        GlobalState globalState = (GlobalState) this.listener;
        globalState.deviceVolume = volume;
        // The registry is filled in lazily from the shared instance the first time it is needed.
        if (globalState.adSessionRegistry == null) {
            globalState.adSessionRegistry = com.iab.omid.library.jungroup.b.AdSessionRegistry.instance;
        }
        // Iterates a read-only view of the active sessions, and each session gets the volume as a
        // single JavaScript argument.
        for (Iterator iterator = Collections.unmodifiableCollection(globalState.adSessionRegistry.activeAdSessions).iterator(); iterator.hasNext();) {
            InternalAdSession session = (InternalAdSession) iterator.next();
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = session.publisher;
            JavaScriptExecutor executor = JavaScriptExecutor.instance;
            WebView view = publisher.getWebView();
            Object[] args = {volume};
            executor.callJavaScript(view, NPStringFog.decode(""), args);
        }
    }
}
