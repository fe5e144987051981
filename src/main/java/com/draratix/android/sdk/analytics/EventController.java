/*
 * Both methods are suspending calls that pass the caller's continuation through, so their return
 * value may be the suspended marker rather than a finished result.
 */
package com.draratix.android.sdk.analytics;

import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.utility.DraraTixLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Sends the events of the ad on screen: clicks through the event sender, reports to the URLs the server gave.
 */
public final class EventController {
    public final EventSender eventSender;
    public final NetworkService networkService;

    public EventController(EventSender eventSender, NetworkService networkService) {
        this.eventSender = eventSender;
        this.networkService = networkService;
    }

    public Object sendClickEvent(String adUnitId, Continuation<? super Unit> completion) {
        try {
            // The ad unit id is used as the event id, with the payload {"event":"click"}.
            return eventSender.sendEvent(adUnitId, new JSONObject().put("event", "click"), completion);
        } catch (JSONException e) {
            DraraTixLog.e("click event not sent", e);
            // A payload that fails to build is only logged, and the caller continues as if the
            // event had been sent.
            return Unit.INSTANCE;
        }
    }

    /** GETs the URL; answers the network result, or Unit when there is no URL. */
    public Object sendUrl(String url, Continuation<Object> completion) {
        // A null URL, such as an AdResponse without a completion URL, is skipped without sending
        // any request.
        if (url == null) {
            return Unit.INSTANCE;
        }
        // No extra headers are sent.
        return networkService.getRequest(url, Collections.emptyMap(), completion);
    }
}
