/*
 * Factory for the errors the app is told of.
 */
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Makes the errors that the app is told of. */
public final class ErrorBuilder {
    private ErrorBuilder() {
    }

    public static IronSourceError buildNoAdsToShowError(String adUnit) {
        // Always code 509; "Interstitial" gives "Interstitial: no ads to show".
        return new IronSourceError(509, adUnit + ": no ads to show");
    }
}
