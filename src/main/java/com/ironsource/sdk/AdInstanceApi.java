package com.ironsource.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/** The web SDK's front for the app: instances of rewarded video, interstitial and banner ads. */
public interface AdInstanceApi {
    /** init a rewarded video instance */
    void a(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.RewardedVideoListener listener);

    /** init an interstitial instance */
    void a(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.InterstitialListener listener);

    /** load an ad */
    void a(Activity activity, AdRequest request, Map<String, String> params);

    /** show an ad */
    void a(AdRequest request, Map<String, String> params);

    /** is an interstitial ready */
    boolean a(AdRequest request);

    /** consent and other settings */
    void a(JSONObject config);

    /** pause */
    void b(Activity activity);

    /** resume */
    void c(Activity activity);

    /** release */
    void a(Activity activity);
}
