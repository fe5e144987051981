// Stand-in for the third-party mediation network adapters (each ad network's SDK with its
// adapter), which are not part of this code: one plain adapter that loads no real ad. A load
// fails unless a test's own call answerLoaded(true) says it loads; a show of a loaded ad opens and
// shows at once and, for a rewarded ad, starts the video. Closing, the video's end and the reward
// come from the user, so the test calls them on the listener.
package com.ironsource.adapters.standin;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

public final class StandInAdapter extends BaseAdInteractionAdapter<Object, AdapterAdInteractionListener> {
    public static final int NO_FILL = 606;
    public static final int NOT_LOADED = 1022;

    private static volatile boolean answersLoaded;
    private boolean loaded;

    public static void answerLoaded(boolean loads) {
        answersLoaded = loads;
    }

    @Override
    public void loadAd(String serverData, Context context, AdapterAdInteractionListener listener) {
        loaded = answersLoaded;
        if (loaded) {
            listener.onAdLoadSuccess();
        } else {
            listener.onAdLoadFailed(NO_FILL, "the stand-in network has no ad");
        }
    }

    @Override
    public void showAd(String serverData, AdapterAdInteractionListener listener) {
        if (!loaded) {
            listener.onAdShowFailed(NOT_LOADED, "the stand-in network loaded no ad");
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
