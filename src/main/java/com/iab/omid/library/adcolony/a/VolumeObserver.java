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
    private final AudioManager b;
    private final Context a;
    private float e;
    private final VolumeListener d;
    private final VolumeNormalizer c;

    public VolumeObserver(Handler handler, Context context, VolumeNormalizer normalizer, VolumeListener listener) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService(NPStringFog.decode(""));
        this.c = normalizer;
        this.d = listener;
    }

    private boolean a(float newVolume) {
        return newVolume != this.e;
    }

    private float c() {
        return this.c.toFraction(this.b.getStreamVolume(3), this.b.getStreamMaxVolume(3));
    }

    private void d() {
        this.d.onVolumeChanged(this.e);
    }

    public void a() {
        this.e = c();
        d();
        this.a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void b() {
        this.a.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = c();
        if (a(newVolume)) {
            this.e = newVolume;
            d();
        }
    }
}
