/*
 * Presents an HTML fullscreen ad that has no video player. onAttachView lays out the ad view and
 * skip button and renders the ad. For incentivized ads it also starts a reward countdown, whose
 * end sets rewardCountdownFinished. isReadyToShow reads that flag, and releaseResources turns the
 * countdown's progress into the percent reported at close. dismiss reports before cancelling the
 * timer, because cancelling nulls rewardTimer and the percent needs it.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.e.RunnableTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

public class HtmlAdPresenter extends com.applovin.impl.adview.activity.ads.AbstractAdActivity {
    private final com.applovin.impl.adview.activity.a.HtmlAdLayout layout = new com.applovin.impl.adview.activity.a.HtmlAdLayout(ad, activity, sdk);
    /**
     * Length of the reward countdown in ms. It is 0 when the ad is not incentivized or has no
     * length.
     */
    private long rewardCountdownMillis;
    /**
     * Set by the countdown's runnable and read by isReadyToShow, through an atomic flag.
     */
    private AtomicBoolean rewardCountdownFinished = new AtomicBoolean();
    /**
     * Non-null only when a countdown of positive length was started. releaseResources relies on
     * that, so its division never uses a zero length.
     */
    private com.applovin.impl.sdk.utils.Countdown rewardTimer;

    public HtmlAdPresenter(com.applovin.impl.sdk.ad.AdData data, Activity activity, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(data, activity, sdk, clickListener, displayListener, appLovinAdVideoPlaybackListener);
    }

    @Override
    public void a() {
    }

    // Countdown length: a percentage of the ad's duration, falling back to ad.getCloseDelay() when no duration is set
    private long calculateRewardCountdownMillis() {
        if (ad instanceof com.applovin.impl.sdk.ad.HtmlAdData) {
            // Example: a 30 s duration and a reward percent of 80 give 30,000 * 0.8 = 24,000 ms. A
            // duration that is 0, negative or NaN fails the > 0 test, and the close delay is used
            // instead. Non-HTML ads get 0, so no countdown starts.
            float videoDurationSec = ((com.applovin.impl.sdk.ad.HtmlAdData) ad).getVideoDuration();
            if (!(videoDurationSec > 0)) {
                videoDurationSec = ad.getCloseDelay();
            }
            long videoDurationMillis = Utils.secondsToMillisLong(videoDurationSec);
            return (long) (videoDurationMillis * (ad.getRewardPercent() / 100d));
        }
        return 0;
    }

    @Override
    public void onAttachView(ViewGroup viewGroup) {
        layout.layoutAdViews(skipButton, adView, viewGroup);
        checkCachedResources(false);
        adView.renderAd(ad);

        long hintDelay = ad.getAttachMessageDelayMs();
        // Shows a message after the ad's attach delay in ms.
        showMessageDelayed(NPStringFog.decode(""), hintDelay);

        if (isIncentivized()) {
            rewardCountdownMillis = calculateRewardCountdownMillis();

            // Only a positive length starts a timer.
            if (rewardCountdownMillis > 0) {
                if (Logger.isEnabled()) {
                    String message = NPStringFog.decode("") + rewardCountdownMillis + NPStringFog.decode("");
                    logger.debug(NPStringFog.decode(""), message);
                }

                rewardTimer = com.applovin.impl.sdk.utils.Countdown.start(rewardCountdownMillis, sdk, new Runnable() {
                    public void run() {
                        if (Logger.isEnabled())
                            logger.debug(NPStringFog.decode(""), "");

                        rewardCountdownFinished.set(true);
                    }
                });
            }
        }

        if (skipButton != null) {
            // A non-negative close delay shows the skip button after that delay and resets
            // videoStartTimeMs at that moment. A negative delay shows it at once.
            if (ad.getCloseDelay() >= 0) {
                bringViewToFrontAfterDelay(skipButton, ad.getCloseDelay(), new Runnable() {
                    public void run() {
                        videoStartTimeMs = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        scheduleAdDisplayedPost();

        // Registration with the ad's session tracker is queued on the task manager rather than run
        // inline. The skip button is passed as a close-ad friendly obstruction, so the measurement
        // library does not count it as covering the ad.
        sdk.getTaskManager().execute(new RunnableTask(sdk, new Runnable() {
            @Override
            public void run() {
                if (skipButton != null) {
                    ad.getAdSessionTracker().registerAdView(adView, Collections.singletonList(new com.applovin.impl.sdk.a.ObstructionInfo(skipButton, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode(""))));
                } else {
                    ad.getAdSessionTracker().registerAdView(adView);
                }
            }
        }), TaskManager.QueueType.a, TimeUnit.SECONDS.toMillis(1));

        boolean videoMuted = Utils.isVideoMutedInitially(sdk);
        super.onAdShown(videoMuted);
    }

    @Override
    public void onShow() {
        onAttachView(null);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void dismiss() {
        // Release comes first: it reads rewardTimer for the percent, and the lines below null it.
        releaseResources();

        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }

        super.dismiss();
    }

    @Override
    protected void releaseResources() {
        // Read once, so the percent choice and the reported flag agree.
        final boolean isReadyToShow = isReadyToShow();

        // Share of the countdown that has elapsed, capped at 100
        int percentViewed = 100;
        if (isIncentivized()) {
            if (!isReadyToShow && rewardTimer != null)
                percentViewed = (int) Math.min(100d, (((double) rewardCountdownMillis - rewardTimer.getMillisLeft()) / rewardCountdownMillis) * 100d);

            if (Logger.isEnabled()) {
                String message = NPStringFog.decode("") + percentViewed + NPStringFog.decode("");
                logger.debug(NPStringFog.decode(""), message);
            }
        }

        // There is no video, so the completion flag is false, and the readiness read above is
        // passed as the second flag.
        super.trackAdClosed(percentViewed, false, isReadyToShow, -2L);
    }

    @Override
    protected boolean isReadyToShow() {
        // Non-incentivized ads are ready at once; incentivized ones only after their countdown has
        // run out.
        return !isIncentivized() || rewardCountdownFinished.get();
    }

    @Override
    public void b() {
    }

    @Override
    protected boolean isVideoPlaying() {
        return false;
    }

    @Override
    public void onProgressUpdate(long position) {
    }

    @Override
    protected void scheduleAdDisplayedPost() {
        long delayMillis = 0;
        // Runs only when a fixed delay or ae() is set, and the fixed delay wins.
        if (ad.getReportDelayMs() >= 0 || ad.ae() >= 0) {
            if (ad.getReportDelayMs() >= 0) {
                delayMillis = ad.getReportDelayMs();
            } else {
                // Without reportDelayIncludesCloseDelay(), delayMillis stays 0, so the countdown
                // starts at 0. With it, the base is the duration in whole seconds, else a positive
                // close delay. Example: 15.9 s truncates to 15 s = 15,000 ms, and an ae() of 40
                // gives 6,000 ms.
                if (ad.reportDelayIncludesCloseDelay()) {
                    int videoDurationSecs = (int) ((com.applovin.impl.sdk.ad.HtmlAdData) ad).getVideoDuration();
                    if (videoDurationSecs > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(videoDurationSecs);
                    } else {
                        int skipOffsetSecs = (int) ad.getCloseDelay();
                        if (skipOffsetSecs > 0) {
                            delayMillis += TimeUnit.SECONDS.toMillis(skipOffsetSecs);
                        }
                    }
                }

                delayMillis = (long) (delayMillis * (ad.ae() / 100d));
            }

            startCountdown(delayMillis);
        }
    }
}
