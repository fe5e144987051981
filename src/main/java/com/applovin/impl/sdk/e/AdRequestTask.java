/*
 * Builds and sends an ad request for one zone, then hands a good response to a task the subclass
 * supplies. run updates attempt counters in the shared SDK stats and collects parameters from the
 * data collector. With encoding on, those parameters and any custom post body become a JSON body,
 * and the query carries a random UUID. With encoding off, the parameters are flattened into query
 * parameters. Zone headers plus retry and timeout settings are added, and a NetworkRequestTask is
 * queued. An HTTP 200 goes through handleResponse, which applies endpoint settings before calling
 * parseResponse and queuing its task; every other outcome, and any Throwable, goes to
 * handleFailure.
 */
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
    /**
     * The zone this request is for; it supplies the parameters, the headers, the ad source choice
     * and the log text.
     */
    protected final com.applovin.impl.sdk.ad.AdZone zone;

    public AdRequestTask(com.applovin.impl.sdk.ad.AdZone ad, String taskName, com.applovin.impl.sdk.SdkContext sdk) {
        super(taskName, sdk);
        this.zone = ad;
    }

    /**
     * Passed to the request builder as the backup URL, next to getEndpoint as the primary.
     */
    protected abstract String getBackupEndpoint();

    protected abstract String getEndpoint();

    /**
     * Always puts the zone id, and puts the size and type labels only when they are non-null.
     * Subclasses may override this to add entries; run passes the result to the data collector in
     * both the encoded and plain paths.
     */
    protected Map<String, String> getRequestParameters() {
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), zone.getId());
        if (zone.getSize() != null) params.put(NPStringFog.decode(""), zone.getSize().getLabel());
        if (zone.getType() != null) params.put(NPStringFog.decode(""), zone.getType().getLabel());

        return params;
    }

    /**
     * Builds the same zone id, size and type entries for the request headers. Because it is
     * private, a subclass override of getRequestParameters does not change the headers.
     */
    private Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>(3);
        String zoneId = zone.getId();
        params.put(NPStringFog.decode(""), zoneId);
        if (zone.getSize() != null) params.put(NPStringFog.decode(""), zone.getSize().getLabel());
        if (zone.getType() != null) params.put(NPStringFog.decode(""), zone.getType().getLabel());
        return params;
    }

    protected com.applovin.impl.sdk.ad.AdSource getAdSource() {
        // Picks AdSource.b when the zone has a zone id and AdSource.c otherwise.
        return zone.hasZoneId() ? com.applovin.impl.sdk.ad.AdSource.b : com.applovin.impl.sdk.ad.AdSource.c;
    }

    /**
     * Receives HTTP codes from the network task and 0 from run's catch block; only -800 also bumps
     * a counter.
     */
    protected void handleFailure(int errorCode) {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError(NPStringFog.decode("") + zone + NPStringFog.decode("") + errorCode);
        }

        if (errorCode == -800) {
            sdk.getStats().increment(com.applovin.impl.sdk.d.StatsCounter.h);
        }
    }

    /**
     * Must return a runnable task, because handleResponse queues the result directly without a
     * null check.
     */
    protected abstract BaseAdTask parseResponse(JSONObject response);

    protected void handleResponse(JSONObject response) {
        // Settings from the response are applied before parseResponse runs, so the parsed task
        // sees the updated SDK state.
        com.applovin.impl.sdk.utils.EndpointUtils.applySettings(response, sdk);
        com.applovin.impl.sdk.utils.EndpointUtils.c(response, sdk);
        com.applovin.impl.sdk.utils.EndpointUtils.e(response, sdk);

        com.applovin.impl.sdk.ad.AdZone.fromResponse(response);

        BaseAdTask task = parseResponse(response);
        sdk.getTaskManager().execute(task);
    }

    /**
     * Starts a new window when strictly more than the configured minutes have passed since counter
     * c. Example: a 5 minute window, c at 10:00:00 and now 10:06:00 gives 6 minutes, more than 5,
     * so c becomes now and counter d is reset; at exactly 10:05:00 nothing changes.
     */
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
        if (com.applovin.impl.sdk.Logger.isEnabled()) logDebug(NPStringFog.decode("") + zone);

        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.CHECK_VPN).booleanValue() && Utils.isVPNConnected()) {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode(""));
        }

        com.applovin.impl.sdk.d.SdkStats stats = sdk.getStats();
        // Counter a counts every run, including runs whose request later fails.
        stats.increment(com.applovin.impl.sdk.d.StatsCounter.a);

        final long lastAttemptTime = stats.get(com.applovin.impl.sdk.d.StatsCounter.c);
        // Seeds the window start on the first request. Without it, a zero value would make
        // resetAttemptTimer see an elapsed time far beyond any window and reset counter d straight
        // away.
        if (lastAttemptTime == 0) {
            final long now = System.currentTimeMillis();
            stats.set(com.applovin.impl.sdk.d.StatsCounter.c, now);
        }
        // Any Throwable while building or queuing the request is logged and reported to
        // handleFailure with code 0.
        try {
            // Create the request parameters
            JSONObject requestBody = sdk.getCustomRequestData().getAndResetCustomPostBody();
            // The custom post body fetched above is either merged into the encoded JSON or sent as
            // is on the plain path.
            final boolean shouldEncode = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.ENCODE_AD_REQUEST).booleanValue();
            String contentType = NPStringFog.decode("");
            Map<String, String> tParams;
            // Encoded path: the collected parameters become the JSON body, and the query holds
            // only a random UUID plus, unless setting ep is true, the SDK key.
            if (shouldEncode) {
                Map<String, Object> rawParameters = sdk.getDataCollector().collectParameters(getRequestParameters(), false, true);
                JSONObject json = new JSONObject(rawParameters);

                tParams = new HashMap<>();
                tParams.put(NPStringFog.decode(""), UUID.randomUUID().toString());
                if (!sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.ep).booleanValue()) {
                    tParams.put(NPStringFog.decode(""), sdk.getSdkKey());
                }

                // Custom body entries are written after the collected ones, so on a shared key the
                // custom value is the one sent.
                if (null != requestBody) JsonUtils.putAll(json, requestBody);
                requestBody = json;

            } else {
                // Plain path: every parameter goes to the query as a string, and a request with no
                // custom body uses the alternate content type value below.
                String noBodyContentType = NPStringFog.decode("");
                tParams = Utils.stringifyObjectMap(sdk.getDataCollector().collectParameters(getRequestParameters(), false, false));
                if (null == requestBody) {
                    requestBody = null;
                    contentType = noBodyContentType;
                }
            }

            // Only in the DSP demo app, custom query parameters are added last and override
            // collected ones with the same key.
            if (Utils.isDspDemoApp(getContext())) {
                final Map<String, String> queryParams = sdk.getCustomRequestData().getAndResetCustomQueryParams();
                tParams.putAll(queryParams);
            }

            Map<String, String> headers = new HashMap<>();
            headers.putAll(getBaseParams());

            // Runs before each request is built, so every request checks the attempt window.
            resetAttemptTimer(stats);

            // Retry count, backoff, retry-all and timeout all come from settings; an empty
            // JSONObject is the default response.
            com.applovin.impl.sdk.network.HttpRequest.Builder requestBuilder = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                    .setUrl(getEndpoint())
                    .setBackupUrl(getBackupEndpoint())
                    .setQueryParameters(tParams)
                    .setHttpMethod(contentType)
                    .setHeaders(headers))
                    .setDefaultResponse(new JSONObject())
                    .setRetryAttempts(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_RETRIES).intValue())
                    .setExponentialBackoff(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_BACKOFF).booleanValue())
                    .setRetryAllFailures(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_RETRY_ALL).booleanValue())
                    .setTimeoutMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.AD_REQUEST_TIMEOUT_MS).intValue());

            // A body, and its gzip flag, is set only when one exists; the plain path with no
            // custom body sends none.
            if (null != requestBody) {
                requestBuilder.setBody(requestBody);
                requestBuilder.setGzipBody(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.GZIP_AD_REQUEST).booleanValue());
            }

            // Make the request
            final NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
                    requestBuilder.build(), sdk) {
                @Override
                public void onSuccess(JSONObject response, int responseCode) {
                    // Only HTTP 200 counts as success; any other code reaching onSuccess is passed
                    // to handleFailure.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Both request-stat values are written into the response JSON before
                        // handleResponse, so parseResponse can read them from it.
                        long unixOffset = requestStats.getResponseTimeMillis();
                        JsonUtils.putLong(response, NPStringFog.decode(""), unixOffset);

                        long timeSync = requestStats.getResponseBytes();
                        JsonUtils.putLong(response, NPStringFog.decode(""), timeSync);

                        handleResponse(response);

                    } else {
                        AdRequestTask.this.handleFailure(responseCode);
                    }
                }

                @Override
                public void onFailure(int responseCode, String error, JSONObject response) {
                    AdRequestTask.this.handleFailure(responseCode);
                }
            };
            // Tells the network task which setting keys hold the primary and backup ad endpoints.
            task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.AD_ENDPOINT);
            task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.AD_BACKUP_ENDPOINT);

            sdk.getTaskManager().execute(task);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) logError(NPStringFog.decode("") + zone, th);

            AdRequestTask.this.handleFailure(0);
        }
    }
}
