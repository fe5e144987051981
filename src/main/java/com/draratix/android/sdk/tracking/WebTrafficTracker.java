/*
 * Measures time in two pairs of stopwatches and reports the totals, in seconds, through the event
 * sender. In each pair one watch runs while the other is stopped, so the pair splits elapsed time
 * between the updating and the not-updating states. The start calls mark a pair active, and
 * updateAll then flips only the active pairs. recordState closes the first pair and stores the
 * state in the shared timings map. sendReport logs that map and then sends it as JSON from a
 * coroutine launched in the injected scope.
 */
package com.draratix.android.sdk.tracking;

import com.draratix.android.sdk.analytics.EventSender;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.webtraffic.Stopwatch;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class WebTrafficTracker implements TrackingListener, CoroutineScope {
    public final EventSender analytics;
    /**
     * Gates whether updateAll flips the primary/secondary pair; set by startPrimary, cleared only
     * by recordState.
     */
    public boolean firstActive;
    public final Stopwatch primaryStopwatch;
    public final Stopwatch quaternaryStopwatch;
    /**
     * Gates the tertiary/quaternary pair; set by startSecondary, cleared by stopSecondary.
     */
    public boolean secondActive;
    public final Stopwatch secondaryStopwatch;
    public final CoroutineScope scope;
    public final Stopwatch tertiaryStopwatch;
    /**
     * Shared, mutable report body that persists for the tracker's life: buildTimings rewrites two
     * nested entries on every call, while the state entry added by recordState stays.
     */
    public Map<String, Object> timings;
    public final String trackingId;

    public WebTrafficTracker(String trackingId, Stopwatch primaryStopwatch, Stopwatch secondaryStopwatch, Stopwatch tertiaryStopwatch, Stopwatch quaternaryStopwatch, EventSender analytics, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(trackingId, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(primaryStopwatch, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(secondaryStopwatch, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(tertiaryStopwatch, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(quaternaryStopwatch, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(analytics, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        this.trackingId = trackingId;
        this.primaryStopwatch = primaryStopwatch;
        this.secondaryStopwatch = secondaryStopwatch;
        this.tertiaryStopwatch = tertiaryStopwatch;
        this.quaternaryStopwatch = quaternaryStopwatch;
        this.analytics = analytics;
        this.scope = scope;
        this.timings = MapsKt.mutableMapOf(TuplesKt.to(NPStringFog.decode(""), ""));
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        // Delegating to the injected scope makes the launch in sendReport a job of that scope, so
        // cancelling the scope also cancels pending reports.
        return this.scope.getCoroutineContext();
    }

    /**
     * Passing true stops the first watch and runs the second, and false does the reverse. Both
     * start and stop do nothing on a watch already in that state, so repeated calls with the same
     * flag change nothing.
     */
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
        Pair[] pairs = new Pair[2];
        // Milliseconds become fractional seconds; for example, 2500 ms is reported as 2.5.
        pairs[0] = TuplesKt.to(NPStringFog.decode(""), Double.valueOf(((double) this.primaryStopwatch.elapsedMillis()) / 1000.0d));
        pairs[1] = TuplesKt.to(NPStringFog.decode(""), Double.valueOf(((double) this.secondaryStopwatch.elapsedMillis()) / 1000.0d));
        // Each call replaces the nested map with a fresh read-only snapshot, so the seconds are
        // fixed as of this call even if the watches keep running.
        current.put(NPStringFog.decode(""), MapsKt.mapOf(pairs));
        this.timings.put(NPStringFog.decode(""), MapsKt.mapOf(TuplesKt.to(NPStringFog.decode(""), Double.valueOf(((double) this.tertiaryStopwatch.elapsedMillis()) / 1000.0d)), TuplesKt.to(NPStringFog.decode(""), Double.valueOf(((double) this.quaternaryStopwatch.elapsedMillis()) / 1000.0d))));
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
        // Starts the pair at once with the given flag, without waiting for an updateAll call.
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
        // Both watches are stopped, so their totals stay frozen in later reports, and updateAll no
        // longer restarts them.
        this.tertiaryStopwatch.stop();
        this.quaternaryStopwatch.stop();
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void recordState(TrackingState state) {
        String key = NPStringFog.decode("");
        Intrinsics.checkNotNullParameter(state, key);
        // Runs only once per startPrimary, so a second call without a new start leaves the timings
        // untouched.
        if (this.firstActive) {
            this.firstActive = false;
            // Timings are built before the watches stop, but elapsedMillis counts the running
            // interval, so the snapshot still holds the time up to now.
            buildTimings().put(key, state.value);
            this.secondaryStopwatch.stop();
            this.primaryStopwatch.stop();
        }
    }

    @Override // com.draratix.android.sdk.tracking.TrackingListener
    public void sendReport() {
        // The logged JSON and the sent JSON come from separate buildTimings calls, so the sent
        // values can be larger if watches are still running when the coroutine runs.
        DraraTixLog.d(new JSONObject(buildTimings()).toString());
        // Suspending block that hands the collected timings to the event sender.
        final class SendReportTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new SendReportTask((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    // Resumed after the send suspended.
                    if (label != 1) {
                        // Only labels 0 and 1 exist; any other value means the state machine was
                        // resumed wrongly.
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    // On resumption this rethrows a failure from sendEvent instead of completing
                    // normally.
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    WebTrafficTracker tracker = WebTrafficTracker.this;
                    EventSender analytics = tracker.analytics;
                    String trackingId = tracker.trackingId;
                    JSONObject report = new JSONObject(WebTrafficTracker.this.buildTimings());
                    // The label is set before the call, so that a resumption after suspending
                    // enters the label 1 branch rather than sending again.
                    this.label = 1;
                    // If the send finishes without suspending, control falls through and the task
                    // completes at once.
                    if (analytics.sendEvent(trackingId, report, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            }

            public SendReportTask(Continuation<? super SendReportTask> completion) {
                // Arity 2 matches the scope and continuation arguments of Function2.
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each start builds a new task with the given completion, so a task's label state
                // is never reused.
                return (Continuation<Unit>) (Continuation) new SendReportTask((Continuation) completion);
            }
        }
        // The task passed here, with no completion of its own, is only a template; launch starts a
        // new one through create.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendReportTask(null));
    }
}
