/*
 * Supplies the native display configuration and the script-based context for the shared session
 * logic in AdSessionTracker. Both builders catch any throwable, log it and return null, so
 * startSessionForWebView stops without a session.
 */
package com.applovin.impl.sdk.adsession;

import android.webkit.WebView;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.Logger;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import obfuse.NPStringFog;

public class NativeAdSessionTracker extends AdSessionTracker {

    public NativeAdSessionTracker(AppLovinNativeAdImpl nativeAd) {
        super(nativeAd);
    }

    @Override
    protected AdSessionConfiguration createSessionConfiguration(){
        AdSessionConfiguration config = null;

        try {
            // Sets a native display creative with the impression counted at begin-to-render and
            // owned by native code. There is no media-event owner, and verification scripts are
            // not isolated.
            config = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.NATIVE_DISPLAY,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
            );
        } catch (Throwable th) {
            if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode(""), th);
        }

        return config;
    }

    @Override
    protected AdSessionContext createSessionContext(final WebView webView){

        // The web view argument is not used; the context is built from the OM script text and the
        // ad's verification script resources.
        AdSessionContext context = null;

        try {
            // getScriptContent stays null until OmidManager.activate has read the bundled script.
            // The cast holds because the constructor only accepts an AppLovinNativeAdImpl.
            context = AdSessionContext.createNativeAdSessionContext(
                    sdk.getOmidManager().createPartner(),
                    sdk.getOmidManager().getScriptContent(),
                    ((AppLovinNativeAdImpl) ad).getOpenMeasurementVerificationScriptResources(),
                    ad.getOpenMeasurementContentUrl(),
                    ad.getOpenMeasurementCustomReferenceData()
            );
        } catch (Throwable th) {
            if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode(""), th);
        }
        return context;
    }
}
