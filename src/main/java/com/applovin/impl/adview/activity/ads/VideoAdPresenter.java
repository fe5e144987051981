package com.applovin.impl.adview.activity.ads;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;

import com.applovin.impl.adview.ProgressTracker;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.a.ObstructionInfo;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.QuartileConstants;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastCreative;
import com.applovin.impl.vast.VastMediaFile;
import com.applovin.impl.vast.VastTrackingEvent;
import com.applovin.impl.vast.VastUtils;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

/** This is the class responsible for showing Video Ads and controlling all logic and events of Video Ads. */
public class VideoAdPresenter extends BaseVideoAdPresenter {

    private final VastAd videoAd;
    private final Set<VastTrackingEvent> pendingTrackings = new HashSet<>(); // pre-computed trackings awaiting firing

    public VideoAdPresenter(AdData adData, Activity activity, SdkContext sdk,
                            AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(adData, activity, sdk, clickListener, displayListener, videoPlaybackListener);

        videoAd = (VastAd) adData;

        // Pre-compute all trackings that need to be fired on playback progression.
        pendingTrackings.addAll(videoAd.getTrackingEvents(VastAd.TrackingPhase.VIDEO, QuartileConstants.quartileEvents));

        // Track impression
        trackPhase(VastAd.TrackingPhase.IMPRESSION);

        trackPhase(VastAd.TrackingPhase.VIDEO, NPStringFog.decode(""));

        videoAd.getTracker().signalImpression();
    }

