package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ProcessWebAdTask extends com.applovin.impl.sdk.e.BaseAdTask implements com.applovin.impl.mediation.MediatedAdNotifier.Listener {

    private AppLovinAdLoadListener c;
    private com.applovin.impl.adview.d d;
    private final com.applovin.impl.sdk.ad.HtmlAdData a;

    public ProcessWebAdTask(JSONObject ad, JSONObject adObject, com.applovin.impl.sdk.ad.AdSource spec,
                      AppLovinAdLoadListener target, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.a = new com.applovin.impl.sdk.ad.HtmlAdData(ad, adObject, spec, sdk);
        this.c = target;

        sdk.getAdShownNotifier().addListener(this);
    }

    @Override
    public void onMediatedAd(com.applovin.impl.mediation.a.MediationAd ad) {
        if (ad.getAdUnitId().equalsIgnoreCase(this.a.N())) {
            // Unregister first
            sdk.getAdShownNotifier().removeListener(this);

            if (c != null) {
                c.adReceived(this.a);
                c = null;
            }
        }
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + a.getAdIdNumber());
        }

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AdWebViewClient webViewClient = new AdWebViewClient(sdk);
                    d = new com.applovin.impl.adview.d(webViewClient, sdk, getContext());
                } catch (Throwable th) {
                    // Unregister ourselves first
                    sdk.getAdShownNotifier().removeListener(ProcessWebAdTask.this);

                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        logError(NPStringFog.decode(""), th);
                    }

                    if (c != null) {
                        c.failedToReceiveAd(-1);
                        c = null;
                    }

                    return;
                }

                final String adBaseURL = a.aw();
                final String adHTML = a.b();

                d.loadDataWithBaseURL(adBaseURL, adHTML, NPStringFog.decode(""), null, "");
            }
        });
    }

    private class AdWebViewClient extends com.applovin.impl.adview.e {

        private AdWebViewClient(com.applovin.impl.sdk.SdkContext sdk) {
            super(null, sdk);
        }

        @Override
        protected boolean a(WebView view, String url, boolean isBackButtonPressed) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                ProcessWebAdTask.this.logInfo(NPStringFog.decode("") + url + NPStringFog.decode(""));
            }

            if (url != null && view instanceof com.applovin.impl.adview.d) {
                final Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();
                final String host = uri.getHost();

                if (a(scheme, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_SCHEMES)) {
                    if (a(host, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_LOADED_HOSTS)) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            ProcessWebAdTask.this.logDebug(NPStringFog.decode(""));
                        }

                        if (ProcessWebAdTask.this.c != null) {
                            ProcessWebAdTask.this.c.adReceived(ProcessWebAdTask.this.a);
                        } else {
                            return true;
                        }
                    } else if (a(host, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_FAILED_HOSTS)) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            ProcessWebAdTask.this.logDebug(NPStringFog.decode(""));
                        }

                        if (ProcessWebAdTask.this.c != null) {
                            ProcessWebAdTask.this.c.failedToReceiveAd(204);
                        } else {
                            return true;
                        }
                    } else {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            ProcessWebAdTask.this.logError(NPStringFog.decode(""));
                        }

                        // Don't proceed further
                        return true;
                    }

                    ProcessWebAdTask.this.c = null;
                    ProcessWebAdTask.this.sdk.getAdShownNotifier().removeListener(ProcessWebAdTask.this);
                }
            }

            // Cancel the original request.
            return true;
        }

        private boolean a(final String url, com.applovin.impl.sdk.c.SettingKeys<String> listKey) {
            for (String entry : ProcessWebAdTask.this.sdk.getListSetting(listKey)) {
                if (entry.equalsIgnoreCase(url)) {
                    return true;
                }
            }

            return false;
        }
    }
}
