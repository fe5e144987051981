/*
 * Suspending: an implementation returns Unit when it is done, or suspends through the
 * continuation.
 */
package com.draratix.android.sdk.analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Sends an analytics event; the host hands it in.
 */
public interface EventSender {
    Object sendEvent(String eventId, JSONObject payload, Continuation<? super Unit> continuation);
}
