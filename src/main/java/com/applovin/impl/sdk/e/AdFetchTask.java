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

    private void notifyFailure(int code) {
        if (com.applovin.impl.sdk.Logger.a()) {
            d( NPStringFog.decode("") + code);
        }

        if (code == -1009) {
            if (listener != null) {
                listener.failedToReceiveAd(code);
            }
        } else {
            final ErrorCode error = code == -1001 ? ErrorCode.TIMED_OUT : ErrorCode.GENERAL_WRAPPER_ERROR;
            VastUtils.notifyAdLoadFailed(request, listener, error, code, b_3);
        }
    }

    @Override
    public void run()
    {
        final String adUrl = VastUtils.getLastValue(request);
        if(StringUtils.isValidString(adUrl)) {
            if (com.applovin.impl.sdk.Logger.a()) {
                a(NPStringFog.decode("") + request.getWrapperCount() + NPStringFog.decode("") + adUrl);
            }

            try {
                final com.applovin.impl.sdk.network.HttpRequest apiRequest = com.applovin.impl.sdk.network.HttpRequest.a(b_3)
                                                        .a(adUrl)
                                                        .b(NPStringFog.decode(""))
                                                        .a(XmlNode.a)
                                                        .a(b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.en).intValue())
                                                        .b(b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.eo).intValue())
                                                        .c(false)
                                                        .a();

                NetworkRequestTask<XmlNode> task = new NetworkRequestTask<XmlNode>(apiRequest, b_3) {
                    @Override
                    public void a(XmlNode response, int code) {
                        final AdLoadTask nextTask = AdLoadTask.a(response, request, listener, b_3);
                        b_3.getTaskManager().a(nextTask);
                    }

                    @Override
                    public void a(int code, String message, XmlNode response) {
                        if (com.applovin.impl.sdk.Logger.a()) {
                            d(NPStringFog.decode("") + code);
                        }

                        notifyFailure(code);
                    }
                };
                b_3.getTaskManager().a(task);
                return;
            } catch (Throwable e) {
                if(com.applovin.impl.sdk.Logger.a()) {
                    a(NPStringFog.decode(""), e);
                }
            }
        } else {
            if(com.applovin.impl.sdk.Logger.a()) {
                d( NPStringFog.decode("") );
            }
        }

        notifyFailure(-1);
    }
}
