/*
 * Logs the error at once, then sends it in a coroutine of the given scope so the caller does not
 * wait.
 */
package com.draratix.android.sdk.analytics;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.ErrorType;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Reports an error of the client as an event named after its type.
 */
public final class ClientErrorReporter {
    public final EventSender eventSender;
    public final CoroutineScope scope;

    public ClientErrorReporter(EventSender eventSender, CoroutineScope scope) {
        this.eventSender = eventSender;
        this.scope = scope;
    }

    public void sendClientError(ErrorType type, String message, int code) {
        DraraTixLog.e(type + ": " + message);
        try {
            // For example, message "timeout" and code 408 give {"message":"timeout","code":408},
            // sent under the event id type.name().
            JSONObject payload = new JSONObject().put("message", message).put("code", code);
            // The send is not awaited: it is cancelled with the scope, and its failure is not
            // caught here.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, continuation) -> eventSender.sendEvent(type.name(), payload, continuation));
        } catch (JSONException e) {
            // The log line above has already been written, even when the payload cannot be built.
            DraraTixLog.e("client error not sent", e);
        }
    }
}
