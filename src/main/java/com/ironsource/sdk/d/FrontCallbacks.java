/*
 * Declares what the controller and the lifecycle callbacks invoke on the front: reloading the
 * controller, pausing or resuming with an activity, passing JSON messages, asking for the user
 * state and setting an instance priority.
 */
package com.ironsource.sdk.d;

import android.app.Activity;

import org.json.JSONObject;

/** What the controller and the lifecycle callbacks call on the front. */
public interface FrontCallbacks {
    void reloadController();

    void pause(Activity activity);

    void resume(Activity activity);

    void sendRewardedVideoMessage(JSONObject params);

    void callPageFunction(JSONObject params);

    void sendInterstitialMessage(JSONObject params);

    void getUserState(com.ironsource.sdk.j.InitListener listener);

    void setInstancePriority(String productType, String instanceId, int priority);
}
