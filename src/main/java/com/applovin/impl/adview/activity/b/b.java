package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.sdk.e.o;
import com.applovin.impl.sdk.e.z;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.v;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

public class b extends a_2 {
    private final com.applovin.impl.adview.activity.a.b s = new com.applovin.impl.adview.activity.a.b(a, e_3, b_3);
    private long u;
    private AtomicBoolean v_3 = new AtomicBoolean();
    private com.applovin.impl.sdk.utils.e t;

    public b(com.applovin.impl.sdk.ad.e data, Activity activity, m sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(data, activity, sdk, clickListener, displayListener, appLovinAdVideoPlaybackListener);
    }

    @Override
    public void a() {
    }

    // Countdown length: a percentage of the ad's duration, falling back to a.s() when no duration is set
    private long c() {
        if (a instanceof com.applovin.impl.sdk.ad.a_2) {
            float videoDurationSec = ((com.applovin.impl.sdk.ad.a_2) a).l();
            if (!(videoDurationSec > 0)) {
                videoDurationSec = a.s();
            }
            long videoDurationMillis = Utils.secondsToMillisLong(videoDurationSec);
            return (long) (videoDurationMillis * (a.R() / 100d));
        }
        return 0;
    }

    @Override
    public void a(ViewGroup viewGroup) {
        s.a(g_3, f_3, viewGroup);
        a(false);
        f_3.renderAd(a);

        long hintDelay = a.S();
        a(NPStringFog.decode(""), hintDelay);

        if (t()) {
            u = c();

            if (u > 0) {
                if (v.a()) {
                    String message = NPStringFog.decode("") + u + NPStringFog.decode("");
                    c_3.b(NPStringFog.decode(""), message);
                }

                t = com.applovin.impl.sdk.utils.e.a(u, b_3, new Runnable() {
                    public void run() {
                        if (v.a())
                            c_3.b(NPStringFog.decode(""), "");

                        v_3.set(true);
                    }
                });
            }
        }

        if (g_3 != null) {
            if (a.s() >= 0) {
                a(g_3, a.s(), new Runnable() {
                    public void run() {
                        i = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                g_3.setVisibility(View.VISIBLE);
            }
        }

        u();

        b_3.S().a(new z(b_3, new Runnable() {
            @Override
            public void run() {
                if (g_3 != null) {
                    a.o().a(f_3, Collections.singletonList(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode(""))));
                } else {
                    a.o().a(f_3);
                }
            }
        }), o.a_2.a, TimeUnit.SECONDS.toMillis(1));

        boolean videoMuted = Utils.isVideoMutedInitially(b_3);
        super.b(videoMuted);
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void e() {
    }

    @Override
    public void h() {
        m();

        if (t != null) {
            t.a();
            t = null;
        }

        super.h();
    }

    @Override
    protected void m() {
        final boolean isReadyToShow = r();

        // Share of the countdown that has elapsed, capped at 100
        int percentViewed = 100;
        if (t()) {
            if (!isReadyToShow && t != null)
                percentViewed = (int) Math.min(100d, (((double) u - t.b()) / u) * 100d);

            if (v.a()) {
                String message = NPStringFog.decode("") + percentViewed + NPStringFog.decode("");
                c_3.b(NPStringFog.decode(""), message);
            }
        }

        super.a(percentViewed, false, isReadyToShow, -2L);
    }

    @Override
    protected boolean r() {
        return !t() || v_3.get();
    }

    @Override
    public void b() {
    }

    @Override
    protected boolean s() {
        return false;
    }

    @Override
    public void a(long position) {
    }

    @Override
    protected void u() {
        long delayMillis = 0;
        if (a.ad() >= 0 || a.ae() >= 0) {
            if (a.ad() >= 0) {
                delayMillis = a.ad();
            } else {
                if (a.af()) {
                    int videoDurationSecs = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();
                    if (videoDurationSecs > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(videoDurationSecs);
                    } else {
                        int skipOffsetSecs = (int) a.s();
                        if (skipOffsetSecs > 0) {
                            delayMillis += TimeUnit.SECONDS.toMillis(skipOffsetSecs);
                        }
                    }
                }

                delayMillis = (long) (delayMillis * (a.ae() / 100d));
            }

            b(delayMillis);
        }
    }
}
