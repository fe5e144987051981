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
    protected abstract String a();

    /**
     * Gets called when a network error occurred
     */
    protected void a(int code)
    {
        com.applovin.impl.sdk.utils.EndpointUtils.a(code, b_3);
    }

    /**
     * Allows you add request-specific fields
     */
    protected abstract void a(JSONObject body);

    /**
     * Over-riding classes can use this method to tell the SDK to use a longer or shorter timeout for their requests
     */
    protected abstract int h();

    /**
     * Sends request
     */
    void a(JSONObject body, com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject> callback) {
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(
            ( (com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.a(b_3)
                .a( com.applovin.impl.sdk.utils.EndpointUtils.a( a(), b_3 ) )
                .c( com.applovin.impl.sdk.utils.EndpointUtils.b( a(), b_3 ) )
                .a( com.applovin.impl.sdk.utils.EndpointUtils.e( b_3 ) )
                .b( NPStringFog.decode("") )
                .a( body )
                .d( b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.eA).booleanValue() ) )
                .a( (Object) new JSONObject() )
                .b( h() )
                .a(), b_3) {
            @Override
            public void a(int code, String error, JSONObject data) {
                callback.a(code, error, data);
            }

            @Override
            public void a(JSONObject response, int code) {
                callback.a(response, code);
            }
        };

        task.a(com.applovin.impl.sdk.c.SettingKeys.aT);
        task.b(com.applovin.impl.sdk.c.SettingKeys.aU);
        b_3.getTaskManager().a(task);
    }

    protected JSONObject i() {
        final JSONObject body = new JSONObject();
        final String lastToken = b_3.getLastToken();
        if (b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.ds) && StringUtils.isValidString(lastToken)) {
            JsonUtils.putString(body, NPStringFog.decode(""), lastToken);
        }

        if (b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.du)) {
            final String sdkDetails = b_3.getSdkDetails();
            JsonUtils.putString(body, NPStringFog.decode(""), sdkDetails);
        }

        if (b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.dw)) {
            final String stats = b_3.o();
            JsonUtils.putString(body, NPStringFog.decode(""), stats);
        }

        a(body);
        return body;
    }
}
