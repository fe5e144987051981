/*
 * Abstract base for tasks that post a JSON body to an SDK endpoint and pass the reply to a
 * callback. Subclasses supply the endpoint, the timeout and extra body fields. buildBaseParams
 * first adds the common fields, each gated by a setting, and then calls addFields. send wraps the
 * body in a NetworkRequestTask with primary and backup URLs, endpoint query parameters and
 * optional gzip, queues it, and forwards both outcomes to the callback.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Base task for sending JSON requests. Builds the request and hands the response to a callback.
 */
public abstract class JsonRequestTask extends BaseAdTask
{
    protected JsonRequestTask(String taskName, com.applovin.impl.sdk.SdkContext sdk)
    {
        super( taskName, sdk );
    }

    /**
     * Should return request endpoint
     */
    protected abstract String getEndpoint();

    /**
     * Gets called when a network error occurred
     */
    protected void handleError(int code)
    {
        // Default error handling hands the code to EndpointUtils; subclasses may override it.
        com.applovin.impl.sdk.utils.EndpointUtils.handleRequestFailure(code, sdk);
    }

    /**
     * Allows you add request-specific fields
     */
    protected abstract void addFields(JSONObject body);

    /**
     * Over-riding classes can use this method to tell the SDK to use a longer or shorter timeout for their requests
     */
    protected abstract int getTimeoutMs();

    /**
     * Sends request
     */
    void send(JSONObject body, com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject> callback) {
        // getEndpoint is called twice, once to resolve the primary URL and once for the backup
        // URL.
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
            ( (com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl( com.applovin.impl.sdk.utils.EndpointUtils.getSdkEndpoint( getEndpoint(), sdk ) )
                .setBackupUrl( com.applovin.impl.sdk.utils.EndpointUtils.getSdkBackupEndpoint( getEndpoint(), sdk ) )
                .setQueryParameters( com.applovin.impl.sdk.utils.EndpointUtils.getEndpointParameters( sdk ) )
                .setHttpMethod( NPStringFog.decode("") )
                .setBody( body )
                .setGzipBody( sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.GZIP_JSON_REQUEST).booleanValue() ) )
                .setDefaultResponse( new JSONObject() )
                .setTimeoutMillis( getTimeoutMs() )
                .build(), sdk) {
            @Override
            public void onFailure(int code, String error, JSONObject data) {
                callback.onFailure(code, error, data);
            }

            @Override
            public void onSuccess(JSONObject response, int code) {
                callback.onSuccess(response, code);
            }
        };

        // These setting keys tie the primary and backup URLs to their endpoint settings inside the
        // network task.
        task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.SDK_ENDPOINT);
        task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.SDK_BACKUP_ENDPOINT);
        // The call returns at once; the callback runs later, when the queued task finishes.
        sdk.getTaskManager().execute(task);
    }

    protected JSONObject buildBaseParams() {
        final JSONObject body = new JSONObject();
        final String lastToken = sdk.getLastToken();
        // The last token is sent only when the setting is on and the token is a valid string;
        // either check failing omits the field.
        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SEND_LAST_TOKEN) && StringUtils.isValidString(lastToken)) {
            JsonUtils.putString(body, NPStringFog.decode(""), lastToken);
        }

        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SEND_SDK_DETAILS)) {
            final String sdkDetails = sdk.getSdkDetails();
            JsonUtils.putString(body, NPStringFog.decode(""), sdkDetails);
        }

        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.dw)) {
            final String stats = sdk.o();
            JsonUtils.putString(body, NPStringFog.decode(""), stats);
        }

        // addFields runs after the common fields, so subclass fields are added last.
        addFields(body);
        return body;
    }
}
