/*
 * Picks the app listener wrapper by ad unit type and forwards load failures, show failures and
 * availability changes to it. Interstitial and rewarded events go to their singleton wrappers; any
 * other type is only logged as a warning with the type appended. Availability changes reach only
 * the rewarded wrapper; for interstitial they are logged, because AdUnit reports interstitial
 * readiness through onAdReady.
 */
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

    /**
     * Set by the constructor and compared by identity with the enum constants.
     */
    IronSource.AD_UNIT adUnit;

    public AdUnitListenerRouter(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    final void onAdLoadFailed(IronSourceError error) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdLoadFailed(error);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdLoadFailed(error);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + adUnit);
        }
    }

    final void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            InterstitialListenerWrapper.getInstance().onAdShowFailed(error, adInfo);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdShowFailed(error, adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + adUnit);
        }
    }

    final void onAdAvailabilityChanged(boolean isAvailable, AdInfo adInfo) {
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdAvailabilityChanged(isAvailable, adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + adUnit);
        }
    }

}
