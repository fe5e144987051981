/*
 * Requests variables from the variables endpoint, with a backup, using query parameters built from
 * the data collector. On success the response goes through four EndpointUtils steps before the
 * callback fires. On failure the callback fires with nothing applied, so the caller learns the
 * fetch ended either way. The request runs as a NetworkRequestTask on queue a.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class VariablesFetchTask extends com.applovin.impl.sdk.e.BaseAdTask {
    public interface Callback {
        void onFetched();
    }

    /**
     * Called exactly once per network result, on success or failure. Both paths call it without a
     * null check, so it must not be null.
     */
    private final Callback callback;

    public VariablesFetchTask(com.applovin.impl.sdk.SdkContext sdk, Callback callback) {
        super(NPStringFog.decode(""), sdk);
        this.callback = callback;
    }

    private Map<String, String> getRequestParameters() {
        // The collector's Object values are turned into strings because the request's query
        // parameters are String-to-String.
        Map<String, Object> rawParams = sdk.getDataCollector().collectParameters(null, false, false);
        return Utils.stringifyObjectMap(rawParams);
    }

    @Override
    public void run() {
        Map<String, String> params = getRequestParameters();

        com.applovin.impl.sdk.network.HttpRequest request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl(com.applovin.impl.sdk.utils.EndpointUtils.getVariablesEndpoint(sdk))
                .setBackupUrl(com.applovin.impl.sdk.utils.EndpointUtils.getVariablesBackupEndpoint(sdk))
                .setQueryParameters(params)
                .setHttpMethod(NPStringFog.decode("")))
                .setDefaultResponse(new JSONObject())
                .setTimeoutMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.VARIABLES_TIMEOUT_MS).intValue())
                .build();

        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onFailure(int errorCode, String message, JSONObject response) {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode("") + errorCode);
                    com.applovin.impl.sdk.Logger.userError(NPStringFog.decode(""), "");
                }
                // A failure applies nothing from the response but still signals completion.
                VariablesFetchTask.this.callback.onFetched();
            }

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                // The four steps run in this order on the same response, and all of them finish
                // before onFetched, so the callback sees the applied settings and variables.
                com.applovin.impl.sdk.utils.EndpointUtils.applySettings(response, sdk);
                com.applovin.impl.sdk.utils.EndpointUtils.c(response, sdk);
                com.applovin.impl.sdk.utils.EndpointUtils.applyVariables(response, sdk);
                com.applovin.impl.sdk.utils.EndpointUtils.e(response, sdk);

                VariablesFetchTask.this.callback.onFetched();
            }
        };

        task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.VARIABLES_ENDPOINT);
        task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.VARIABLES_BACKUP_ENDPOINT);
        sdk.getTaskManager().execute(task);
    }
}
