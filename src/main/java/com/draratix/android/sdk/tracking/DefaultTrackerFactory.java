package com.draratix.android.sdk.tracking;

import com.draratix.android.sdk.analytics.EventSender;
import com.draratix.android.sdk.webtraffic.ElapsedStopwatch;

import kotlin.e.b.l;

import kotlinx.coroutines.aj;

import obfuse.NPStringFog;

public final class DefaultTrackerFactory implements TrackerFactory {
    public final EventSender analytics;
    public final aj scope;

    public DefaultTrackerFactory(EventSender analytics, aj scope) {
        l.c(analytics, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        this.analytics = analytics;
        this.scope = scope;
    }

    @Override // com.draratix.android.sdk.tracking.TrackerFactory
    public TrackingListener createTracker(String listingId) {
        l.c(listingId, NPStringFog.decode(""));
        return new WebTrafficTracker(listingId, new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), new ElapsedStopwatch(null, 1), this.analytics, this.scope);
    }
}