    /**
     * Fires all remaining pending trackings once playback has started.
     */
    private void flushPendingTrackings() {
        if (isReadyToShow() && !pendingTrackings.isEmpty()) {
            if (Logger.isEnabled()) {
                logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + pendingTrackings.size() + NPStringFog.decode(""));
            }

            fireTrackings(pendingTrackings);
            pendingTrackings.clear();
        }
    }

    // region Trackings

    /**
     * Fire all trackings for given phase.
     * Always sends out an unspecified error code.
     *
     * @param phase        to fire events for.
     * @see VastAd.TrackingPhase
     */
    private void trackPhase(VastAd.TrackingPhase phase) {
        trackPhase(phase, ErrorCode.UNSPECIFIED);
    }

    /**
     * Fires all trackings for given phase with given error code.
     *
     * @param phase        to fire events for.
     * @param error        error code to pass along when firing each event.
     * @see VastAd.TrackingPhase
     */
    private void trackPhase(VastAd.TrackingPhase phase, ErrorCode error) {
        trackPhase(phase, NPStringFog.decode(""), error);
    }

    /**
     * Fire all trackings for given phase and value.
     * Always sends out an unspecified error code.
     *
     * @param phase        to fire events for.
     * @param progressAmt  value the events of the phase are selected by.
     * @see VastAd.TrackingPhase
     */
    private void trackPhase(VastAd.TrackingPhase phase, String progressAmt) {
        trackPhase(phase, progressAmt, ErrorCode.UNSPECIFIED);
    }

    /**
     * Fires all trackings for given phase, value and error code.
     *
     * @param phase        to fire events for.
     * @param progressAmt  value the events of the phase are selected by.
     * @param error        error code to pass along when firing each event.
     * @see VastAd.TrackingPhase
     */
    private void trackPhase(VastAd.TrackingPhase phase, String progressAmt, ErrorCode error) {
        fireTrackings(videoAd.getTrackingEvents(phase, progressAmt), error);
    }

    /**
     * Fire given trackings with unspecified error code.
     *
     * @param trackings to be fired.
     */
    private void fireTrackings(Set<VastTrackingEvent> trackings) {
        fireTrackings(trackings, ErrorCode.UNSPECIFIED);
    }

    /**
     * Fire all given trackings with error code.
     *
     * @param trackings to be fired.
     * @param error     code to pass along with each call.
     */
    private void fireTrackings(Set<VastTrackingEvent> trackings, ErrorCode error) {
        // Check whether we have events to begin with.
        if (trackings == null || trackings.isEmpty()) {
            return;
        }

        // Compute playback data to pass to each event
        final long playTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition());

        final VastMediaFile mediaFile = videoAd.getMediaFile();
        final Uri mediaFileUri = mediaFile != null ? mediaFile.getUri() : null;

        if (Logger.isEnabled()) {
            logger.info(NPStringFog.decode(""), NPStringFog.decode("") + trackings.size() + NPStringFog.decode("") + trackings);
        }
        VastUtils.fireTrackers(trackings, playTimeSeconds, mediaFileUri, error, sdk);
    }
    // endregion

    // region Playback Callbacks

    @Override
    protected Uri videoUri() {
        final VastMediaFile mediaFile = videoAd.getMediaFile();
        return mediaFile != null ? mediaFile.getUri() : null;
    }

    @Override
    public void onAdTapped(PointF location) {
        trackPhase(VastAd.TrackingPhase.CLICK);
        videoAd.getTracker().trackClick();

        super.onAdTapped(location);
    }

    @Override
    public void onAttachView(ViewGroup parentView) {
        super.onAttachView(parentView);

        // Poll playback every second to fire progress-based trackings and quartile events.
        progressTracker.schedule(NPStringFog.decode(""), TimeUnit.SECONDS.toMillis(1) /* 1 second poll */, new ProgressTracker.ProgressListener() {
            @Override
            public void onProgress() {
                final long playHeadMillis = videoView.getDuration() - videoView.getCurrentPosition();
                final long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(videoDurationMillis - playHeadMillis);
                final int percent = getPlaybackPercent();
                final Set<VastTrackingEvent> triggeredEvents = new HashSet<>();

                for (final VastTrackingEvent evt : new HashSet<>(pendingTrackings)) {
                    if (evt.isTriggered(elapsedSeconds, percent)) {
                        triggeredEvents.add(evt);
                        pendingTrackings.remove(evt);
                    }
                }

                fireTrackings(triggeredEvents);

                if (percent >= 25 && percent < 50) {
                    videoAd.getTracker().trackFirstQuartile();
                } else if (percent >= 50 && percent < 75) {
                    videoAd.getTracker().trackMidpoint();
                } else if (percent >= 75) {
                    videoAd.getTracker().trackThirdQuartile();
                }
            }

            @Override
            public boolean isEnabled() {
                return !videoCompleted;
            }
        });

        final List<ObstructionInfo> obstructions = new ArrayList<>();

        if (overlayView != null) {
            obstructions.add(new ObstructionInfo(overlayView, FriendlyObstructionPurpose.OTHER, NPStringFog.decode("")));
        }

        if (closeButton != null) {
            obstructions.add(new ObstructionInfo(closeButton, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode("")));
        }

        if (extraOverlayView != null) {
            obstructions.add(new ObstructionInfo(extraOverlayView, FriendlyObstructionPurpose.OTHER, NPStringFog.decode("")));
        }

        if (videoControlsView != null) {
            obstructions.add(new ObstructionInfo(videoControlsView, FriendlyObstructionPurpose.VIDEO_CONTROLS, NPStringFog.decode("")));
        }

        if (secondaryVideoControlsView != null) {
            obstructions.add(new ObstructionInfo(secondaryVideoControlsView, FriendlyObstructionPurpose.VIDEO_CONTROLS, NPStringFog.decode("")));
        }

        videoAd.getTracker().registerAdView(videoView, obstructions);
    }

    @Override
    public void onPause() {
        trackPhase(VastAd.TrackingPhase.VIDEO, NPStringFog.decode(""));
        videoAd.getTracker().trackPause();

        super.onPause();
    }

    @Override
    protected void onVideoStarted(long durationMillis) {
        super.onVideoStarted(durationMillis);

        videoAd.getTracker().trackVideoStart(TimeUnit.MILLISECONDS.toSeconds(durationMillis), Utils.isVideoMutedInitially(sdk));
    }

    @Override
    public void onVideoError(String videoUri) {
        trackPhase(VastAd.TrackingPhase.ERROR, ErrorCode.UNKNOWN);

        // Save the source URI on the tracker
        videoAd.getTracker().reportError(videoUri);

        super.onVideoError(videoUri);
    }

    @Override
    public void onShow() {
        onAttachView(null);
    }

    @Override
    public void onHide() {
        progressTracker.cancelAll();

        super.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackPhase(videoCompleted ? VastAd.TrackingPhase.POST_VIDEO : VastAd.TrackingPhase.VIDEO, NPStringFog.decode(""));
        videoAd.getTracker().trackResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        trackPhase(videoCompleted ? VastAd.TrackingPhase.POST_VIDEO : VastAd.TrackingPhase.VIDEO, NPStringFog.decode(""));
        videoAd.getTracker().trackResume();
    }

    @Override
    public void dismiss() {
        if (videoAd != null) {
            trackPhase(VastAd.TrackingPhase.VIDEO, NPStringFog.decode(""));
            trackPhase(VastAd.TrackingPhase.POST_VIDEO, NPStringFog.decode(""));
        }

        super.dismiss();
    }

    @Override
    protected void scheduleAdDisplayedPost() {
        // only apply a skip offset when one is configured, either in milliseconds or as a percentage
        if (videoAd.getReportDelayMs() >= 0 || videoAd.ae() >= 0) {
            long timeOffsetMillis;

            if (videoAd.getReportDelayMs() >= 0) {
                timeOffsetMillis = videoAd.getReportDelayMs();
            } else {
                long videoLengthMillis = 0;

                final VastCreative creative = videoAd.getCreative();

                if (creative != null && creative.getDuration() > 0) {
                    videoLengthMillis += TimeUnit.SECONDS.toMillis(creative.getDuration());
                } else if (videoDurationMillis > 0) {
                    videoLengthMillis += videoDurationMillis;
                }

                if (videoAd.reportDelayIncludesCloseDelay()) {
                    final int leadTime = (int) videoAd.getCloseDelay();
                    if (leadTime > 0) {
                        videoLengthMillis += TimeUnit.SECONDS.toMillis(leadTime);
                    }
                }

                timeOffsetMillis = (long) (videoLengthMillis * (videoAd.ae() / 100.0));
            }

            startCountdown(timeOffsetMillis);
        }
    }

    @Override
    protected void onBufferingStarted() {
        super.onBufferingStarted();
        if (videoAd != null) {
            videoAd.getTracker().trackBufferStart();
        }
    }

    @Override
    protected void onBufferingEnded() {
        super.onBufferingEnded();
        if (videoAd != null) {
            videoAd.getTracker().trackBufferFinish();
        }
    }

    @Override
    public void onMuteChanged() {
        super.onMuteChanged();

        trackPhase(VastAd.TrackingPhase.VIDEO, videoMuted ? NPStringFog.decode("") : NPStringFog.decode(""));
        videoAd.getTracker().trackVolumeChange(videoMuted);
    }

    @Override
    public void onVideoCompleted() {
        flushPendingTrackings();

        if (!VastUtils.hasCompanionResource(videoAd)) {
            if (Logger.isEnabled()) {
                logger.info(NPStringFog.decode(""), "");
            }

            dismiss();
        } else if (!videoCompleted) {

            trackPhase(VastAd.TrackingPhase.POST_VIDEO, NPStringFog.decode(""));
            videoAd.getTracker().trackComplete();

            videoAd.getTracker().registerAdView(adView, Collections.singletonList(new ObstructionInfo(adView, FriendlyObstructionPurpose.CLOSE_AD, NPStringFog.decode(""))));

            super.onVideoCompleted();
        }
    }
    // endregion
}
