/*
 * Fetches the next wrapper URL for the ad context over HTTP and turns the XML reply into an
 * AdLoadTask, or reports failure to the load listener. run builds a GET-style request whose retry
 * count and timeout come from SDK settings, with caching off and an empty XmlNode as default
 * response, then queues it on the task manager. A successful reply schedules the next load step
 * with the same request and listener. Every failure, whether the URL is invalid, building throws
 * or the network fails, ends in notifyFailure.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.vast.AdContext;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.VastUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

/**
 * Requests ads to display from the network.
 */
class AdFetchTask extends BaseAdTask
{
    private final AdContext request;
    private final AppLovinAdLoadListener listener;

    AdFetchTask(AdContext request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.listener = listener;
        this.request = request;
    }

    /**
     * Code -1009 skips VastUtils and calls failedToReceiveAd directly, and only when a listener
     * exists. Any other code is mapped to an ErrorCode and passed to VastUtils.notifyAdLoadFailed.
     * For example, -1001 becomes TIMED_OUT, while -1 becomes GENERAL_WRAPPER_ERROR.
     */
    private void notifyFailure(int code) {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError( NPStringFog.decode("") + code);
        }

        if (code == -1009) {
            if (listener != null) {
                listener.failedToReceiveAd(code);
            }
        } else {
            final ErrorCode error = code == -1001 ? ErrorCode.TIMED_OUT : ErrorCode.GENERAL_WRAPPER_ERROR;
            VastUtils.notifyAdLoadFailed(request, listener, error, code, sdk);
        }
    }

    @Override
    public void run()
    {
        // An invalid or absent URL takes the else branch and ends in notifyFailure(-1).
        final String adUrl = VastUtils.getNextWrapperUrl(request);
        if(StringUtils.isValidString(adUrl)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + request.getWrapperCount() + NPStringFog.decode("") + adUrl);
            }

            try {
                final com.applovin.impl.sdk.network.HttpRequest apiRequest = com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                                                        .setUrl(adUrl)
                                                        .setHttpMethod(NPStringFog.decode(""))
                                                        .setDefaultResponse(XmlNode.EMPTY)
                                                        .setRetryAttempts(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.VAST_WRAPPER_RETRIES).intValue())
                                                        .setTimeoutMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.VAST_WRAPPER_TIMEOUT_MS).intValue())
                                                        .setUseCaches(false)
                                                        .build();

                NetworkRequestTask<XmlNode> task = new NetworkRequestTask<XmlNode>(apiRequest, sdk) {
                    @Override
                    public void onSuccess(XmlNode response, int code) {
                        // Passing the same request and listener on lets the next task continue the
                        // wrapper chain and report to the same caller.
                        final AdLoadTask nextTask = AdLoadTask.createFromResponse(response, request, listener, sdk);
                        sdk.getTaskManager().execute(nextTask);
                    }

                    @Override
                    public void onFailure(int code, String message, XmlNode response) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            logError(NPStringFog.decode("") + code);
                        }

                        notifyFailure(code);
                    }
                };
                // The return stops a queued request from also reaching notifyFailure(-1) below.
                sdk.getTaskManager().execute(task);
                return;
            } catch (Throwable e) {
                if(com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode(""), e);
                }
            }
        } else {
            if(com.applovin.impl.sdk.Logger.isEnabled()) {
                logError( NPStringFog.decode("") );
            }
        }

        notifyFailure(-1);
    }
}
