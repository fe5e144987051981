// Stand-in for a third-party mediation network adapter (the networks' SDKs and adapters are not part
// of this build): it loads no real ad. Every load fails with no fill, unless a test's own call
// (setAnswerLoaded) makes it answer loaded.
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class StandInMediationAdapter {
    /** Told how a load went. */
    public interface LoadListener {
        void onAdLoaded(MaxNativeAd nativeAd);

        void onAdLoadFailed(int code, String message);
    }

    private static volatile boolean answerLoaded;

    public static void setAnswerLoaded(boolean loaded) {
        answerLoaded = loaded;
    }

    public String getAdapterVersion() {
        return "0";
    }

    public void loadAd(Bundle parameters, Activity activity, LoadListener listener) {
        if (answerLoaded) {
            listener.onAdLoaded(null);
        } else {
            listener.onAdLoadFailed(204, "No fill");
        }
    }
}
