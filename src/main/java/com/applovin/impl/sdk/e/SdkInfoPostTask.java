/*
 * Gathers device data and app data from the SDK's data collector, nests each as a JSON object in
 * one request body, and hands a network task to the task manager that sends it to the SDK
 * endpoint. The request has a backup URL, a retry count and optional gzip, all taken from SDK
 * settings. When a reply succeeds, its result object supplies three stored settings, settings
 * applied to the SDK and a version check that may warn the user, and the SDK stats are then
 * cleared. A failed request is passed to EndpointUtils.handleRequestFailure with its error code.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

class SdkInfoPostTask extends BaseAdTask
{
    SdkInfoPostTask(final com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
    }

    @Override
    public void run() {
        try {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                this.logInfo(NPStringFog.decode(""));
            }
            final JSONObject infoJsonObject = new JSONObject();
            // If building the body throws JSONException, no request is made; the catch below only
            // logs.
            this.addSdkInfo(infoJsonObject);
            this.sendInfoRequest(infoJsonObject);
        }
        catch (JSONException exception) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                this.logError(NPStringFog.decode(""), exception);
            }
        }
    }

    private void addSdkInfo(final JSONObject parentJsonObj) throws JSONException {
        final com.applovin.impl.sdk.DataCollector settings = this.sdk.getDataCollector();

        final Map<String, Object> sdkInfoMap = settings.getDeviceData();
        // Both rename calls run before the map is copied into a JSONObject, so whatever they
        // change in the map shows up in the request body.
        Utils.renameKeyInObjectMap(NPStringFog.decode(""), "", sdkInfoMap);
        Utils.renameKeyInObjectMap(NPStringFog.decode(""), "", sdkInfoMap);

        // The org.json map constructor copies the entries at this point, so later changes to
        // sdkInfoMap would not reach the body.
        final JSONObject sdkInfoJsonObject = new JSONObject(sdkInfoMap);
        parentJsonObj.put(NPStringFog.decode(""), sdkInfoJsonObject);

        final Map<String, Object> settingsMap = settings.getAppData();
        Utils.renameKeyInObjectMap("", NPStringFog.decode(""), settingsMap);
        Utils.renameKeyInObjectMap(NPStringFog.decode(""), "", settingsMap);

        final JSONObject settingsJsonObject = new JSONObject(settingsMap);
        parentJsonObj.put(NPStringFog.decode(""), settingsJsonObject);
    }

    private void sendInfoRequest(final JSONObject jsonBodyObject) {
        final com.applovin.impl.sdk.network.HttpRequest.Builder requestBuilder = com.applovin.impl.sdk.network.HttpRequest.builder(this.sdk);
        final String infoEndpoint = NPStringFog.decode("");
        final com.applovin.impl.sdk.network.HttpRequest request = requestBuilder
                .setUrl(com.applovin.impl.sdk.utils.EndpointUtils.getSdkEndpoint(infoEndpoint, this.sdk))
                .setBackupUrl(com.applovin.impl.sdk.utils.EndpointUtils.getSdkBackupEndpoint(infoEndpoint, this.sdk))
                .setQueryParameters(com.applovin.impl.sdk.utils.EndpointUtils.getEndpointParameters(this.sdk))
                .setHttpMethod(NPStringFog.decode(""))
                .setBody(jsonBodyObject)
                .setGzipBody(this.sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.GZIP_SDK_INFO).booleanValue())
                .setDefaultResponse(new JSONObject())
                .setRetryAttempts(this.sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SDK_INFO_RETRIES).intValue())
                .build();

        final NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, this.sdk) {
            @Override
            public void onSuccess(final JSONObject json, final int statusCode) {
                // Calls the enclosing task's handler, so all response processing happens in
                // handleInfoResponse.
                handleInfoResponse(json);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage, final JSONObject response) {
                com.applovin.impl.sdk.utils.EndpointUtils.handleRequestFailure(errorCode, sdk);
            }
        };
        // These setting keys let the network task look up the primary and backup endpoints by
        // setting as well as by the URLs set on the request.
        task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.SDK_ENDPOINT);
        task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.SDK_BACKUP_ENDPOINT);
        this.sdk.getTaskManager().execute(task);
    }

    private void handleInfoResponse(final JSONObject jsonResponse) {
        final String messageKey = NPStringFog.decode("");
        try {
            final JSONObject responseJsonObj = com.applovin.impl.sdk.utils.EndpointUtils.getResult(jsonResponse);

            // getString and getLong throw if a key is missing, and these puts come first. If, for
            // example, the first two values are present and the third is missing, LAST_TOKEN and Z
            // stay stored while aa, the settings, the version check and the stats clearing are all
            // skipped.
            this.sdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.LAST_TOKEN, responseJsonObj.getString(NPStringFog.decode("")));
            this.sdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.Z, responseJsonObj.getString(NPStringFog.decode("")));
            this.sdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.aa, Long.valueOf(responseJsonObj.getLong(NPStringFog.decode(""))));

            com.applovin.impl.sdk.utils.EndpointUtils.applySettings(responseJsonObj, this.sdk);
            com.applovin.impl.sdk.utils.EndpointUtils.e(responseJsonObj, this.sdk);

            final String messageVersion = JsonUtils.getString(responseJsonObj, NPStringFog.decode(""), "");
            // A warning is given only when the reply names a version that is non-empty and differs
            // from AppLovinSdk.VERSION. An empty value or an equal version produces nothing.
            if (!TextUtils.isEmpty(messageVersion) && !AppLovinSdk.VERSION.equals(messageVersion)) {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    String message = NPStringFog.decode("") + AppLovinSdk.VERSION +
                            NPStringFog.decode("") + messageVersion +
                            NPStringFog.decode("");
                    // A message supplied by the server under messageKey replaces the locally built
                    // text.
                    if (JsonUtils.valueExists(responseJsonObj, messageKey)) {
                        message = JsonUtils.getString(responseJsonObj, messageKey, message);
                    }
                    com.applovin.impl.sdk.Logger.userWarning(NPStringFog.decode(""), message);
                }
            }
            // Stats are cleared only after every step above has succeeded.
            this.sdk.getStats().clear();
        }
        catch (Throwable th) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                this.logError(NPStringFog.decode(""), th);
            }
        }
    }
}
