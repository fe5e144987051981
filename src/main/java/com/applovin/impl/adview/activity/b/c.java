/*
 * Runs the tracking side of a video ad whose data is an a_2. The constructor seeds the pending set
 * G with F's trackers for event c.d filtered by k.a, and each lifecycle override fires the tracker
 * set F returns for one event, often before or after calling F.c(). All firing goes through one
 * overload that guards against null or empty sets and hands the trackers to l.a with the playback
 * seconds, media URI and error code. The callback given to z in a(ViewGroup) moves trackers out of
 * G as their condition passes. E fires whatever is still in G.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;

import com.applovin.impl.vast.j;
import com.applovin.impl.vast.k;
import com.applovin.impl.vast.l;
import com.applovin.impl.vast.n;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class c extends e {
    /**
     * Holds the constructor's data cast to a_2, so data of any other type fails with
     * ClassCastException before the trackers are read.
     */
    private final com.applovin.impl.a.a_2 F;
    /**
     * Pending trackers; the interval callback removes each one once it fires, so none of them
     * fires twice through that path.
     */
    private final Set<j> G = new HashSet<>();

    public c(com.applovin.impl.sdk.ad.e data, Activity activity, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(data, activity, sdk, clickListener, displayListener, appLovinAdVideoPlaybackListener);

        F = (com.applovin.impl.a.a_2) data;

        // Filled before the first event fires, so the callback finds the pending trackers already
        // in place.
        G.addAll(F.a(com.applovin.impl.a.a_2.c.d, k.a));

        a(com.applovin.impl.a.a_2.c.a);
        a(com.applovin.impl.a.a_2.c.d, NPStringFog.decode(""));
        F.c().d();
    }

    /**
     * Fires every tracker still pending, but only when r() is true; G is left as it is.
     */
    private void E() {
        if (r() && !G.isEmpty()) {
            if (Logger.isEnabled())
                c_3.d(NPStringFog.decode(""), NPStringFog.decode("") + G.size() + NPStringFog.decode(""));

            a(G);
        }
    }

    private void a(final com.applovin.impl.a.a_2.c event) {
        a(event, com.applovin.impl.a.f.a);
    }

    private void a(final com.applovin.impl.a.a_2.c event, final com.applovin.impl.a.f errorCode) {
        a(event, NPStringFog.decode(""), errorCode);
    }

    private void a(final com.applovin.impl.a.a_2.c event, final String eventValue) {
        a(event, eventValue, com.applovin.impl.a.f.a);
    }

    /**
     * The shorter overloads end here, with "" as the value when none is given and f.a as the error
     * code when none is given.
     */
    private void a(final com.applovin.impl.a.a_2.c event, final String eventValue, final com.applovin.impl.a.f errorCode) {
        final Set<j> trackers = F.a(event, eventValue);

        a(trackers, errorCode);
    }

    private void a(final Set<j> trackers) {
        a(trackers, com.applovin.impl.a.f.a);
    }

    /**
     * A null or empty set fires nothing. The end time truncates milliseconds, so 12,900 from t.H()
     * becomes 12 seconds.
     */
    private void a(final Set<j> trackers, final com.applovin.impl.a.f errorCode) {
        if (trackers != null && !trackers.isEmpty()) {
            final long videoPlaybackEnd = TimeUnit.MILLISECONDS.toSeconds(t.H());
            final n mediaFile = F.n();
            // With no media file the URI passed on is null.
            final Uri videoUri = mediaFile != null ? mediaFile.a() : null;
            if (Logger.isEnabled())
                c_3.b(NPStringFog.decode(""), NPStringFog.decode("") + trackers.size() + NPStringFog.decode("") + trackers);
            l.a(trackers, videoPlaybackEnd, videoUri, errorCode, b_3);
        }
    }

    @Override
    public void a(PointF endPoint) {
        // The click trackers fire before super.a handles the click.
        a(com.applovin.impl.a.a_2.c.b);
        F.c().o();
        super.a(endPoint);
    }

    @Override
    public void a(ViewGroup viewGroup) {
        super.a(viewGroup);

        // The callback's b() returns !D, so it reports false once D is set.
        z.a(NPStringFog.decode(""), TimeUnit.SECONDS.toMillis(1), new com.applovin.impl.adview.j.a_2() {
            @Override
            public void a() {
                // Worked case: with B = 30,000, t.G() = 30,000 and t.H() = 12,500, the duration is
                // 17,500 and progressSeconds is 12,500 ms truncated to 12.
                final long videoPlaybackDurationMillis = t.G() - t.H();
                final long progressSeconds = TimeUnit.MILLISECONDS.toSeconds(B - videoPlaybackDurationMillis);
                final int percentPlayed = D();

                // Fire all trackers triggered
                final Set<j> eventsToFire = new HashSet<>();
                // Iterates over a copy because removing from G while iterating G itself would
                // throw ConcurrentModificationException.
                for (final j event : new HashSet<>(G)) {
                    if (event.a(progressSeconds, percentPlayed)) {
                        // Add tracker to set of trackers ready to be fired
                        eventsToFire.add(event);
                        // Remove event from set of pending trackers
                        G.remove(event);
                    }
                }

                c.this.a(eventsToFire);

                // Values below 25 call nothing, and a value stays in its band across many ticks,
                // so the same call repeats on each tick in that band.
                if (percentPlayed >= 25 && percentPlayed < 50) {
                    F.c().f();
                } else if (percentPlayed >= 50 && percentPlayed < 75) {
                    F.c().g();
                } else if (percentPlayed >= 75) {
                    F.c().h();
                }
            }

            @Override
            public boolean b() {
                return !D;
            }
        });

        // Only non-null views are added, each with the purpose that matches its role; the list
        // goes to F.c() together with s.
        List<com.applovin.impl.sdk.a.ObstructionInfo> friendlyObstructions = new ArrayList<>();

        if (u != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.ObstructionInfo(u, FriendlyObstructionPurpose.OTHER, NPStringFog.decode("")));
        }

        if (v_3 != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.ObstructionInfo(v_3, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode("")));
        }

        if (y != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.ObstructionInfo(y, FriendlyObstructionPurpose.OTHER, NPStringFog.decode("")));
        }

        if (w != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.ObstructionInfo(w, FriendlyObstructionPurpose.VIDEO_CONTROLS, NPStringFog.decode("")));
        }

        if (x_3 != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.ObstructionInfo(x_3, FriendlyObstructionPurpose.VIDEO_CONTROLS, NPStringFog.decode("")));
        }

        F.c().a(s, friendlyObstructions);
    }

    @Override
    public void c() {
        a(com.applovin.impl.a.a_2.c.d, NPStringFog.decode(""));
        F.c().n();
        super.c();
    }

    @Override
    protected void c(long progressTimeMillis) {
        super.c(progressTimeMillis);

        // The mute flag comes from b_3 on every progress call, not from the current mute state.
        final boolean isMuted = Utils.isVideoMutedInitially(b_3);
        F.c().a(TimeUnit.MILLISECONDS.toSeconds(progressTimeMillis), isMuted);
    }

    @Override
    public void c(String videoUrl) {
        // Fires c.f with error code f.m before F.c() and super are told about the URL.
        a(com.applovin.impl.a.a_2.c.f, com.applovin.impl.a.f.m);
        F.c().a(videoUrl);
        super.c(videoUrl);
    }

    @Override
    public void d() {
        // Passes a null group, so super.a(null) runs, and then the callback and obstruction list
        // are registered as usual.
        a((ViewGroup) null);
    }

    @Override
    public void e() {
        // Calls z.c() before super.e() runs.
        z.c();
        super.e();
    }

    @Override
    public void f() {
        super.f();

        // D decides whether the c.e or the c.d trackers fire after super.f().
        com.applovin.impl.a.a_2.c event = D ? com.applovin.impl.a.a_2.c.e : com.applovin.impl.a.a_2.c.d;
        a(event, NPStringFog.decode(""));
        F.c().k();
    }

    @Override
    public void g() {
        super.g();

        com.applovin.impl.a.a_2.c event = D ? com.applovin.impl.a.a_2.c.e : com.applovin.impl.a.a_2.c.d;
        a(event, NPStringFog.decode(""));
        F.c().j();
    }

    @Override
    public void h() {
        if (F != null) {
            String eventValue = NPStringFog.decode("");
            // Fires both event types with the same value.
            a(com.applovin.impl.a.a_2.c.d, eventValue);
            a(com.applovin.impl.a.a_2.c.e, eventValue);
        }

        super.h();
    }

    @Override
    protected void v() {
        super.v();

        if (F != null) {
            F.c().l();
        }
    }

    @Override
    protected void w() {
        super.w();

        if (F != null) {
            F.c().m();
        }
    }

    @Override
    public void x() {
        super.x();

        // A picks the value and is also passed on to F.c().
        a(com.applovin.impl.a.a_2.c.d, A ? NPStringFog.decode("") : NPStringFog.decode(""));
        F.c().a(A);
    }

    @Override
    public void y() {
        // Flushes the pending trackers first, so a skip or finish fires them even if their
        // condition never passed.
        E();

        final boolean hasVideoUrl = l.c(F);
        if (hasVideoUrl) {
            // When D is already set, y() does nothing after the flush, so super.y() never runs.
            if (!D) {
                a(com.applovin.impl.a.a_2.c.e, NPStringFog.decode(""));
                F.c().i();
                F.c().a(f_3, Collections.singletonList(new com.applovin.impl.sdk.a.ObstructionInfo(f_3, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode(""))));
                super.y();
            }
        } else {
            if (Logger.isEnabled())
                c_3.b(NPStringFog.decode(""), "");
            // With no video URL, the ad is handled through h() instead of super.y().
            h();
        }
    }

    @Override
    protected void u() {
        long delayMillis = 0;
        // If both ad() and ae() are negative, b is never called.
        if (F.ad() >= 0 || F.ae() >= 0) {
            if (F.ad() >= 0) {
                delayMillis = F.ad();
            } else {
                com.applovin.impl.a.m creative = F.m();
                // A positive creative duration in seconds wins, and B in milliseconds is used only
                // when there is no such duration.
                if (creative != null && creative.b() > 0) {
                    delayMillis += TimeUnit.SECONDS.toMillis(creative.b());
                } else if (B > 0) {
                    delayMillis += B;
                }

                if (F.af()) {
                    // The cast to int truncates s(), so 4.9 gives 4 seconds.
                    int skipOffsetSecs = (int) F.s();
                    if (skipOffsetSecs > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(skipOffsetSecs);
                    }
                }

                // Worked case: a 30-second creative plus a 5-second offset gives 35,000 ms, and
                // with ae() at 50 the delay is 17,500 ms. Dividing by 100d keeps the fraction.
                delayMillis = (long) (delayMillis * (F.ae() / 100d));
            }

            b(delayMillis);
        }
    }
}
