package com.ironsource.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/** The web SDK's front for the app: instances of rewarded video, interstitial and banner ads. */
public interface e_2 {
    /** init a rewarded video instance */
    void a(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.f listener);

    /** init an interstitial instance */
    void a(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.c listener);

    /** load an ad */
    void a(Activity activity, b_2 request, Map<String, String> params);

    /** show an ad */
    void a(b_2 request, Map<String, String> params);

    /** is an interstitial ready */
    boolean a(b_2 request);

    /** consent and other settings */
    void a(JSONObject config);

    /** pause */
    void b(Activity activity);

    /** resume */
    void c(Activity activity);

    /** release */
    void a(Activity activity);
}
