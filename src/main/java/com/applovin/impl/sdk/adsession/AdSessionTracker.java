/*
 * Drives one Open Measurement ad session for an ad. startSessionForWebView builds the session on
 * the UI thread from the configuration and context a subclass supplies, starts it, and sets
 * sessionStarted. View registration, the load, impression and error signals, and endSession all go
 * through runIfSessionActive, which runs them on the UI thread only while that flag is set. Calls
 * made before the session starts or after it ends are logged and dropped, not queued. endSession
 * clears the session, which lets a later start build a new one.
 */
package com.applovin.impl.sdk.adsession;

import android.view.View;
import android.webkit.WebView;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.a.ObstructionInfo;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinSdkUtils;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.ErrorType;

import java.util.Collections;
import java.util.List;

import obfuse.NPStringFog;

public abstract class AdSessionTracker
{
    protected final AppLovinAdBase ad;

    /**
     * Holds the session from creation until endSession; while it is non-null, a second start is
     * refused.
     */
    protected AdSession adSession;
    protected AdEvents adEvents;

    /**
     * Set only after start() returns, and read by every guarded call.
     */
    protected boolean sessionStarted;

    protected final Logger logger;
    protected final SdkContext sdk;

    protected final String tag;

    protected abstract AdSessionConfiguration createSessionConfiguration();
    protected abstract AdSessionContext createSessionContext(final WebView webView);

    public AdSessionTracker(AppLovinAdBase ad) {
        this.ad = ad;
        this.sdk = ad.getSdk();
        this.logger = ad.getSdk().getLogger();

        // The log tag is a decoded prefix plus the ad id number. When the DSP name is a valid
        // string, another decoded piece and that name are appended.
        final String adNumber = NPStringFog.decode("") + ad.getAdIdNumber();
        this.tag = StringUtils.isValidString( ad.getDspName() ) ? adNumber + NPStringFog.decode("") + ad.getDspName() : adNumber;
    }

    public void registerAdView(final View adView)
    {
        registerAdView(adView, Collections.<ObstructionInfo>emptyList());
    }

    public void registerAdView(final View adView, final List<ObstructionInfo> friendlyObstructions)
    {
        // Each call replaces the friendly obstructions. The ad view is registered, all previous
        // obstructions are removed, and then each entry with a non-null view is added.
        runIfSessionActive( NPStringFog.decode("") + adView, new Runnable()
        {
            @Override
            public void run()
            {
                adSession.registerAdView( adView );

                adSession.removeAllFriendlyObstructions();

                for ( ObstructionInfo friendlyObstruction : friendlyObstructions )
                {
                    if ( friendlyObstruction.getView() == null ) continue;

                    try
                    {
                        adSession.addFriendlyObstruction( friendlyObstruction.getView(), friendlyObstruction.getPurpose(), friendlyObstruction.getReason() );
                    }
                    catch ( Throwable th )
                    {
                        // A failure on one obstruction is logged, and the loop continues with the
                        // rest.
                        if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode("")
                                + friendlyObstruction + NPStringFog.decode("") , th );
                    }
                }
            }
        } );
    }

    protected void onSessionCreated(AdSession adSession) {

    }

    public void reportError(final String errorMessage)
    {
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Every error is reported with ErrorType.VIDEO, whatever the ad type.
                adSession.error( ErrorType.VIDEO, errorMessage );
            }
        };

        runIfSessionActive( NPStringFog.decode(""), runnable );
    }

    protected void runIfSessionActive(final String message, final Runnable runnable)
    {
        AppLovinSdkUtils.runOnUiThread( new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                final String task = NPStringFog.decode("");

                                                try
                                                {
                                                    // When the session has not started, only an error
                                                    // carrying the message is logged; the runnable is
                                                    // never retried.
                                                    if ( !sessionStarted )
                                                    {
                                                        if ( Logger.isEnabled() ) logger.error( tag, task + message );

                                                        return;
                                                    }

                                                    if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode("") + message );

                                                    runnable.run();
                                                }
                                                catch ( Throwable th )
                                                {
                                                    // Any throwable from the action is caught and logged
                                                    // at debug level, so it does not escape onto the UI
                                                    // thread.
                                                    if ( Logger.isEnabled() ) logger.debug( tag, task + message, th );
                                                }
                                            }
                                        }
        );
    }

    public void startSessionForWebView(final WebView webView) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ads without open measurement enabled never get a session, so every later guarded
                // call for them is dropped.
                if ( !ad.isOpenMeasurementEnabled() )
                {
                    if ( Logger.isEnabled() ) logger.info( tag, NPStringFog.decode(""));

                    return;
                }

                // Only one session per tracker can exist at a time; a second start while one
                // exists is ignored with a warning.
                if ( adSession != null )
                {
                    if ( Logger.isEnabled() ) logger.warning( tag, NPStringFog.decode("") + ad );

                    return;
                }

                if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode("") );

                AdSessionConfiguration adSessionConfiguration = createSessionConfiguration();
                // Subclasses return null when building fails, which ends the attempt quietly with
                // sessionStarted still false.
                if ( adSessionConfiguration == null ) return;

                AdSessionContext adSessionContext = createSessionContext( webView );
                if ( adSessionContext == null ) return;

                try
                {
                    adSession = AdSession.createAdSession( adSessionConfiguration, adSessionContext );
                }
                catch ( Throwable th )
                {
                    if ( Logger.isEnabled() )  logger.debug( tag, NPStringFog.decode(""), th );

                    return;
                }

                try
                {
                    adEvents = AdEvents.createAdEvents( adSession );
                }
                catch ( Throwable th )
                {
                    if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode(""), th );

                    return;
                }

                // The subclass hook sees the session before start(), so any setup that must come
                // before starting can go there.
                onSessionCreated(adSession);

                adSession.start();

                // The flag is raised last, so guarded calls run only once the session and its
                // events object both exist and start() has returned.
                sessionStarted = true;

                if ( Logger.isEnabled() ) logger.debug( tag, NPStringFog.decode("") );
            }
        } );
    }

    public void startSession() {
        // Starts with no web view; the subclass's context builder decides what a null view means.
        startSessionForWebView(null);
    }

    public void signalLoaded()
    {
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                adEvents.loaded();
            }
        };

        runIfSessionActive( NPStringFog.decode(""), runnable );
    }

    public void signalImpression()
    {
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                adEvents.impressionOccurred();
            }
        };

        runIfSessionActive( NPStringFog.decode(""), runnable );
    }

    public void endSession()
    {
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The flag drops first so that later guarded calls are refused. Clearing adSession
                // then lets startSessionForWebView create a fresh session; adEvents keeps its old
                // object until the next start replaces it.
                sessionStarted = false;
                adSession.finish();
                adSession = null;
            }
        };

        runIfSessionActive( NPStringFog.decode(""), runnable );
    }
}
