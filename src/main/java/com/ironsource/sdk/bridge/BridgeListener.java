/*
 * Callback pair through which an ad view's bridge reports; ControllerManager implements it and
 * relays both kinds of report to the controller page.
 */
package com.ironsource.sdk.bridge;

import org.json.JSONObject;

/** Gets what an ad's WebView bridge hands on: answers to the ad's messages and the bridge's events. */
public interface BridgeListener {
    void onMessage(String callbackId, String data, String sessionId);

    void onEvent(String event, JSONObject data);
}
