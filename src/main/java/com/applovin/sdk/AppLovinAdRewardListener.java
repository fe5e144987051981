/*
 * Reports the outcome of reward validation: verified, over quota or rejected, each with its
 * response map, or a failed request with an error code.
 */
package com.applovin.sdk;

import java.util.Map;

/** Told the outcome of an ad's reward validation. */
public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
