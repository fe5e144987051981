package com.draratix.android.sdk.tracking;

import com.draratix.android.sdk.analytics.EventSender;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.webtraffic.Stopwatch;

import java.util.Map;

import kotlin.a.z;
import kotlin.e.a.m;
import kotlin.e.b.l;
import kotlin.k_2;
import kotlin.o;
import kotlin.q;

import kotlinx.coroutines.aj;
import kotlinx.coroutines.h;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class WebTrafficTracker implements TrackingListener, aj {
    public final EventSender analytics;
    public boolean firstActive;
    public final Stopwatch primaryStopwatch;
    public final Stopwatch quaternaryStopwatch;
    public boolean secondActive;
    public final Stopwatch secondaryStopwatch;
    public final aj scope;
    public final Stopwatch tertiaryStopwatch;
    public Map<String, Object> timings;
    public final String trackingId;

    public WebTrafficTracker(String trackingId, Stopwatch primaryStopwatch, Stopwatch secondaryStopwatch, Stopwatch tertiaryStopwatch, Stopwatch quaternaryStopwatch, EventSender analytics, aj scope) {
        l.c(trackingId, NPStringFog.decode(""));
        l.c(primaryStopwatch, NPStringFog.decode(""));
        l.c(secondaryStopwatch, NPStringFog.decode(""));
        l.c(tertiaryStopwatch, NPStringFog.decode(""));
        l.c(quaternaryStopwatch, NPStringFog.decode(""));
        l.c(analytics, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        this.trackingId = trackingId;
        this.primaryStopwatch = primaryStopwatch;
        this.secondaryStopwatch = secondaryStopwatch;
        this.tertiaryStopwatch = tertiaryStopwatch;
        this.quaternaryStopwatch = quaternaryStopwatch;
        this.analytics = analytics;
        this.scope = scope;
        this.timings = z.b(o.a(NPStringFog.decode(""), ""));
    }

    @Override // kotlinx.coroutines.aj
    public kotlin.c.g getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public final void switchStopwatches(boolean updating, Stopwatch primary, Stopwatch secondary) {
        if (updating) {
            primary.stop();
            secondary.start();
        } else {
            primary.start();
            secondary.stop();
        }
    }

    public final Map<String, Object> buildTimings() {
        Map<String, Object> current = this.timings;
        k_2[] pairs = new k_2[2];
        pairs[0] = o.a(NPStringFog.decode(""), Double.valueOf(((double) this.primaryStopwatch.elapsedMillis()) / 1000.0d));
        pairs[1] = o.a(NPStringFog.decode(""), Double.valueOf(((double) this.secondaryStopwatch.elapsedMillis()) / 1000.0d));
        current.put(NPStringFog.decode(""), z.a(pairs));
        this.timings.put(NPStringFog.decode(""), z.a(o.a(NPStringFog.decode(""), Double.valueOf(((double) this.tertiaryStopwatch.elapsedMillis()) / 1000.0d)), o.a(NPStringFog.decode(""), Double.valueOf(((double) this.quaternaryStopwatch.elapsedMillis()) / 1000.0d))));
        return this.timings;
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void updateAll(boolean updating) {
        if (this.firstActive) {
            switchStopwatches(updating, this.primaryStopwatch, this.secondaryStopwatch);
        }
        if (this.secondActive) {
            switchStopwatches(updating, this.tertiaryStopwatch, this.quaternaryStopwatch);
        }
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void startPrimary(boolean updating) {
        this.firstActive = true;
        switchStopwatches(updating, this.primaryStopwatch, this.secondaryStopwatch);
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void startSecondary(boolean updating) {
        this.secondActive = true;
        switchStopwatches(updating, this.tertiaryStopwatch, this.quaternaryStopwatch);
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void stopSecondary() {
        this.secondActive = false;
        this.tertiaryStopwatch.stop();
        this.quaternaryStopwatch.stop();
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void recordState(TrackingState state) {
        String key = NPStringFog.decode("");
        l.c(state, key);
        if (this.firstActive) {
            this.firstActive = false;
            buildTimings().put(key, state.value);
            this.secondaryStopwatch.stop();
            this.primaryStopwatch.stop();
        }
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void sendReport() {
        DraraTixLog.d(new JSONObject(buildTimings()).toString());
        // Suspending block that hands the collected timings to the event sender.
        final class SendReportTask extends kotlin.c.b.a.l implements m {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                aj coroutineScope = (aj) scope;
                kotlin.c.d completion = (kotlin.c.d) continuation;
                return new SendReportTask(completion).invokeSuspend(q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = kotlin.c.a.b.a();
                int label = this.label;
                if (label != 0) {
                    // Resumed after the send suspended.
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    kotlin.m.a(result);
                } else {
                    kotlin.m.a(result);
                    WebTrafficTracker tracker = WebTrafficTracker.this;
                    EventSender analytics = tracker.analytics;
                    String trackingId = tracker.trackingId;
                    JSONObject report = new JSONObject(WebTrafficTracker.this.buildTimings());
                    this.label = 1;
                    if (analytics.sendEvent(trackingId, report, this) == suspended) {
                        return suspended;
                    }
                }
                return q.a;
            }

            public SendReportTask(kotlin.c.d<? super SendReportTask> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<q>) (kotlin.c.d) new SendReportTask((kotlin.c.d) completion);
            }
        }
        h.a(this, null, null, new SendReportTask(null), 3, null);
    }
}
