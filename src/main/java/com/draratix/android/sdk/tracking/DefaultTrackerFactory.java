/*
 * Creates one tracker per listing id, each with four new, independent stopwatches on the default
 * clock. All trackers share the factory's event sender and coroutine scope, so their reports run
 * as jobs in that one scope.
 */
package com.draratix.android.sdk.tracking;

import com.draratix.android.sdk.analytics.EventSender;
import com.draratix.android.sdk.webtraffic.ElapsedStopwatch;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class DefaultTrackerFactory implements TrackerFactory {
    public final EventSender analytics;
    public final CoroutineScope scope;

    public DefaultTrackerFactory(EventSender analytics, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(analytics, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        this.analytics = analytics;
        this.scope = scope;
    }

    @Override // com.draratix.android.sdk.tracking.TrackerFactory
    public TrackingListener createTracker(String listingId) {
        Intrinsics.checkNotNullParameter(listingId, NPStringFog.decode(""));
        // Passing null with mask 1 selects the default clock, so the null is never stored. Each
        // stopwatch must be new per tracker, because shared ones would mix time from different
        // listings.
        return new WebTrafficTracker(listingId, new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), this.analytics, this.scope);
    }
}
