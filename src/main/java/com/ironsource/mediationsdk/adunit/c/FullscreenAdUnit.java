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

    private void a(IronSourceError ironSourceError, String auctionContent) {
        q.d_3.a(f(), ironSourceError.getErrorCode(), ironSourceError.getErrorMessage(), auctionContent);
        o_2.b();

        r.a(ironSourceError, a.a(a.b));

        if (m.h.b()) {
            a(false, false);
        }
    }


    // Smash event reporting functions

    @Override
    public final void onShowSuccess(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m()));

        // only the interstitial listener is notified here
        AdInfo adInfo = a.a(smash.o());
        if (r.a == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdShowSucceeded(adInfo);
        } else if (r.a != IronSource.AD_UNIT.REWARDED_VIDEO) {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + r.a);
        }
    }

    @Override
    public final void onShowFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        if (m.a()) {
            com.ironsource.mediationsdk.server.AuctionResponseItem auction = b_3.get(smash.k());
            if (auction != null) {
                a.a(a.b, auction.getImpressionData(this.f()));
            }
        }

        IronLog.INTERNAL.verbose(a(smash.m() + NPStringFog.decode("") + error));

        c_3.put(smash.k(), AuctionHelper.InstanceResult.d);

        a(AdUnit.State.b);

        a(error, NPStringFog.decode(""));
    }

    @Override
    public final void onOpened(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m()));

        a.a(smash);

        l.a(smash);

        if (l.b(smash)) {
            IronLog.INTERNAL.verbose(a(smash.k() + NPStringFog.decode("")));
            smash.g();
            IronSourceUtils.sendAutomationLog(smash.k() + NPStringFog.decode(""));
        }

        CappingManager.countShow(ContextProvider.getInstance().getApplicationContext(),
                this.f(), m.a);

        if (CappingManager.isCapped(ContextProvider.getInstance().getApplicationContext(),
                this.f(), m.a)) {
            IronLog.INTERNAL.verbose(a(NPStringFog.decode("") + this.f() + NPStringFog.decode("")));
            q.d_3.h(this.f());
        }

        SessionDepthManager.getInstance().increaseSessionDepth(m.a);

        if (m.a()) {
            com.ironsource.mediationsdk.server.AuctionResponseItem auction = b_3.get(smash.k());
            if (auction != null) {
                a.a(a.b, auction.getImpressionData(this.f()));
                com.ironsource.mediationsdk.ImpressionDataNotifier.notifyImpression(auction, smash.l(), i, this.f());
                c_3.put(smash.k(), AuctionHelper.InstanceResult.e);
                a(auction, this.f());
            } else {
                String auctionOrigin = smash.k();
                String errorMessage = NPStringFog.decode("") + auctionOrigin;
                IronLog.INTERNAL.verbose(a(errorMessage));
                q.e.a(1011, errorMessage, auctionOrigin);
            }
        }

        // notify the listener of the ad unit type
        AdInfo adInfo = a.a(smash.o());
        if (r.a == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdOpened(adInfo);
        } else if (r.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdOpened(adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + r.a);
        }

        if (m.h.b()) {
            a(false, false);
        }

        if (o_2.a.a == com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.d) {
            o_2.a(o_2.a.b);
        }
    }

    @Override
    public final void onClosed(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m()));

        if (n == State.f) {
            a(State.b);
        }

        if (o_2.a.a == com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.c) {
            o_2.a(o_2.a.b);
        }

        // notify the listener of the ad unit type
        AdInfo adInfo = a.a(smash.o());
        if (r.a == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdClosed(adInfo);
        } else if (r.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdClosed(adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + r.a);
        }
    }

    @Override
    public final void onVideoStarted(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m()));

        if (r.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdStarted();
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + r.a);
        }
    }

    @Override
    public final void onVideoEnded(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m()));

        if (r.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdEnded();
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + r.a);
        }
    }

    // Multi Smash functions
    @Override
    public final boolean isAdReady() {
        if (a()) {
            if (k_3 &&
                    !com.ironsource.network.NetworkInfo.isOnline(
                            ContextProvider.getInstance().getApplicationContext())) {
                return false;
            }

            for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : a.a()) {
                if (smash.a()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final String getReadyInstances() {
        StringBuilder instances = new StringBuilder();
        if (n == State.e) {
            for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : a.a()) {
                if (smash.e()) {
                    instances.append(smash.k() + NPStringFog.decode(""));
                }
            }
        }
        return instances.toString();
    }

    public final void a(Placement placement) {
        IronLog.INTERNAL.verbose(a(NPStringFog.decode("") + this.n));

        IronSourceError showError;
        com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smashToShow = null;

        synchronized (this.t) {
            this.j_3 = placement;

            q.d_3.a(f());

            if (n == State.f) {
                // Smash is already showing
                int errorCode = 510;
                if (m.a == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1036;
                } else if (m.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1022;
                } else {
                    IronLog.INTERNAL.warning(NPStringFog.decode("") + m.a);
                }
                showError = new IronSourceError(errorCode, NPStringFog.decode(""));
            } else if (n != State.e) {
                // Wrong state
                showError = new IronSourceError(509, NPStringFog.decode(""));
            } else if (placement == null) {
                // Placement can't be null
                int errorCode = 510;
                if (m.a == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1020;
                } else if (m.a == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1021;
                } else {
                    IronLog.INTERNAL.warning(NPStringFog.decode("") + m.a);
                }
                showError = new IronSourceError(errorCode, NPStringFog.decode(""));
            } else if (CappingManager.isCapped(ContextProvider.getInstance().getApplicationContext(), placement.getPlacementName(), m.a)) {
                showError = new IronSourceError(524, NPStringFog.decode("") + placement.getPlacementName() + NPStringFog.decode(""));
            } else {
                showError = null;
            }

            String auctionContent = NPStringFog.decode("");

            if (showError == null) {
                StringBuffer errorBuffer = new StringBuffer();

                // Find an available smash
                for (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash smash : a.a()) {
                    if (smash.a()) {
                        smashToShow = smash;
                        a(State.f);
                        smash.a(true);
                        break;
                    } else {
                        if (smash.h() != null) {
                            errorBuffer.append(smash.k() + NPStringFog.decode("") + smash.h() + NPStringFog.decode(""));
                        }
                        smash.a(false);
                    }
                    IronLog.INTERNAL.verbose(a(smash.m() + NPStringFog.decode("")));
                }

                // No ads to show
                if (smashToShow == null) {
                    showError = ErrorBuilder.buildNoAdsToShowError(m.a.toString());
                    auctionContent = errorBuffer.toString();
                }
            } else {
                // log the error
                IronLog.API.error(a(showError.getErrorMessage()));
            }

            if (showError != null) {
                a(showError, auctionContent);
            }
        }

        if (smashToShow != null) {
            Placement placementToShow = j_3;

            if (m.h.b()) {
                p.a();
            }

            smashToShow.a(placementToShow);
        }
    }
}
