// Stand-in for a third-party mediation network adapter (the networks' SDKs and adapters are not part
// of this build): it loads no real ad. Every load fails with no fill, unless a test's own call
// (setAnswerLoaded) makes it answer loaded. The ironsource ad units use it as their network adapter
// too: a show of a loaded ad opens and shows at once and, for a rewarded ad, starts the video; the
// close, the video's end and the reward come from the user, so a test calls them on the listener.
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

public class StandInMediationAdapter extends BaseAdInteractionAdapter<Object, AdapterAdInteractionListener> {
    /** Told how a load went. */
    public interface LoadListener {
        void onAdLoaded(MaxNativeAd nativeAd);

        void onAdLoadFailed(int code, String message);
    }

    private static volatile boolean answerLoaded;

    public static void setAnswerLoaded(boolean loaded) {
        answerLoaded = loaded;
    }

    /**
     * A fixed version string, where a real network adapter reports its own.
     */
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

    // ---- the ironsource ad units' adapter ----
    private boolean loaded;

    @Override
    public void loadAd(String serverData, android.content.Context context, AdapterAdInteractionListener listener) {
        loaded = answerLoaded;
        if (loaded) {
            listener.onAdLoadSuccess();
        } else {
            listener.onAdLoadFailed(204, "No fill");
        }
    }

    @Override
    public void showAd(String serverData, AdapterAdInteractionListener listener) {
        if (!loaded) {
            listener.onAdShowFailed(204, "No ad loaded");
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdShowSuccess();
        if (listener instanceof AdapterAdRewardListener) {
            ((AdapterAdRewardListener) listener).onAdStarted();
        }
    }
}
