package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class AdRequestTask extends BaseAdTask {
    protected final com.applovin.impl.sdk.ad.d ad;

    public AdRequestTask(com.applovin.impl.sdk.ad.d ad, String taskName, com.applovin.impl.sdk.m sdk) {
        super(taskName, sdk);
        this.ad = ad;
    }

    protected abstract String getBackupEndpoint();

    protected abstract String getEndpoint();

    protected Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), ad.a());
        if (ad.c() != null) params.put(NPStringFog.decode(""), ad.c().getLabel());
        if (ad.d() != null) params.put(NPStringFog.decode(""), ad.d().getLabel());

        return params;
    }

    private Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>(3);
        String zoneId = ad.a();
        params.put(NPStringFog.decode(""), zoneId);
        if (ad.c() != null) params.put(NPStringFog.decode(""), ad.c().getLabel());
        if (ad.d() != null) params.put(NPStringFog.decode(""), ad.d().getLabel());
        return params;
    }

    protected com.applovin.impl.sdk.ad.b getAdSource() {
        return ad.e() ? com.applovin.impl.sdk.ad.b.b : com.applovin.impl.sdk.ad.b.c;
    }

    protected void handleFailure(int errorCode) {
        if (com.applovin.impl.sdk.v.a()) {
            logFailure(NPStringFog.decode("") + ad + NPStringFog.decode("") + errorCode);
        }

        if (errorCode == -800) {
            sdk.T().a(com.applovin.impl.sdk.d.f.h);
        }
    }

    protected abstract BaseAdTask parseResponse(JSONObject response);

    protected void handleResponse(JSONObject response) {
        com.applovin.impl.sdk.utils.h.d(response, sdk);
        com.applovin.impl.sdk.utils.h.c(response, sdk);
        com.applovin.impl.sdk.utils.h.e(response, sdk);

        com.applovin.impl.sdk.ad.d.a(response);

        BaseAdTask task = parseResponse(response);
        sdk.S().a(task);
    }

    private void resetAttemptTimer(com.applovin.impl.sdk.d.g stats) {
        final long lastAttemptTime = stats.b(com.applovin.impl.sdk.d.f.c);
        final long now = System.currentTimeMillis();

        final int adLoadTimeWindowMinutes = sdk.a(com.applovin.impl.sdk.c.b.dk).intValue();

        // Start a new attempt window once the configured number of minutes has passed.
        if ((now - lastAttemptTime) > TimeUnit.MINUTES.toMillis(adLoadTimeWindowMinutes)) {
            stats.b(com.applovin.impl.sdk.d.f.c, now);
            stats.c(com.applovin.impl.sdk.d.f.d);
        }
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.v.a()) logDebug(NPStringFog.decode("") + ad);

        if (sdk.a(com.applovin.impl.sdk.c.b.dF).booleanValue() && Utils.isVPNConnected()) {
            if (com.applovin.impl.sdk.v.a())
                logDebug(NPStringFog.decode(""));
        }

        com.applovin.impl.sdk.d.g stats = sdk.T();
        stats.a(com.applovin.impl.sdk.d.f.a);

        final long lastAttemptTime = stats.b(com.applovin.impl.sdk.d.f.c);
        if (lastAttemptTime == 0) {
            final long now = System.currentTimeMillis();
            stats.b(com.applovin.impl.sdk.d.f.c, now);
        }
        try {
            // Create the request parameters
            JSONObject requestBody = sdk.u().getAndResetCustomPostBody();
            final boolean shouldEncode = sdk.a(com.applovin.impl.sdk.c.b.de).booleanValue();
            String contentType = NPStringFog.decode("");
            Map<String, String> tParams;
            if (shouldEncode) {
                Map<String, Object> rawParameters = sdk.V().a(getRequestParams(), false, true);
                JSONObject json = new JSONObject(rawParameters);

                tParams = new HashMap<>();
                tParams.put(NPStringFog.decode(""), UUID.randomUUID().toString());
                if (!sdk.a(com.applovin.impl.sdk.c.b.ep).booleanValue()) {
                    tParams.put(NPStringFog.decode(""), sdk.z());
                }

                if (null != requestBody) JsonUtils.putAll(json, requestBody);
                requestBody = json;

            } else {
                String noBodyContentType = NPStringFog.decode("");
                tParams = Utils.stringifyObjectMap(sdk.V().a(getRequestParams(), false, false));
                if (null == requestBody) {
                    requestBody = null;
                    contentType = noBodyContentType;
                }
            }

            if (Utils.isDspDemoApp(getContext())) {
                final Map<String, String> queryParams = sdk.u().getAndResetCustomQueryParams();
                tParams.putAll(queryParams);
            }

            Map<String, String> headers = new HashMap<>();
            headers.putAll(getBaseParams());

            resetAttemptTimer(stats);

            // The Object cast selects the default response overload rather than the JSON body setter.
            com.applovin.impl.sdk.network.c.a_2 requestBuilder = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(sdk)
                    .a(getEndpoint())
                    .c(getBackupEndpoint())
                    .a(tParams)
                    .b(contentType)
                    .b(headers))
                    .a((Object) new JSONObject())
                    .a(sdk.a(com.applovin.impl.sdk.c.b.cS).intValue())
                    .a(sdk.a(com.applovin.impl.sdk.c.b.cT).booleanValue())
                    .b(sdk.a(com.applovin.impl.sdk.c.b.cU).booleanValue())
                    .b(sdk.a(com.applovin.impl.sdk.c.b.cR).intValue());

            if (null != requestBody) {
                requestBuilder.a(requestBody);
                requestBuilder.d(sdk.a(com.applovin.impl.sdk.c.b.ex).booleanValue());
            }

            // Make the request
            final NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
                    requestBuilder.a(), sdk) {
                @Override
                public void onSuccess(JSONObject response, int responseCode) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        long unixOffset = requestStats.a();
                        JsonUtils.putLong(response, NPStringFog.decode(""), unixOffset);

                        long timeSync = requestStats.b();
                        JsonUtils.putLong(response, NPStringFog.decode(""), timeSync);

                        handleResponse(response);

                    } else {
                        handleFailure(responseCode);
                    }
                }

                @Override
                public void onFailure(int responseCode, String error, JSONObject response) {
                    handleFailure(responseCode);
                }
            };
            task.setPrimaryUrlOption(com.applovin.impl.sdk.c.b.aR);
            task.setBackupUrlOption(com.applovin.impl.sdk.c.b.aS);

            sdk.S().a(task);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.v.a()) logException(NPStringFog.decode("") + ad, th);

            handleFailure(0);
        }
    }
}
