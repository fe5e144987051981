/*
 * Sends a postback built from the base parameters and routes the JSON reply through one of two
 * callbacks. Subclasses supply shouldAbort and onSuccess; shouldAbort is checked first in both
 * callbacks, so an aborted task only logs and neither handleError nor onSuccess runs. On success,
 * the reply is parsed: its result object's settings are applied to the SDK, then its headers and
 * body are read into a PostbackResult for the subclass.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPostbackTask extends JsonRequestTask
{
    protected AbstractPostbackTask(final String taskName, final com.applovin.impl.sdk.SdkContext sdk) {
        super(taskName, sdk);
    }

    protected abstract void onSuccess(final com.applovin.impl.sdk.b.PostbackResult rewardValidationResult);

    protected abstract boolean shouldAbort();

    @Override
    protected int getTimeoutMs() {
        // Read from the SDK setting on every call, so a changed setting applies to the next
        // request without rebuilding the task.
        return this.sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.POSTBACK_TIMEOUT_MS).intValue();
    }

    @Override
    public void run() {
        this.send(this.buildBaseParams(), new com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(final int responseCode, final String message, final JSONObject response) {
                // The abort check comes before error handling, so an aborted task reports only the
                // response code and returns without calling handleError.
                if (AbstractPostbackTask.this.shouldAbort()) {
                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        AbstractPostbackTask.this.logError(NPStringFog.decode("") + responseCode + NPStringFog.decode(""));
                    }
                    return;
                }
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    AbstractPostbackTask.this.logError(NPStringFog.decode("") + responseCode + NPStringFog.decode("") +  message);
                }
                AbstractPostbackTask.this.handleError(responseCode);
            }

            @Override
            public void onSuccess(final JSONObject jsonObject, final int responseCode) {
                if (AbstractPostbackTask.this.shouldAbort()) {
                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        AbstractPostbackTask.this.logError(NPStringFog.decode("") + responseCode + NPStringFog.decode(""));
                        AbstractPostbackTask.this.logError(NPStringFog.decode("") + jsonObject);
                    }
                }
                else {
                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        AbstractPostbackTask.this.logDebug(NPStringFog.decode("") + responseCode + NPStringFog.decode("") + jsonObject);
                    }
                    // Only a task that was not aborted reaches parsing and the subclass callback.
                    AbstractPostbackTask.this.handleResponse(jsonObject);
                }
            }
        });
    }

    private void handleResponse(final JSONObject response) {
        final com.applovin.impl.sdk.b.PostbackResult result = this.parseResponse(response);
        // A null result means parseResponse hit a JSONException and has already logged it, so
        // onSuccess is skipped.
        if (result == null) {
            return;
        }
        this.onSuccess(result);
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            this.logDebug(NPStringFog.decode("") +  result);
        }
    }

    private com.applovin.impl.sdk.b.PostbackResult parseResponse(final JSONObject response) {
        try {
            final JSONObject result = com.applovin.impl.sdk.utils.EndpointUtils.getResult(response);
            // Settings are applied to the SDK before the headers and body are read, so they take
            // effect even if those fields are missing.
            com.applovin.impl.sdk.utils.EndpointUtils.applySettings(result, this.sdk);
            com.applovin.impl.sdk.utils.EndpointUtils.c(response, this.sdk);
            com.applovin.impl.sdk.utils.EndpointUtils.e(response, this.sdk);
            Map<String, String> headers;
            try {
                // Any failure here, such as a missing key, a value that is not an object, or a
                // conversion error, falls back to an empty header map instead of failing the whole
                // parse.
                headers = JsonUtils.toStringMap((JSONObject)result.get(NPStringFog.decode("")));
            }
            catch (Throwable exception) {
                headers = Collections.emptyMap();
            }
            String responseString;
            try {
                responseString = result.getString(NPStringFog.decode(""));
            }
            catch (Throwable missing) {
                // A missing or unreadable body string falls back to a fixed default, so only a
                // JSONException from the earlier calls can make the parse return null.
                responseString = NPStringFog.decode("");
            }
            return com.applovin.impl.sdk.b.PostbackResult.of(responseString, headers);
        }
        catch (JSONException exception) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                this.logError(NPStringFog.decode(""), exception);
            }
            return null;
        }
    }
}
