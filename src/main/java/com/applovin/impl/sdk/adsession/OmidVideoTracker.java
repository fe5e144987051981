/*
 * Reports video ad playback for a VAST ad to an Open Measurement ad session, extending the generic
 * session tracker. The constructor derives skippable or non-skippable VAST properties from the
 * ad's skip offset. The overridden parent hooks do the setup: createSessionConfiguration,
 * createSessionContext (which turns the ad's verification entries into script resources), and
 * onSessionCreated (which stores the MediaEvents object that the media track methods call into).
 * Each public track method wraps one MediaEvents or AdEvents call in a Runnable and passes it,
 * with a label, to runIfSessionActive. Atomic flags shared across calls let start and each
 * quartile pass once, and pair each buffer start with a buffer finish.
 */
package com.applovin.impl.sdk.adsession;

import android.text.TextUtils;
import android.webkit.WebView;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastVerification;
import com.applovin.impl.vast.VastKeyValue;
import com.applovin.impl.vast.VastTrackingEvent;
import com.applovin.impl.vast.VastUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.Partner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

/**
 * Open Measurement SDK video session tracker.
 * <p>
 * Tracks video-specific events (buffering, skips, etc.) on top of a generic ad session.
 */
public class OmidVideoTracker
        extends AdSessionTracker
{
    /**
     * True between an accepted buffer start and its finish. trackBufferStart sets it and
     * trackBufferFinish clears it, so a repeated start or finish without the opposite call is
     * dropped.
     */
    private final AtomicBoolean buffering             = new AtomicBoolean();
    /**
     * One-shot guards: each flips from false to true once and is never reset, so start and each
     * quartile are reported at most once per tracker instance.
     */
    private final AtomicBoolean started               = new AtomicBoolean();
    private final AtomicBoolean firstQuartileReached  = new AtomicBoolean();
    private final AtomicBoolean midpointReached       = new AtomicBoolean();
    private final AtomicBoolean thirdQuartileReached  = new AtomicBoolean();

    private final VastAd              vastAd;
    private final VastProperties      vastProperties;
    /**
     * Not final: it stays null until onSessionCreated succeeds, and the media runnables read it
     * only when they run.
     */
    private       MediaEvents         mediaEvents;

    public OmidVideoTracker(VastAd videoAd)
    {
        super( videoAd );
        vastAd = videoAd;

        // A skip offset of -1 marks a non-skippable ad. Any other value, for example 5, yields
        // skippable properties with a 5 second offset. Both variants set autoplay to true and the
        // position to standalone.
        final float skipOffsetSeconds = vastAd.getSkipOffset();
        vastProperties = videoAd.getSkipOffset() == -1
                ? VastProperties.createVastPropertiesForNonSkippableMedia( true, Position.STANDALONE )
                : VastProperties.createVastPropertiesForSkippableMedia( skipOffsetSeconds, true, Position.STANDALONE );
    }

    @Override
    protected AdSessionConfiguration createSessionConfiguration()
    {
        AdSessionConfiguration configuration = null;

        try
        {
            // Sets a video creative, with the impression counted at begin-to-render and native
            // owners for both impressions and media events. Verification scripts are not isolated.
            // If the library throws, the error is logged and null is returned.
            configuration = AdSessionConfiguration.createAdSessionConfiguration( CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false );
        }
        catch ( Throwable e )
        {
            if ( Logger.isEnabled() ) { logger.error( tag, NPStringFog.decode( "" ), e ); }
        }

        return configuration;
    }

    @Override
    protected AdSessionContext createSessionContext(final WebView webView)
    {
        // Precondition: the ad must have a container, because its verifications are read on the
        // next line.
        assert vastAd.getContainer() != null;

        List<VerificationScriptResource> resources = new ArrayList<>();
        // Each verification either contributes script resources and moves on via continue, or
        // falls through to fire its own error trackers with the chosen code. A verification with
        // no resources at all is skipped without firing anything.
        for ( final VastVerification verification : vastAd.getContainer().getVerifications() )
        {
            final List<VastKeyValue> vendorKeys = verification.getResources();
            final Set<VastTrackingEvent> errorTrackingEvents;
            final ErrorCode errorCode;

            if ( !vendorKeys.isEmpty() )
            {
                final List<VastKeyValue> jsResource = new ArrayList<>();

                // Keeps only resources whose key matches the expected type, ignoring case; all
                // other resources are dropped.
                for ( final VastKeyValue key : vendorKeys )
                {
                    final String type = key.getKey();

                    if ( NPStringFog.decode( "" ).equalsIgnoreCase( type ) )
                    {
                        jsResource.add( key );
                    }
                }

                if ( !jsResource.isEmpty() )
                {
                    final List<URL> vendorUrls = new ArrayList<>();
                    for ( final VastKeyValue js : jsResource )
                    {
                        // A malformed URL value is logged and skipped, so one bad entry does not
                        // drop the others from the same verification.
                        try
                        {
                            final URL jsUrl = new URL( js.getValue() );
                            vendorUrls.add( jsUrl );
                        }
                        catch ( Throwable th )
                        {
                            if ( Logger.isEnabled() ) { logger.error( tag, NPStringFog.decode( "" ), th ); }
                        }
                    }

                    if ( !vendorUrls.isEmpty() )
                    {
                        final String parameters = verification.getParameters();
                        final String vendor = verification.getVendor();
                        // Passes when parameters are absent or a vendor is present. Example: no
                        // parameters and no vendor pass, and each URL becomes a parameterless
                        // resource. Parameters plus a vendor pass, and each URL is created with
                        // both. Parameters without a vendor fail, and the rejected error is fired.
                        if ( !StringUtils.isValidString( parameters ) || StringUtils.isValidString( vendor ) )
                        {
                            for ( final URL url : vendorUrls )
                            {
                                final VerificationScriptResource resource = StringUtils.isValidString( parameters )
                                        ? VerificationScriptResource.createVerificationScriptResourceWithParameters( vendor, url, parameters )
                                        : VerificationScriptResource.createVerificationScriptResourceWithoutParameters( url );

                                resources.add( resource );
                            }

                            // Skips the error trackers below, because this verification was
                            // accepted.
                            continue;
                        }
                    }

                    // Reached when none of the URLs parsed or when the parameter and vendor check
                    // failed.
                    errorTrackingEvents = verification.getTrackingEvents();
                    errorCode = ErrorCode.VERIFICATION_RESOURCE_REJECTED;
                }
                else
                {
                    // None of the verification's resources had the expected type.
                    errorTrackingEvents = verification.getTrackingEvents();
                    errorCode = ErrorCode.VERIFICATION_RESOURCE_UNSUPPORTED;
                }
            }
            else
            {
                continue; // nothing to verify
            }

            //
            // We weren't able to configure verification JC properly. Fire error trackers.
            //

            VastUtils.fireErrorTrackers( errorTrackingEvents, errorCode, sdk );
        }

        // Without the Open Measurement script, no context is built: a warning is logged and null
        // is returned. Error trackers for rejected verifications have already fired above either
        // way.
        final String omidJS = sdk.getOmidManager().getScriptContent();

        AdSessionContext context = null;

        if ( !TextUtils.isEmpty( omidJS ) )
        {
            try
            {
                final Partner partner = sdk.getOmidManager().createPartner();
                // Passes the collected resources, which may be empty, together with the ad's
                // content URL and custom reference data. Any throw is logged and leaves the
                // context null.
                context = AdSessionContext.createNativeAdSessionContext( partner, omidJS, resources, vastAd.getOpenMeasurementContentUrl(), vastAd.getOpenMeasurementCustomReferenceData() );
            }
            catch ( Throwable e )
            {
                if ( Logger.isEnabled() ) { logger.error( tag, NPStringFog.decode( "" ), e ); }
            }
        }
        else
        {
            if ( Logger.isEnabled() ) { logger.warning( tag, NPStringFog.decode( "" ) ); }
        }

        return context;
    }

    /**
     * Tracks the start of the video along with its duration and volume.
     */
    public void trackVideoStart(final float duration, final boolean isMuted)
    {
        // compareAndSet lets only the first call through, even when threads race; every later call
        // is ignored.
        if ( started.compareAndSet( false, true ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // Volume is reported as 0 when muted and 1 otherwise, with no levels in
                    // between.
                    mediaEvents.start( duration, isMuted ? 0 : 1 );
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    @Override
    protected void onSessionCreated(AdSession adSession)
    {
        try
        {
            // A failure here is logged and leaves mediaEvents unset.
            mediaEvents = MediaEvents.createMediaEvents( adSession );
        }
        catch ( Throwable e )
        {
            if ( Logger.isEnabled() ) { logger.error( tag, NPStringFog.decode( "" ), e ); }
        }
    }

    /**
     * Call this when the media volume has been changed.
     */
    public void trackVolumeChange(final boolean isMuted)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Uses the same 0 or 1 mapping as start. There is no guard flag, so every call is
                // forwarded.
                mediaEvents.volumeChange( isMuted ? 0 : 1 );
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Use to signal the end of the ad load phase for a video ad.
     */
    @Override
    public void signalLoaded()
    {
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Goes through adEvents rather than mediaEvents, passing the skip properties built
                // in the constructor.
                adEvents.loaded( vastProperties );
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Tracks the first quartile event.
     */
    public void trackFirstQuartile()
    {
        // The quartile guards are independent of each other: none checks whether start or an
        // earlier quartile was reported first.
        if ( firstQuartileReached.compareAndSet( false, true ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.firstQuartile();
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    /**
     * Tracks the midpoint event.
     */
    public void trackMidpoint()
    {
        if ( midpointReached.compareAndSet( false, true ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.midpoint();
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    /**
     * Tracks the third quartile event.
     */
    public void trackThirdQuartile()
    {
        if ( thirdQuartileReached.compareAndSet( false, true ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.thirdQuartile();
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    /**
     * Tracks the complete event.
     */
    public void trackComplete()
    {
        // Complete, pause, resume, skip and click have no guard, so each call is forwarded even
        // when it repeats.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.complete();
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Tracks when a video pauses.
     */
    public void trackPause()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.pause();
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Tracks when a video resumes.
     */
    public void trackResume()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.resume();
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Tracks when a video buffering starts.
     */
    public void trackBufferStart()
    {
        // Acts only when not already buffering.
        if ( buffering.compareAndSet( false, true ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferStart();
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    /**
     * Tracks when a video buffering finishes.
     */
    public void trackBufferFinish()
    {
        // Acts only after an accepted buffer start; a finish with no start is dropped. Example:
        // start, start, finish, finish forwards exactly one start and one finish.
        if ( buffering.compareAndSet( true, false ) )
        {
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferFinish();
                }
            };

            runIfSessionActive( NPStringFog.decode( "" ), runnable );
        }
    }

    /**
     * Tracks when a video is skipped.
     */
    public void trackSkipped()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.skipped();
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }

    /**
     * Tracks when a video is clicked.
     */
    public void trackClick()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // A click is reported as a user interaction of type CLICK.
                mediaEvents.adUserInteraction( InteractionType.CLICK );
            }
        };

        runIfSessionActive( NPStringFog.decode( "" ), runnable );
    }
}
