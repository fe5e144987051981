/*
 * Drives showing of full-screen ads for the interstitial and rewarded video units. showAd picks
 * the first ready instance from the current waterfall under the shared lock, and that instance
 * then reports back through the SmashShowListener callbacks here. Those callbacks update state
 * inherited from AdUnit (the state, waterfall, auction items, instance results and capping
 * counters) and arm the reload timer according to its mode. They then forward each event to the
 * app's interstitial or rewarded video listener, chosen by the router's ad unit type. An opened
 * show removes its instance from the waterfall, so a second show needs another ready instance or a
 * new load.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.InterstitialListenerWrapper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.RewardedVideoListenerWrapper;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.AuctionHelper;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.utils.CappingManager;
import com.ironsource.mediationsdk.utils.SessionDepthManager;

import java.util.Set;

import obfuse.NPStringFog;

/**
 * This class adds ad interaction handling to the ad unit.
 * In accordance to this it restricts the supplied adapters to be of
 * type BaseAdInteractionAdapter.
 * This is an abstract class which adds base functionality to the interstitial
 * and rewarded video ad units.
 */
public abstract class FullscreenAdUnit<Smash extends com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?>, Adapter extends BaseAdInteractionAdapter<?, ? extends AdapterAdInteractionListener>>
        extends AdUnit<Smash, Adapter> implements com.ironsource.mediationsdk.adunit.c.a.SmashShowListener {

    public FullscreenAdUnit(com.ironsource.mediationsdk.adunit.c.AdUnitSettings config, Set<ImpressionDataListener> impressionDataListeners, IronSourceSegment segment) {
        super(config, impressionDataListeners, segment);
    }

    /**
     * Common failure path for showAd and onShowFailed. It reports the failed show with the error
     * and the given auction content, and asks the reload timer for an immediate load. It then
     * hands the app the AdInfo of the current auction and, only when the unit loads by itself,
     * reports that no ad is available.
     */
    private void showFailed(IronSourceError ironSourceError, String auctionContent) {
        adUnitEvents.show.failed(getPlacementName(), ironSourceError.getErrorCode(), ironSourceError.getErrorMessage(), auctionContent);
        reloadTimer.scheduleNow();

        listenerRouter.onAdShowFailed(ironSourceError, currentWaterfall.getAdInfo(currentWaterfall.currentAuctionId));

        if (settings.reloadSettings.isAutoLoad()) {
            notifyAvailability(false, false);
        }
    }


    // Smash event reporting functions

    @Override
    public final void onShowSuccess(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));

        // only the interstitial listener is notified here
        AdInfo adInfo = currentWaterfall.getAdInfo(smash.getAuctionId());
        // Rewarded video gets no show-success callback at all; any other ad unit type only logs a
        // warning.
        if (listenerRouter.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdShowSucceeded(adInfo);
        } else if (listenerRouter.adUnit != IronSource.AD_UNIT.REWARDED_VIDEO) {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }
    }

    @Override
    public final void onShowFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        // Under an auction, the failed instance's impression data is stored for the current
        // auction first, so the AdInfo built in showFailed carries it.
        if (settings.isAuction()) {
            com.ironsource.mediationsdk.server.AuctionResponseItem auction = auctionItems.get(smash.getInstanceName());
            if (auction != null) {
                currentWaterfall.putImpressionData(currentWaterfall.currentAuctionId, auction.getImpressionData(this.getPlacementName()));
            }
        }

        IronLog.INTERNAL.verbose(formatLog(smash.describe() + NPStringFog.decode("") + error));

        instanceResults.put(smash.getInstanceName(), AuctionHelper.InstanceResult.d);

        // Leaves State.f, which showAd treats as a show in progress; staying in it would make
        // every later show fail with 1036 or 1022.
        setState(AdUnit.State.b);

        // Passes a fixed content string rather than the collected not-ready reasons that showAd's
        // no-ad path passes.
        showFailed(error, NPStringFog.decode(""));
    }

    @Override
    public final void onOpened(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));

        // Removing the opened instance first keeps isAdReady and showAd from offering it again.
        currentWaterfall.remove(smash);

        // The show is counted before the cap is checked. With a per-session cap of 2, the first
        // open leaves the count at 1. The second open reaches 2, so isCapped is true and the
        // instance is capped for the session.
        sessionCapping.countShow(smash);

        if (sessionCapping.isCapped(smash)) {
            IronLog.INTERNAL.verbose(formatLog(smash.getInstanceName() + NPStringFog.decode("")));
            smash.capForSession();
            IronSourceUtils.sendAutomationLog(smash.getInstanceName() + NPStringFog.decode(""));
        }

        // Placement capping is counted apart from instance capping, keyed by placement name and ad
        // unit type; once a placement is capped, showAd rejects it with error 524.
        CappingManager.countShow(ContextProvider.getInstance().getApplicationContext(),
                this.getPlacementName(), settings.adUnit);

        if (CappingManager.isCapped(ContextProvider.getInstance().getApplicationContext(),
                this.getPlacementName(), settings.adUnit)) {
            IronLog.INTERNAL.verbose(formatLog(NPStringFog.decode("") + this.getPlacementName() + NPStringFog.decode("")));
            adUnitEvents.show.placementCapped(this.getPlacementName());
        }

        SessionDepthManager.getInstance().increaseSessionDepth(settings.adUnit);

        // Under an auction, the opened instance's auction item supplies impression data. That data
        // is stored for the current auction, sent to the impression listeners, marked as
        // InstanceResult.e and reported. An instance with no auction item is only logged and
        // reported with code 1011.
        if (settings.isAuction()) {
            com.ironsource.mediationsdk.server.AuctionResponseItem auction = auctionItems.get(smash.getInstanceName());
            if (auction != null) {
                currentWaterfall.putImpressionData(currentWaterfall.currentAuctionId, auction.getImpressionData(this.getPlacementName()));
                com.ironsource.mediationsdk.ImpressionDataNotifier.notifyImpression(auction, smash.getProviderName(), impressionListeners, this.getPlacementName());
                instanceResults.put(smash.getInstanceName(), AuctionHelper.InstanceResult.e);
                reportImpression(auction, this.getPlacementName());
            } else {
                String auctionOrigin = smash.getInstanceName();
                String errorMessage = NPStringFog.decode("") + auctionOrigin;
                IronLog.INTERNAL.verbose(formatLog(errorMessage));
                adUnitEvents.troubleshoot.report(1011, errorMessage, auctionOrigin);
            }
        }

        // notify the listener of the ad unit type
        AdInfo adInfo = currentWaterfall.getAdInfo(smash.getAuctionId());
        if (listenerRouter.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdOpened(adInfo);
        } else if (listenerRouter.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdOpened(adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }

        // An auto-loading unit reports availability as false on every open, whatever other
        // instances are still in the waterfall.
        if (settings.reloadSettings.isAutoLoad()) {
            notifyAvailability(false, false);
        }

        // Mode.d starts the reload countdown at the open, so the interval counts from the open
        // rather than from the close.
        if (reloadTimer.settings.mode == com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.d) {
            reloadTimer.schedule(reloadTimer.settings.reloadIntervalMillis);
        }
    }

    @Override
    public final void onClosed(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));

        // Only a showing state is reset; a close arriving in any other state leaves the state
        // untouched.
        if (state == State.f) {
            setState(State.b);
        }

        // Mode.c arms the reload only now, counting the interval from the close; this runs before
        // the app's close callback.
        if (reloadTimer.settings.mode == com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.c) {
            reloadTimer.schedule(reloadTimer.settings.reloadIntervalMillis);
        }

        // notify the listener of the ad unit type
        AdInfo adInfo = currentWaterfall.getAdInfo(smash.getAuctionId());
        if (listenerRouter.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdClosed(adInfo);
        } else if (listenerRouter.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdClosed(adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }
    }

    @Override
    public final void onVideoStarted(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));

        // Video start and end are forwarded only for rewarded video; any other ad unit type just
        // logs a warning.
        if (listenerRouter.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdStarted();
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }
    }

    @Override
    public final void onVideoEnded(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));

        if (listenerRouter.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdEnded();
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }
    }

    // Multi Smash functions
    @Override
    public final boolean isAdReady() {
        // Three checks run in order. The unit must have loaded, the device must be online when the
        // settings require a network, and at least one waterfall instance must be ready to show.
        // An empty waterfall gives false.
        if (isLoaded()) {
            if (requiresNetwork &&
                    !com.ironsource.network.NetworkInfo.isOnline(
                            ContextProvider.getInstance().getApplicationContext())) {
                return false;
            }

            for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : currentWaterfall.getSmashes()) {
                if (smash.isReadyToShow()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final String getReadyInstances() {
        StringBuilder instances = new StringBuilder();
        // Names are listed only in State.e, the one state showAd accepts. The check uses isLoaded
        // rather than isReadyToShow, so an instance that is loaded but not ready to show still
        // appears.
        if (state == State.e) {
            for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : currentWaterfall.getSmashes()) {
                if (smash.isLoaded()) {
                    instances.append(smash.getInstanceName() + NPStringFog.decode(""));
                }
            }
        }
        return instances.toString();
    }

    public final void showAd(Placement placement) {
        IronLog.INTERNAL.verbose(formatLog(NPStringFog.decode("") + this.state));

        IronSourceError showError;
        com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smashToShow = null;

        // Every step that reads or changes the state and picks the instance runs under the lock,
        // so two concurrent shows cannot both pick an instance; the adapter's own show runs after
        // the lock is released.
        synchronized (this.lock) {
            this.showPlacement = placement;

            adUnitEvents.show.started(getPlacementName());

            // Checks run in a fixed order and the first match wins. First, a show already in
            // progress (1036 interstitial, 1022 rewarded video, else 510). Then any state but
            // State.e (509), a null placement (1020, 1021, else 510), and finally a placement
            // capped in the capping manager (524).
            if (state == State.f) {
                // Smash is already showing
                int errorCode = 510;
                if (settings.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1036;
                } else if (settings.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1022;
                } else {
                    IronLog.INTERNAL.warning(NPStringFog.decode("") + settings.adUnit);
                }
                showError = new IronSourceError(errorCode, NPStringFog.decode(""));
            } else if (state != State.e) {
                // Wrong state
                showError = new IronSourceError(509, NPStringFog.decode(""));
            } else if (placement == null) {
                // Placement can't be null
                int errorCode = 510;
                if (settings.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1020;
                } else if (settings.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1021;
                } else {
                    IronLog.INTERNAL.warning(NPStringFog.decode("") + settings.adUnit);
                }
                showError = new IronSourceError(errorCode, NPStringFog.decode(""));
            } else if (CappingManager.isCapped(ContextProvider.getInstance().getApplicationContext(), placement.getPlacementName(), settings.adUnit)) {
                showError = new IronSourceError(524, NPStringFog.decode("") + placement.getPlacementName() + NPStringFog.decode(""));
            } else {
                showError = null;
            }

            String auctionContent = NPStringFog.decode("");

            if (showError == null) {
                StringBuffer errorBuffer = new StringBuffer();

                // Find an available smash
                for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : currentWaterfall.getSmashes()) {
                    if (smash.isReadyToShow()) {
                        smashToShow = smash;
                        setState(State.f);
                        smash.markShowing(true);
                        break;
                    } else {
                        if (smash.getNotReadyReason() != null) {
                            errorBuffer.append(smash.getInstanceName() + NPStringFog.decode("") + smash.getNotReadyReason() + NPStringFog.decode(""));
                        }
                        smash.markShowing(false);
                    }
                    IronLog.INTERNAL.verbose(formatLog(smash.describe() + NPStringFog.decode("")));
                }

                // No ads to show
                if (smashToShow == null) {
                    showError = ErrorBuilder.buildNoAdsToShowError(settings.adUnit.toString());
                    auctionContent = errorBuffer.toString();
                }
            } else {
                // log the error
                IronLog.API.error(formatLog(showError.getErrorMessage()));
            }

            if (showError != null) {
                // showFailed runs while the lock is still held.
                showFailed(showError, auctionContent);
            }
        }

        // smashToShow is set only when no error was raised, so each call does exactly one of
        // showFailed and the adapter show.
        if (smashToShow != null) {
            Placement placementToShow = showPlacement;

            if (settings.reloadSettings.isAutoLoad()) {
                // With auto-load, the load-while-showing timer is asked for its retry before the
                // ad starts.
                loadWhileShowingTimer.scheduleRetry();
            }

            // The placement is read back from showPlacement, which this call set under the lock.
            smashToShow.showAd(placementToShow);
        }
    }
}
