package com.iab.omid.library.jungroup.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.f;
import com.iab.omid.library.jungroup.b.g;

import java.util.Collections;
import java.util.Iterator;

import obfuse.NPStringFog;

public final class d extends ContentObserver {

    public final a_2 c;
    public final Context a;
    public final AudioManager b;
    public final c d;
    public float e;

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = this.a();
        if (volume != this.e) {
           this.e = volume;
           this.b();
        }

    }

    public d(Handler handler, Context context, a_2 volumeHelper, c settings) {
        super(handler);
        this.a = context;
        b = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        this.c = volumeHelper;
        this.d = settings;
    }

    /**
     * Current volume of stream 3 as a fraction of its maximum, at most 1
     */
    public final float a() {
        int currentVolume = this.b.getStreamVolume(3);
        int maxVolume = this.b.getStreamMaxVolume(3);
        c.getClass();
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
    public final void b() {
        float volume = this.e;
        g settings = (g) this.d;
        settings.a = volume;
        if (settings.e == null) {
            settings.e = com.iab.omid.library.jungroup.b.a_2.c;
        }
        for (Iterator iterator = Collections.unmodifiableCollection(settings.e.b).iterator(); iterator.hasNext();) {
            l session = (l) iterator.next();
            com.iab.omid.library.jungroup.publisher.a_2 publisher = session.e_3;
            f executor = f.a;
            WebView view = publisher.c();
            Object[] args = {volume};
            executor.a(view, NPStringFog.decode(""), args);
        }
    }
}
