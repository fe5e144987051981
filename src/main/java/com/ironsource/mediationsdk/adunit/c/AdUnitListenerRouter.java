package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.InterstitialListenerWrapper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.RewardedVideoListenerWrapper;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

import obfuse.NPStringFog;

/**
 * This class routes events from the ad unit to the listener of its ad unit type
 */
final class AdUnitListenerRouter {

    IronSource.AD_UNIT a;

    public AdUnitListenerRouter(IronSource.AD_UNIT adUnit) {
        this.a = adUnit;
    }

    final void a(IronSourceError error) {
        if (a == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdLoadFailed(error);
        } else if (a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdLoadFailed(error);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + a);
        }
    }

    final void a(IronSourceError error, AdInfo adInfo) {
        if (a == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdShowFailed(error, adInfo);
        } else if (a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdShowFailed(error, adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + a);
        }
    }

    final void a(boolean isAvailable, AdInfo adInfo) {
        if (a == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdAvailabilityChanged(isAvailable, adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + a);
        }
    }

}
