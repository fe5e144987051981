/*
 * Posts a subclass-built PostbackResult as JSON and hands the outcome back to the subclass. run
 * asks createRequest for a result. If the result is null, the task logs and calls onSkipped.
 * Otherwise the body combines the base params, the result's response and its parameters, and a
 * failure goes to handleError while a success goes to handleResponse. The timeout comes from the
 * POST_REQUEST_TIMEOUT_MS setting.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class PostRequestTask extends JsonRequestTask
{
    protected PostRequestTask(String taskName, com.applovin.impl.sdk.SdkContext sdk)
    {
        super( taskName, sdk );
    }

    protected abstract com.applovin.impl.sdk.b.PostbackResult createRequest();

    /**
     * The response string is always written; the parameters map becomes a nested object only when
     * it is non-null.
     */
    private JSONObject buildBody(com.applovin.impl.sdk.b.PostbackResult result) {
        final JSONObject body = buildBaseParams();
        JsonUtils.putString(body, NPStringFog.decode(""), result.getResponse());

        final Map<String, String> args = result.getParameters();
        if (args != null) {
            JsonUtils.putJSONObject(body, NPStringFog.decode(""), new JSONObject(args));
        }

        return body;
    }

    protected abstract void handleResponse(JSONObject response);

    protected abstract void onSkipped();

    @Override
    protected int getTimeoutMs() {
        return sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.POST_REQUEST_TIMEOUT_MS);
    }

    @Override
    public void run()
    {
        // A null result means there is nothing to send, so the task takes the skip path instead.
        final com.applovin.impl.sdk.b.PostbackResult request = createRequest();
        if ( request != null )
        {
            if ( com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug( NPStringFog.decode("") + request + NPStringFog.decode("") );
            }
            // Send request
            send(buildBody(request), new com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject>() {
                @Override
                public void onFailure(int code, String error, JSONObject data) {
                    PostRequestTask.this.handleError(code);
                }

                @Override
                public void onSuccess(JSONObject response, int code) {
                    PostRequestTask.this.handleResponse(response);
                }
            });
        }
        else
        {
            if ( com.applovin.impl.sdk.Logger.isEnabled())
            {
                logError( NPStringFog.decode("") );
            }

            onSkipped();
        }
    }
}
