package com.ironsource.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/** The web SDK's front for the app: instances of rewarded video, interstitial and banner ads. */
public interface AdInstanceApi {
    /** init a rewarded video instance */
    void initRewardedVideo(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.RewardedVideoListener listener);

    /** init an interstitial instance */
    void initInterstitial(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.InterstitialListener listener);

    /** load an ad */
    void load(Activity activity, AdRequest request, Map<String, String> params);

    /** show an ad */
    void show(AdRequest request, Map<String, String> params);

    /** is an interstitial ready */
    boolean isInterstitialReady(AdRequest request);

    /** consent and other settings */
    void updateConsentInfo(JSONObject config);

    /** pause */
    void onPause(Activity activity);

    /** resume */
    void onResume(Activity activity);

    /** release */
    void release(Activity activity);
}
