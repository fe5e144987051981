/*
 * Wraps one native ad's JSON and, at construction, creates a measurement session tracker bound to
 * this ad. The verification script list is rebuilt from the ad JSON on every call. A later change
 * to the JSON therefore shows on the next call, and each caller gets a fresh list it may change.
 */
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.adsession.NativeAdSessionTracker;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.Logger;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A native ad: its JSON object and its measurement session, with the verification scripts that the ad names. */
public class AppLovinNativeAdImpl extends AppLovinAdBase {
    /**
     * Created once in the constructor and never replaced, so every caller shares the same session.
     */
    private final NativeAdSessionTracker tracker;

    public AppLovinNativeAdImpl(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, com.applovin.impl.sdk.ad.AdSource.b, sdk);
        // The tracker receives the ad itself, after the superclass constructor has set up the ad's
        // fields.
        tracker = new NativeAdSessionTracker(this);
    }

    /** The ad's measurement session. */
    public NativeAdSessionTracker getAdSessionTracker() {
        return tracker;
    }

    /** The verification scripts: each with its URL, and its vendor and parameters when it has both; one with a bad URL is left out. */
    public List<VerificationScriptResource> getOpenMeasurementVerificationScriptResources() {
        JSONArray scripts = JsonUtils.getJSONArray(adObject, "omsdk_verification_scripts", new JSONArray());
        List<VerificationScriptResource> resources = new ArrayList<>(scripts.length());
        for (int i = 0; i < scripts.length(); i++) {
            // A missing or non-object entry becomes an empty object with no url, so it ends up in
            // the catch below and is left out instead of failing the whole list.
            JSONObject script = JsonUtils.getJSONObject(scripts, i, new JSONObject());
            String vendor = JsonUtils.getString(script, "vendor_key", null);
            String parameters = JsonUtils.getString(script, "parameters", null);
            try {
                URL url = new URL(JsonUtils.getString(script, "url", ""));
                // The parameterized form needs both vendor and parameters. Example: a vendor with
                // no parameters gives a resource that holds only the URL.
                resources.add(vendor != null && parameters != null
                        ? VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, url, parameters)
                        : VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url));
            } catch (Exception bad) {
                if (Logger.isEnabled()) sdk.getLogger().debug("AppLovinNativeAdImpl", "Verification script left out: " + script, bad);
            }
        }
        return resources;
    }
}
