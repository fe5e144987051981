/*
 * Turns playback events into HTTP GETs of the VAST ad's tracking URLs. A named event looks up its
 * URL list in vastAd.getTrackingUrlsByEvent, and an impression uses vastAd.getUrls. A position
 * update picks from getTrackingUrlsByOffsetSeconds every offset that has been reached but not yet
 * fired. Every path ends in fire, which sends the list's requests concurrently and suspends until
 * each has finished. firedOffsets is the only state kept between calls, so a reused instance never
 * fires an offset again.
 */
package com.draratix.android.sdk.vast;

import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.tracking.MediaTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fires the VAST tracking URLs of an ad: those of each named event, the impression URLs, and the
 * progress URLs once playback has passed their offset.
 */
public final class VastTracker implements MediaTracker {
    public final VastAd vastAd;
    public final NetworkService networkService;
    /**
     * Offsets, in seconds, whose progress URLs have been sent. The set only grows, so each offset
     * fires at most once per instance.
     */
    public final Set<Long> firedOffsets = new HashSet<>();

    public VastTracker(VastAd vastAd, NetworkService networkService) {
        this.vastAd = vastAd;
        this.networkService = networkService;
    }

    /**
     * A null or empty list returns Unit at once without opening a scope. Otherwise each URL gets
     * its own child coroutine that calls getRequest with an empty map. coroutineScope waits for
     * all children and, if one fails, cancels the rest and rethrows.
     */
    Object fire(List<String> urls, Continuation<? super Unit> completion) {
        if (urls == null || urls.isEmpty()) {
            return Unit.INSTANCE;
        }
        return CoroutineScopeKt.coroutineScope((scope, continuation) -> {
            for (String url : urls) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (child, sent) -> networkService.getRequest(url, Collections.emptyMap(), (Continuation) sent));
            }
            return Unit.INSTANCE;
        }, completion);
    }

    Object fire(String event, Continuation<? super Unit> completion) {
        // An event name missing from the map gives null, which the list overload treats as nothing
        // to fire.
        return fire(vastAd.getTrackingUrlsByEvent().get(event), completion);
    }

    @Override
    public Object sendImpressionEvent(Continuation<? super Unit> continuation) {
        // Impression URLs come from getUrls, not from the event map.
        return fire(vastAd.getUrls(), continuation);
    }

    @Override
    public Object sendCreativeViewEvent(Continuation<? super Unit> continuation) {
        return fire("creativeView", continuation);
    }

    @Override
    public Object sendStartEvent(Continuation<? super Unit> continuation) {
        return fire("start", continuation);
    }

    /** The playback position in ms: fires the progress URLs whose offset it has reached, each once. */
    @Override
    public Object sendDurationEvent(long duration, Continuation<? super Unit> continuation) {
        // Example: with offsets 5 and 10, position 7300 fires offset 5 only. A later position of
        // 12000 skips 5, which is already in firedOffsets, and fires 10.
        List<String> urls = new ArrayList<>();
        for (Map.Entry<Long, List<String>> offset : vastAd.getTrackingUrlsByOffsetSeconds().entrySet()) {
            // Seconds are turned into ms before the compare. add runs only once an offset is
            // reached, so unreached offsets stay unmarked, and add returns false for an offset
            // already fired.
            if (offset.getKey() * 1000 <= duration && firedOffsets.add(offset.getKey())) {
                urls.addAll(offset.getValue());
            }
        }
        return fire(urls, continuation);
    }

    @Override
    public Object sendPauseEvent(Continuation<? super Unit> continuation) {
        return fire("pause", continuation);
    }

    @Override
    public Object sendResumeEvent(Continuation<? super Unit> continuation) {
        return fire("resume", continuation);
    }

    @Override
    public Object sendClickEvent(Continuation<? super Unit> continuation) {
        return fire("clickTracking", continuation);
    }

    @Override
    public Object sendSkipEvent(Continuation<? super Unit> continuation) {
        return fire("skip", continuation);
    }

    @Override
    public Object sendCompleteEvent(Continuation<? super Unit> continuation) {
        return fire("complete", continuation);
    }

    @Override
    public Object sendMuteEvent(Continuation<? super Unit> continuation) {
        return fire("mute", continuation);
    }

    @Override
    public Object sendUnmuteEvent(Continuation<? super Unit> continuation) {
        return fire("unmute", continuation);
    }

    @Override
    public Object sendFullscreenEvent(Continuation<? super Unit> continuation) {
        return fire("fullscreen", continuation);
    }

    @Override
    public Object sendExitFullscreenEvent(Continuation<? super Unit> continuation) {
        return fire("exitFullscreen", continuation);
    }

    @Override
    public Object sendCloseEvent(Continuation<? super Unit> continuation) {
        return fire("close", continuation);
    }

    @Override
    public Object sendErrorEvent(Continuation<? super Unit> continuation) {
        return fire("error", continuation);
    }

    @Override
    public Object sendVolumeEvent(Continuation<? super Unit> continuation) {
        // Volume, the no-argument duration, buffer and progress events have no VAST URL here and
        // complete at once.
        return Unit.INSTANCE;
    }

    @Override
    public Object sendDurationEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendBufferEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendProgressEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
