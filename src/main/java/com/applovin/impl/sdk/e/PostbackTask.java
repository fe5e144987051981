/*
 * Sends one postback request and reports the result to an optional listener and, when the request
 * asks for it, to the postback history. run rejects an empty URL with -900. A request marked for
 * the web view is fired there first, and on failure falls back to sendPostback; all others go
 * straight to sendPostback. sendPostback queues a NetworkRequestTask on the given queue type. When
 * a String response comes from a URL that starts with a configured prefix, the response is parsed
 * as JSON and applied as SDK settings.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinPostbackListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class PostbackTask extends BaseAdTask {
    /**
     * May be null; every callback checks it before use.
     */
    private final AppLovinPostbackListener listener;
    private final com.applovin.impl.sdk.network.PostbackRequest request;
    private final TaskManager.QueueType queueType;

    public PostbackTask(com.applovin.impl.sdk.network.PostbackRequest request, TaskManager.QueueType queueType, com.applovin.impl.sdk.SdkContext sdk,
                        AppLovinPostbackListener listener) {
        super(NPStringFog.decode(""), sdk);

        // Rejecting a null request here lets run and sendPostback use it without checks.
        if (request == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        this.request = request;
        this.listener = listener;
        this.queueType = queueType;
    }

    private void sendPostback() {
        final NetworkRequestTask<Object> task = new NetworkRequestTask<Object>(request, getSdk()) {
            // Read once when the network task is created; both callbacks report this value.
            final String url = PostbackTask.this.request.getUrl();

            @Override
            public void onFailure(int responseCode, String error, Object response) {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode("") + responseCode + NPStringFog.decode("") + url);
                }

                if (PostbackTask.this.listener != null) {
                    PostbackTask.this.listener.onPostbackFailure(url, responseCode);
                }

                // History is written only when the request asks for it, and a failure records the
                // error text with a false success flag.
                if (PostbackTask.this.request.shouldRecordResult()) {
                    sdk.getPostbackHistory().record(PostbackTask.this.request.getTypeName(), url, responseCode, response, error, false);
                }
            }

            @Override
            public void onSuccess(final Object response, final int responseCode) {
                // Responses from configured endpoints are applied to the SDK state.
                if (response instanceof String) {
                    // Tries each configured prefix that the URL starts with. The first body that
                    // parses as JSON is applied and the loop stops; a parse error is swallowed and
                    // the loop moves on.
                    for (String prefix : sdk.getListSetting(com.applovin.impl.sdk.c.SettingKeys.SETTINGS_POSTBACK_PREFIXES)) {

                        if (url.startsWith(prefix)) {
                            String settingsString = (String) response;
                            if (!TextUtils.isEmpty(settingsString)) {

                                try {
                                    JSONObject postbackJson = new JSONObject(settingsString);
                                    com.applovin.impl.sdk.utils.EndpointUtils.applySettings(postbackJson, sdk);
                                    com.applovin.impl.sdk.utils.EndpointUtils.c(postbackJson, sdk);
                                    com.applovin.impl.sdk.utils.EndpointUtils.e(postbackJson, sdk);
                                    break;
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }

                // Success is reported whether or not a settings body was applied.
                if (PostbackTask.this.listener != null) {
                    PostbackTask.this.listener.onPostbackSuccess(url);
                }

                if (PostbackTask.this.request.shouldRecordResult()) {
                    sdk.getPostbackHistory().record(PostbackTask.this.request.getTypeName(), url, responseCode, response, null, true);
                }
            }
        };
        // The network task runs on the queue type given to this task.
        task.setQueueType(queueType);

        getSdk().getTaskManager().execute(task);
    }

    @Override
    public void run() {
        // An empty URL never reaches the network: the listener gets the URL as is with code -900.
        if (!StringUtils.isValidString(request.getUrl())) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) logError(NPStringFog.decode(""));
            if (listener != null) {
                listener.onPostbackFailure(request.getUrl(), -900);
            }

            return;
        }

        if (request.isFiredViaWebView()) {
            // A web view success reports the request's own URL, not the callback argument. A
            // failure goes to the network path, so the listener hears only the outcome of that
            // second try.
            com.applovin.impl.adview.AdWebView.firePostback(request, getSdk(), new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {
                    if (listener != null) {
                        listener.onPostbackSuccess(request.getUrl());
                    }
                }

                @Override
                public void onPostbackFailure(String url, int errorCode) {
                    sendPostback();
                }
            });
        } else {
            sendPostback();
        }
    }
}
