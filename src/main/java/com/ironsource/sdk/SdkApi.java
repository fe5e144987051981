/*
 * Contract for starting the web SDK, showing its own content and asking for the user's state, with
 * results going to an InitListener.
 */
package com.ironsource.sdk;

import android.app.Activity;

import java.util.Map;

/** The web SDK's own init and its products as a whole. */
public interface SdkApi {
    void initSdk(String appKey, String userId, Map<String, String> config, com.ironsource.sdk.j.InitListener listener);

    /**
     * Same as the four-argument form but without an app key or user id.
     */
    void initSdk(Map<String, String> config, com.ironsource.sdk.j.InitListener listener);

    void showSdk(Activity activity, Map<String, String> config);

    void getUserState(String appKey, String userId, com.ironsource.sdk.j.InitListener listener);

    /** is the product initialized */
    boolean isInitialized(String productType);
}
