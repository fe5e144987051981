/*
 * Starts a mediated ad load. run posts the ad unit id and the format label as JSON to the
 * waterfall endpoint from the settings. On success, the server's JSON answer goes to a new
 * WaterfallLoadTask together with the same ad unit, format, local extras, context and listener. On
 * failure, the listener is told that the load failed, with the network error code and message, and
 * no ad is tried.
 */
package com.applovin.impl.mediation.c;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.e.NetworkRequestTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.ListenerCallbackInvoker;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the ad server (setting WATERFALL_ENDPOINT) for an ad unit's waterfall and runs it
 * (WaterfallLoadTask); a failed request is a failed load.
 */
public class WaterfallFetchTask extends com.applovin.impl.sdk.e.BaseAdTask {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtras;
    private final Context context;
    private final com.applovin.impl.mediation.a.MediationAd.LoadListener listener;

    public WaterfallFetchTask(String adUnitId, MaxAdFormat format, Map<String, Object> localExtras, Context context, SdkContext sdk, com.applovin.impl.mediation.a.MediationAd.LoadListener listener) {
        super("WaterfallFetchTask", sdk);
        this.adUnitId = adUnitId;
        this.format = format;
        this.localExtras = localExtras;
        this.context = context;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        JSONObject body = new JSONObject();
        JsonUtils.putString(body, "ad_unit_id", adUnitId);
        JsonUtils.putString(body, "ad_format", format.getLabel());
        // The cast to HttpRequest.Builder lets setDefaultResponse and build be called on what
        // setBody returns. The body holds only the ad unit id and the format label; local extras
        // and context are not sent.
        com.applovin.impl.sdk.network.HttpRequest<JSONObject> request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl(sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.WATERFALL_ENDPOINT))
                .setHttpMethod("POST")
                .setBody(body))
                .setDefaultResponse((Object) new JSONObject())
                .build();

        // The request runs as its own task on the task manager, so run returns at once. The
        // callbacks below carry the load on.
        sdk.getTaskManager().execute(new NetworkRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onFailure(int errorCode, String message, JSONObject response) {
                // Only the code and message reach the listener, wrapped in a MaxErrorImpl through
                // ListenerCallbackInvoker. The response body passed to this callback is not used.
                ListenerCallbackInvoker.onAdLoadFailed(listener, adUnitId, new MaxErrorImpl(errorCode, message));
            }

            @Override
            public void onSuccess(JSONObject response, int responseCode) {
                // Parsing and running the waterfall happen in a separate task, so the network
                // callback only schedules it.
                sdk.getTaskManager().execute(new WaterfallLoadTask(adUnitId, format, localExtras, response, context, sdk, listener));
            }
        });
    }
}
