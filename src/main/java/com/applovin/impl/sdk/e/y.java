package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.network.ApiRequest;
import com.applovin.impl.sdk.network.callback.ResponseCallback;
import com.applovin.impl.sdk.utils.EndpointUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Base task for sending JSON requests. Builds the request and hands the response to a callback.
 */
public abstract class JsonRequestTask extends BaseAdTask
{
    protected JsonRequestTask(String taskName, SdkContext sdk)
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
        EndpointUtils.a(code, sdk);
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
    void send(JSONObject body, ResponseCallback<JSONObject> callback) {
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
            ( (ApiRequest.Builder) ApiRequest.a(sdk)
                .a( EndpointUtils.a( getEndpoint(), sdk ) )
                .c( EndpointUtils.b( getEndpoint(), sdk ) )
                .a( EndpointUtils.e( sdk ) )
                .b( NPStringFog.decode("") )
                .a( body )
                .d( sdk.a(SettingKeys.eA).booleanValue() ) )
                .a( (Object) new JSONObject() )
                .a( getTimeoutMs() )
                .a(), sdk) {
            @Override
            public void a(int code, String error, JSONObject data) {
                callback.a(code, error, data);
            }

            @Override
            public void a(JSONObject response, int code) {
                callback.a(response, code);
            }
        };

        task.setPrimaryUrlOption(SettingKeys.aT);
        task.setBackupUrlOption(SettingKeys.aU);
        sdk.S().a(task);
    }

    protected JSONObject buildBaseParams() {
        final JSONObject body = new JSONObject();
        final String lastToken = sdk.m();
        if (sdk.a(SettingKeys.ds) && StringUtils.isValidString(lastToken)) {
            JsonUtils.putString(body, NPStringFog.decode(""), lastToken);
        }

        if (sdk.a(SettingKeys.du)) {
            final String sdkDetails = sdk.n();
            JsonUtils.putString(body, NPStringFog.decode(""), sdkDetails);
        }

        if (sdk.a(SettingKeys.dw)) {
            final String stats = sdk.o();
            JsonUtils.putString(body, NPStringFog.decode(""), stats);
        }

        addFields(body);
        return body;
    }
}
