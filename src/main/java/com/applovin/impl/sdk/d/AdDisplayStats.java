/*
 * Collects one displayed ad's stats under the object's lock through the record methods. report
 * then copies them into a Bundle and sends it to the SDK's event tracker as ad_display_stats,
 * acting only on its first call.
 */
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
    private final AppLovinAd ad;
    private final SdkContext sdk;
    /**
     * -1 marks that the ad has not been shown yet, and report then sends -1 instead of a duration.
     */
    private long shownAtMillis = -1;
    private int clicks;
    /**
     * Stays -1 until setPercentViewed is called, and is reported as it is.
     */
    private int viewedPercent = -1;
    private long foregroundMillis;
    private boolean reported;

    public AdDisplayStats(AppLovinAd ad, SdkContext sdk) {
        this.ad = ad;
        this.sdk = sdk;
    }

    /** The ad is shown. */
    public synchronized void recordShown() {
        shownAtMillis = SystemClock.elapsedRealtime();
    }

    /** The ad is clicked. */
    public synchronized void recordClick() {
        clicks++;
    }

    /** The share of the video viewed (percent). */
    public synchronized void setPercentViewed(int percentViewed) {
        viewedPercent = percentViewed;
    }

    /** Adds time that the ad spent in the foreground. */
    public synchronized void addForegroundTime(long millis) {
        foregroundMillis += millis;
    }

    /** The ad is closed: reports its stats once. */
    public void report() {
        Bundle stats = new Bundle();
        synchronized (this) {
            if (reported) return;
            reported = true;
            stats.putLong("ad_id", ad.getAdIdNumber());
            // Time elapsed since recordShown. For example, an ad shown at 1000 and reported at
            // 6000 gives 5000 ms.
            stats.putLong("shown_ms", shownAtMillis >= 0 ? SystemClock.elapsedRealtime() - shownAtMillis : -1);
            stats.putInt("clicks", clicks);
            stats.putInt("percent_viewed", viewedPercent);
            stats.putLong("foreground_ms", foregroundMillis);
        }
        // Called outside the lock, so sending the event does not hold it while other threads
        // record.
        sdk.getEventTracker().trackEvent(stats, "ad_display_stats");
    }
}
