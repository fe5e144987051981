/*
 * Loads an ad's HTML into an off-screen AdWebView and turns the URL the page later navigates to
 * into a load result for the listener. At construction the task registers with the SDK's ad-shown
 * notifier, so a mediated ad with the same ad unit id can also complete it. Whichever path reports
 * first sets the listener to null, so later paths stay silent, and each reporting path unregisters
 * the task. The WebView is created and loaded on the UI thread, and its client intercepts and
 * cancels every navigation.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ProcessWebAdTask extends com.applovin.impl.sdk.e.BaseAdTask implements com.applovin.impl.mediation.MediatedAdNotifier.Listener {

    /**
     * The field is not final because each reporting path clears it after calling adReceived or
     * failedToReceiveAd.
     */
    private AppLovinAdLoadListener listener;
    private com.applovin.impl.adview.AdWebView webView;
    private final com.applovin.impl.sdk.ad.HtmlAdData ad;

    public ProcessWebAdTask(JSONObject ad, JSONObject adObject, com.applovin.impl.sdk.ad.AdSource source,
                      AppLovinAdLoadListener target, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.ad = new com.applovin.impl.sdk.ad.HtmlAdData(ad, adObject, source, sdk);
        this.listener = target;

        // Registration happens here, before run, so onMediatedAd can fire even before the page has
        // loaded.
        sdk.getAdShownNotifier().addListener(this);
    }

    @Override
    public void onMediatedAd(com.applovin.impl.mediation.a.MediationAd ad) {
        // Ad unit ids are compared ignoring case. A mediated ad for any other unit leaves the task
        // registered and still waiting.
        if (ad.getAdUnitId().equalsIgnoreCase(this.ad.getAdUnitId())) {
            // Unregister first
            sdk.getAdShownNotifier().removeListener(this);

            if (listener != null) {
                listener.adReceived(this.ad);
                listener = null;
            }
        }
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + ad.getAdIdNumber());
        }

        // The WebView has to be built and driven on the UI thread, so creation and loading happen
        // inside this posted runnable and not on the queue thread that called run.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AdWebViewClient webViewClient = new AdWebViewClient(sdk);
                    webView = new com.applovin.impl.adview.AdWebView(webViewClient, sdk, getContext());
                } catch (Throwable th) {
                    // Unregister ourselves first
                    sdk.getAdShownNotifier().removeListener(ProcessWebAdTask.this);

                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        logError(NPStringFog.decode(""), th);
                    }

                    if (listener != null) {
                        // A failure to create the WebView ends the task. It unregisters, reports
                        // -1 and clears the listener, and returns before any HTML is loaded.
                        listener.failedToReceiveAd(-1);
                        listener = null;
                    }

                    return;
                }

                final String adBaseURL = ad.getBaseUrl();
                final String adHTML = ad.getResponseHtml();

                // The response HTML is loaded against the ad's base URL, so relative references in
                // the page resolve against that URL. The history URL is null.
                webView.loadDataWithBaseURL(adBaseURL, adHTML, NPStringFog.decode(""), null, "");
            }
        });
    }

    private class AdWebViewClient extends com.applovin.impl.adview.BaseAdWebViewClient {

        private AdWebViewClient(com.applovin.impl.sdk.SdkContext sdk) {
            super(null, sdk);
        }

        @Override
        protected boolean handleUrl(WebView view, String url, boolean isBackButtonPressed) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                ProcessWebAdTask.this.logInfo(NPStringFog.decode("") + url + NPStringFog.decode(""));
            }

            if (url != null && view instanceof com.applovin.impl.adview.AdWebView) {
                final Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();
                final String host = uri.getHost();

                if (isListed(scheme, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_SCHEMES)) {
                    if (isListed(host, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_LOADED_HOSTS)) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            ProcessWebAdTask.this.logDebug(NPStringFog.decode(""));
                        }

                        if (ProcessWebAdTask.this.listener != null) {
                            ProcessWebAdTask.this.listener.adReceived(ProcessWebAdTask.this.ad);
                        } else {
                            // With no listener left, a result was already reported, so the method
                            // returns without clearing or unregistering again.
                            return true;
                        }
                    } else if (isListed(host, com.applovin.impl.sdk.c.SettingKeys.WEB_AD_FAILED_HOSTS)) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            ProcessWebAdTask.this.logDebug(NPStringFog.decode(""));
                        }

                        if (ProcessWebAdTask.this.listener != null) {
                            ProcessWebAdTask.this.listener.failedToReceiveAd(204);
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

                    // Reached only after one of the two host branches has reported. An unknown
                    // host returns earlier and leaves the task registered.
                    ProcessWebAdTask.this.listener = null;
                    ProcessWebAdTask.this.sdk.getAdShownNotifier().removeListener(ProcessWebAdTask.this);
                }
            }

            // Cancel the original request.
            return true;
        }

        /**
         * Returns true when any entry of the list setting matches exactly, ignoring case. A null
         * scheme or host never matches, because equalsIgnoreCase returns false for null. Despite
         * the parameter name, callers pass a scheme or a host, not a whole URL.
         */
        private boolean isListed(final String url, com.applovin.impl.sdk.c.SettingKeys<String> listKey) {
            for (String entry : ProcessWebAdTask.this.sdk.getListSetting(listKey)) {
                if (entry.equalsIgnoreCase(url)) {
                    return true;
                }
            }

            return false;
        }
    }
}
