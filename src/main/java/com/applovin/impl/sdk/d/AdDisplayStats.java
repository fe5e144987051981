package com.applovin.impl.sdk.d;

import android.os.Bundle;
import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinAd;

/**
 * The display stats of one shown ad: when it was shown, its clicks, the share of its video
 * viewed and its time in the foreground; reported once as an event when the ad is closed.
 */
public class AdDisplayStats {
    private final AppLovinAd a;
    private final SdkContext b;
    private long c = -1;
    private int d;
    private int e = -1;
    private long f;
    private boolean g;

    public AdDisplayStats(AppLovinAd ad, SdkContext sdk) {
        this.a = ad;
        this.b = sdk;
    }

    /** The ad is shown. */
    public synchronized void a() {
        c = SystemClock.elapsedRealtime();
    }

    /** The ad is clicked. */
    public synchronized void b() {
        d++;
    }

    /** The share of the video viewed (percent). */
    public synchronized void c(int percentViewed) {
        e = percentViewed;
    }

    /** Adds time that the ad spent in the foreground. */
    public synchronized void d(long millis) {
        f += millis;
    }

    /** The ad is closed: reports its stats once. */
    public void c() {
        Bundle stats = new Bundle();
        synchronized (this) {
            if (g) return;
            g = true;
            stats.putLong("ad_id", a.getAdIdNumber());
            stats.putLong("shown_ms", c >= 0 ? SystemClock.elapsedRealtime() - c : -1);
            stats.putInt("clicks", d);
            stats.putInt("percent_viewed", e);
            stats.putLong("foreground_ms", f);
        }
        b.getEventTracker().trackEvent(stats, "ad_display_stats");
    }
}
