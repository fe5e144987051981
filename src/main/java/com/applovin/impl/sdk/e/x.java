package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.network.ApiRequest;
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

    AdFetchTask(AdContext request, AppLovinAdLoadListener listener, SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.listener = listener;
        this.request = request;
    }

    private void notifyFailure(int code) {
        if (Logger.a()) {
            d( NPStringFog.decode("") + code);
        }

        if (code == -1009) {
            if (listener != null) {
                listener.failedToReceiveAd(code);
            }
        } else {
            final ErrorCode error = code == -1001 ? ErrorCode.g : ErrorCode.f;
            VastUtils.notifyAdLoadFailed(request, listener, error, code, sdk);
        }
    }

    @Override
    public void run()
    {
        final String adUrl = VastUtils.getLastValue(request);
        if(StringUtils.isValidString(adUrl)) {
            if (Logger.a()) {
                a(NPStringFog.decode("") + request.getWrapperCount() + NPStringFog.decode("") + adUrl);
            }

            try {
                final ApiRequest apiRequest = ApiRequest.a(sdk)
                                                        .a(adUrl)
                                                        .b(NPStringFog.decode(""))
                                                        .a(XmlNode.a)
                                                        .a(sdk.a(SettingKeys.en).intValue())
                                                        .b(sdk.a(SettingKeys.eo).intValue())
                                                        .c(false)
                                                        .a();

                NetworkRequestTask<XmlNode> task = new NetworkRequestTask<XmlNode>(apiRequest, sdk) {
                    @Override
                    public void a(XmlNode response, int code) {
                        final AdLoadTask nextTask = AdLoadTask.createFromResponse(response, request, listener, sdk);
                        sdk.S().a(nextTask);
                    }

                    @Override
                    public void a(int code, String message, XmlNode response) {
                        if (Logger.a()) {
                            d(NPStringFog.decode("") + code);
                        }

                        notifyFailure(code);
                    }
                };
                sdk.S().a(task);
                return;
            } catch (Throwable e) {
                if(Logger.a()) {
                    a(NPStringFog.decode(""), e);
                }
            }
        } else {
            if(Logger.a()) {
                d( NPStringFog.decode("") );
            }
        }

        notifyFailure(-1);
    }
}
