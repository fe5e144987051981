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
    protected final com.applovin.impl.sdk.ad.AdZone a;

    public AdRequestTask(com.applovin.impl.sdk.ad.AdZone ad, String taskName, com.applovin.impl.sdk.SdkContext sdk) {
        super(taskName, sdk);
        this.a = ad;
    }

    protected abstract String c();

    protected abstract String b();

    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), a.a());
        if (a.c() != null) params.put(NPStringFog.decode(""), a.c().getLabel());
        if (a.d() != null) params.put(NPStringFog.decode(""), a.d().getLabel());

        return params;
    }

    private Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>(3);
        String zoneId = a.a();
        params.put(NPStringFog.decode(""), zoneId);
        if (a.c() != null) params.put(NPStringFog.decode(""), a.c().getLabel());
        if (a.d() != null) params.put(NPStringFog.decode(""), a.d().getLabel());
        return params;
    }

    protected com.applovin.impl.sdk.ad.AdSource h() {
        return a.e() ? com.applovin.impl.sdk.ad.AdSource.b : com.applovin.impl.sdk.ad.AdSource.c;
    }

    protected void a(int errorCode) {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError(NPStringFog.decode("") + a + NPStringFog.decode("") + errorCode);
        }

        if (errorCode == -800) {
            sdk.getStats().increment(com.applovin.impl.sdk.d.StatsCounter.h);
        }
    }

    protected abstract BaseAdTask a(JSONObject response);

    protected void handleResponse(JSONObject response) {
        com.applovin.impl.sdk.utils.EndpointUtils.applySettings(response, sdk);
        com.applovin.impl.sdk.utils.EndpointUtils.c(response, sdk);
        com.applovin.impl.sdk.utils.EndpointUtils.e(response, sdk);

        com.applovin.impl.sdk.ad.AdZone.a(response);

        BaseAdTask task = a(response);
        sdk.getTaskManager().execute(task);
    }

    private void resetAttemptTimer(com.applovin.impl.sdk.d.SdkStats stats) {
        final long lastAttemptTime = stats.get(com.applovin.impl.sdk.d.StatsCounter.c);
        final long now = System.currentTimeMillis();

        final int adLoadTimeWindowMinutes = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_LOAD_WINDOW_MINUTES).intValue();

        // Start a new attempt window once the configured number of minutes has passed.
        if ((now - lastAttemptTime) > TimeUnit.MINUTES.toMillis(adLoadTimeWindowMinutes)) {
            stats.set(com.applovin.impl.sdk.d.StatsCounter.c, now);
            stats.reset(com.applovin.impl.sdk.d.StatsCounter.d);
        }
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) logDebug(NPStringFog.decode("") + a);

        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.dF).booleanValue() && Utils.isVPNConnected()) {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode(""));
        }

        com.applovin.impl.sdk.d.SdkStats stats = sdk.getStats();
        stats.increment(com.applovin.impl.sdk.d.StatsCounter.a);

        final long lastAttemptTime = stats.get(com.applovin.impl.sdk.d.StatsCounter.c);
        if (lastAttemptTime == 0) {
            final long now = System.currentTimeMillis();
            stats.set(com.applovin.impl.sdk.d.StatsCounter.c, now);
        }
        try {
            // Create the request parameters
            JSONObject requestBody = sdk.getCustomRequestData().getAndResetCustomPostBody();
            final boolean shouldEncode = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.de).booleanValue();
            String contentType = NPStringFog.decode("");
            Map<String, String> tParams;
            if (shouldEncode) {
                Map<String, Object> rawParameters = sdk.getDataCollector().collectParameters(a(), false, true);
                JSONObject json = new JSONObject(rawParameters);

                tParams = new HashMap<>();
                tParams.put(NPStringFog.decode(""), UUID.randomUUID().toString());
                if (!sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.ep).booleanValue()) {
                    tParams.put(NPStringFog.decode(""), sdk.getSdkKey());
                }

                if (null != requestBody) JsonUtils.putAll(json, requestBody);
                requestBody = json;

            } else {
                String noBodyContentType = NPStringFog.decode("");
                tParams = Utils.stringifyObjectMap(sdk.getDataCollector().collectParameters(a(), false, false));
                if (null == requestBody) {
                    requestBody = null;
                    contentType = noBodyContentType;
                }
            }

            if (Utils.isDspDemoApp(getContext())) {
                final Map<String, String> queryParams = sdk.getCustomRequestData().getAndResetCustomQueryParams();
                tParams.putAll(queryParams);
            }

            Map<String, String> headers = new HashMap<>();
            headers.putAll(getBaseParams());

            resetAttemptTimer(stats);

            // The Object cast selects the default response overload rather than the JSON body setter.
            com.applovin.impl.sdk.network.HttpRequest.Builder requestBuilder = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                    .setUrl(b())
                    .setBackupUrl(c())
                    .setQueryParameters(tParams)
                    .setHttpMethod(contentType)
                    .setHeaders(headers))
                    .setDefaultResponse((Object) new JSONObject())
                    .setRetryAttempts(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_RETRIES).intValue())
                    .setExponentialBackoff(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_BACKOFF).booleanValue())
                    .setRetryAllFailures(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_RETRY_ALL).booleanValue())
                    .setTimeoutMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_TIMEOUT_MS).intValue());

            if (null != requestBody) {
                requestBuilder.setBody(requestBody);
                requestBuilder.setGzipBody(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.GZIP_AD_REQUEST).booleanValue());
            }

            // Make the request
            final NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
                    requestBuilder.build(), sdk) {
                @Override
                public void onSuccess(JSONObject response, int responseCode) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        long unixOffset = requestStats.getResponseTimeMillis();
                        JsonUtils.putLong(response, NPStringFog.decode(""), unixOffset);

                        long timeSync = requestStats.getResponseBytes();
                        JsonUtils.putLong(response, NPStringFog.decode(""), timeSync);

                        handleResponse(response);

                    } else {
                        AdRequestTask.this.a(responseCode);
                    }
                }

                @Override
                public void onFailure(int responseCode, String error, JSONObject response) {
                    AdRequestTask.this.a(responseCode);
                }
            };
            task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.AD_ENDPOINT);
            task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.AD_BACKUP_ENDPOINT);

            sdk.getTaskManager().execute(task);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) logError(NPStringFog.decode("") + a, th);

            AdRequestTask.this.a(0);
        }
    }
}
