/*
 * Owns an ad's WebView and the state needed to render into it. The constructor gives the WebView a
 * client whose handleUrl() reports every navigation as a click once an ad is set. renderAd()
 * stores the ad, loads HTML ads and starts any session tracker. It then tells the display listener
 * and finally signals the measurement session. Listeners and the stats tracker are plain fields,
 * set before or between renders.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.adsession.AdSessionTracker;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * The controller of an ad view (AppLovinAdView.getController()): renders the ad's HTML in its
 * WebView (getWebView()), with the measurement script where the HTML ad is measured, tells the display listener
 * and the session (loaded, impression), and takes each page load after that as a click.
 */
public class AdViewController {
    private final SdkContext sdk;
    private final AdWebView webView;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private com.applovin.impl.sdk.d.AdDisplayStats statsTracker;
    private AppLovinAd ad;

    public AdViewController(SdkContext sdk, Context context) {
        this.sdk = sdk;
        this.webView = new AdWebView(new BaseAdWebViewClient(this, sdk) {
            @Override
            protected boolean handleUrl(WebView view, String url, boolean isBackButtonPressed) {
                // Before any ad is rendered, navigations are left to the WebView. Afterwards, each
                // one is swallowed and reported as a click.
                if (ad == null) return false;
                com.applovin.impl.sdk.utils.ListenerCallbackInvoker.adClicked(clickListener, ad);
                return true;
            }
        }, sdk, context);
    }

    public AdWebView getWebView() {
        return webView;
    }

    /** The stats of the ad shown. */
    public void setStatsTracker(com.applovin.impl.sdk.d.AdDisplayStats statsTracker) {
        this.statsTracker = statsTracker;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
        AdSessionTracker session = null;
        if (ad instanceof com.applovin.impl.sdk.ad.HtmlAdData) {
            com.applovin.impl.sdk.ad.HtmlAdData htmlAd = (com.applovin.impl.sdk.ad.HtmlAdData) ad;
            // The session is kept only when measurement is on, and only then is the script
            // injected into the HTML before it loads.
            session = htmlAd.isOpenMeasurementEnabled() ? htmlAd.getAdSessionTracker() : null;
            String html = session != null ? sdk.getOmidManager().injectScript(htmlAd.getHtmlSource()) : htmlAd.getHtmlSource();
            webView.loadDataWithBaseURL(htmlAd.getBaseUrl(), html, "text/html", "UTF-8", null);
        }
        // Any AdData with a tracker has its session started on this WebView, whether or not it is
        // an HTML ad.
        if (ad instanceof AdData && ((AdData) ad).getAdSessionTracker() != null) ((AdData) ad).getAdSessionTracker().startSessionForWebView(webView);
        com.applovin.impl.sdk.utils.ListenerCallbackInvoker.adDisplayed(displayListener, ad);
        // Loaded and impression are signalled after the display callback, and only for a measured
        // HTML ad.
        if (session != null) {
            session.signalLoaded();
            session.signalImpression();
        }
    }

    public void destroy() {
        webView.destroy();
    }
}
