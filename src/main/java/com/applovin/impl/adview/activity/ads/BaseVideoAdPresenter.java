/*
 * Drives a fullscreen video ad on top of the shared presenter base. The constructor builds the
 * VideoView and its controls and wires the MediaPlayer callbacks. onAttachView lays the views out,
 * sets the video source and starts a once-a-second progress poll, and the player callbacks then
 * move the ad from prepared to started to completed. videoCompleted, videoDurationMillis and
 * videoMuted are shared state: the progress bar, the percent reported at close and the volume all
 * read them. dismiss runs releaseResources before the base dismiss, so the close is reported with
 * the final position before playback stops.
 */
package com.applovin.impl.adview.activity.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.applovin.impl.adview.AdMediaView;
import com.applovin.impl.adview.AdOverlayView;
import com.applovin.impl.adview.OverlayController;
import com.applovin.impl.adview.ProgressTracker;
import com.applovin.impl.adview.activity.layout.FullscreenLayout;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ListenerCallbackInvoker;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.concurrent.TimeUnit;

/**
 * Shows a video ad: the video plays in a VideoView laid out by FullscreenLayout, with the ad view,
 * the media view, the overlay (holding the skip button), the controls (a tap mutes) and a progress
 * bar; the close button shows when the video has ended. The hooks below are what the VAST presenter
 * adds its tracking to.
 */
public class BaseVideoAdPresenter extends AbstractAdActivity {
    private static final String TAG = "VideoAdPresenter";

    protected final VideoView videoView;
    protected final ProgressTracker progressTracker = new ProgressTracker();
    protected final AdOverlayView overlayView;
    protected final ImageView closeButton;
    protected final AdMediaView extraOverlayView;
    protected final OverlayController videoControlsView;
    protected final ProgressBar secondaryVideoControlsView;
    /**
     * Set from MediaPlayer.getDuration() in onVideoStarted. It stays 0 until the video is
     * prepared, and getPlaybackPercent and scheduleAdDisplayedPost treat 0 as an unknown duration.
     */
    protected long videoDurationMillis;
    /**
     * Set on completion and never cleared here. It stops the progress poll through isEnabled and
     * pins the percent at 100.
     */
    protected boolean videoCompleted;
    /**
     * Starts from the SDK's initial-mute setting and flips on each tap of the controls. setVolume
     * applies it to the player.
     */
    protected boolean videoMuted;
    private final FullscreenLayout layout;
    /**
     * Captured in onPrepared and null before then. setVolume skips a null player, so a mute toggle
     * before preparation only changes the flag, and onPrepared applies it later.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True once the video is prepared. It gates resuming in onResume and is the answer of
     * isReadyToShow.
     */
    private boolean playbackStarted;

    public BaseVideoAdPresenter(AdData ad, Activity activity, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
        layout = new FullscreenLayout(ad, activity, sdk);
        videoMuted = Utils.isVideoMutedInitially(sdk);
        videoView = new VideoView(activity);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // The player is stored before setVolume so the current mute state applies before
                // start().
                mediaPlayer = player;
                setVolume();
                // The duration is recorded before start, so percentages and the percent-based
                // report delay have a denominator.
                onVideoStarted(player.getDuration());
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                onVideoCompleted();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                onVideoError(String.valueOf(videoUri()));
                // Returning true marks the error as handled, so VideoView does not pop up its own
                // error dialog.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) onBufferingStarted();
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) onBufferingEnded();
                // Returning false leaves every info event to its default handling, including the
                // two buffering events.
                return false;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the finger lift counts, so one press gives one click. Returning true
                // consumes every event, so the view receives the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) onAdTapped(new PointF(event.getX(), event.getY()));
                return true;
            }
        });
        overlayView = new AdOverlayView(activity);
        extraOverlayView = new AdMediaView(activity);
        videoControlsView = new OverlayController(activity);
        // A 40 dp minimum keeps the controls tappable whatever they contain.
        videoControlsView.setMinimumWidth(com.applovin.sdk.AppLovinSdkUtils.dpToPx(activity, 40));
        videoControlsView.setMinimumHeight(com.applovin.sdk.AppLovinSdkUtils.dpToPx(activity, 40));
        videoControlsView.setBackgroundColor(Color.DKGRAY);
        videoControlsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMuteChanged();
            }
        });
        closeButton = new ImageView(activity);
        closeButton.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
        // Hidden until onVideoCompleted, so the user cannot close the ad through it during the
        // video.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        secondaryVideoControlsView = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 makes the progress value a plain percent, the same scale getPlaybackPercent
        // returns.
        secondaryVideoControlsView.setMax(100);
    }

    /** The video to play: the cached file, else the video URL. */
    protected Uri videoUri() {
        // Only HTML ad data carries a video. Any other ad type gets null, and onAttachView then
        // sets no source.
        if (ad instanceof com.applovin.impl.sdk.ad.HtmlAdData) {
            com.applovin.impl.sdk.ad.HtmlAdData htmlAd = (com.applovin.impl.sdk.ad.HtmlAdData) ad;
            if (htmlAd.getVideoUri() != null) return htmlAd.getVideoUri();
            if (htmlAd.getVideoUrl() != null) return Uri.parse(htmlAd.getVideoUrl());
        }
        return null;
    }

    @Override
    public void onAttachView(ViewGroup container) {
        // The skip button goes into the overlay before layout, pinned top-left, so it is laid out
        // along with the overlay.
        if (skipButton != null) overlayView.addView(skipButton, new AdOverlayView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.LEFT));
        layout.layoutAdViews(closeButton, videoControlsView, extraOverlayView, overlayView, secondaryVideoControlsView, videoView, adView, container);
        checkCachedResources(true);
        adView.renderAd(ad);
        Uri uri = videoUri();
        // With a null URI no source is set, so onPrepared never fires and the ad never counts as
        // ready.
        if (uri != null) videoView.setVideoURI(uri);
        // Polls every second. isEnabled returns false once the video completes, so the poll cannot
        // pull the bar back below 100 after the end.
        progressTracker.schedule(TAG, TimeUnit.SECONDS.toMillis(1), new ProgressTracker.ProgressListener() {
            @Override
            public void onProgress() {
                onProgressUpdate(videoView.getCurrentPosition());
            }

            @Override
            public boolean isEnabled() {
                return !videoCompleted;
            }
        });
        if (skipButton != null) {
            // A negative close delay is clamped to 0, so the skip button appears at once.
            // videoStartTimeMs is reset to the moment it appears.
            bringViewToFrontAfterDelay(skipButton, Math.max(0, ad.getCloseDelay()), new Runnable() {
                @Override
                public void run() {
                    videoStartTimeMs = android.os.SystemClock.elapsedRealtime();
                }
            });
        }
        onAdShown(videoMuted);
    }

    @Override
    public void onShow() {
        onAttachView(null);
    }

    @Override
    public void onHide() {
        progressTracker.cancelAll();
        // The poll is cancelled before stopping, so no update reads a stopped view.
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after preparation and before completion, so it neither starts an unprepared
        // video nor replays a finished one.
        if (playbackStarted && !videoCompleted) videoView.start();
    }

    @Override
    public void onProgressUpdate(long positionMillis) {
        // positionMillis is ignored; the percent is recomputed from the view's own position.
        secondaryVideoControlsView.setProgress(getPlaybackPercent());
    }

    /** The share of the video played, in percent. */
    protected int getPlaybackPercent() {
        if (videoCompleted) return 100;
        // Example: 7,500 ms into a 30,000 ms video gives 7500*100/30000 = 25. The 100L keeps the
        // product in long arithmetic, and min caps a position past the reported duration. A
        // duration of 0 (not yet prepared) gives 0.
        return videoDurationMillis > 0 ? (int) Math.min(100, videoView.getCurrentPosition() * 100L / videoDurationMillis) : 0;
    }

    /** The video started: its duration. */
    protected void onVideoStarted(long durationMillis) {
        videoDurationMillis = durationMillis;
        playbackStarted = true;
        // Marks the actual start of playback.
        videoStartTimeMs = android.os.SystemClock.elapsedRealtime();
        // The report countdown starts here rather than at attach, because a percent-based delay
        // needs the duration.
        scheduleAdDisplayedPost();
    }

    /** The video at the URI failed to play: the ad is dismissed. */
    public void onVideoError(String videoUri) {
        if (Logger.isEnabled()) logger.error(TAG, "Video failed: " + videoUri);
        // dismiss goes through releaseResources, so even a failed video reports its close.
        dismiss();
    }

    /** The video is tapped: a click. */
    public void onAdTapped(PointF location) {
        ListenerCallbackInvoker.adClicked(clickListener, ad);
        // Besides the listener callback, the click is recorded in the stats and counted.
        statsTracker.recordClick();
        adClickCount++;
    }

    /** The controls are tapped: the sound goes on or off. */
    public void onMuteChanged() {
        videoMuted = !videoMuted;
        setVolume();
    }

    private void setVolume() {
        // Both channels get the same gain: 0 when muted, full when not.
        if (mediaPlayer != null) mediaPlayer.setVolume(videoMuted ? 0f : 1f, videoMuted ? 0f : 1f);
    }

    /** The video stalls to buffer. */
    protected void onBufferingStarted() {
    }

    /** The video plays on after buffering. */
    protected void onBufferingEnded() {
    }

    /** The video has played to its end: the close button and the ad view show. */
    public void onVideoCompleted() {
        videoCompleted = true;
        videoPlaybackCount++;
        // Set to 100 directly, because the whole-second poll may last read a position short of the
        // end.
        secondaryVideoControlsView.setProgress(100);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.bringToFront();
        adView.setVisibility(View.VISIBLE);
    }

    /** Reports the close, then dismisses. */
    @Override
    public void dismiss() {
        // Resources are released first, so trackAdClosed reads the position and completion before
        // stopPlayback.
        releaseResources();
        super.dismiss();
    }

    @Override
    protected void releaseResources() {
        progressTracker.cancelAll();
        // The percent is taken before stopPlayback, while the view still reports its position.
        int percentViewed = getPlaybackPercent();
        trackAdClosed(percentViewed, videoCompleted, videoCompleted, videoView.getCurrentPosition());
        videoView.stopPlayback();
    }

    @Override
    protected boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    @Override
    protected boolean isReadyToShow() {
        return playbackStarted;
    }

    /** Starts the countdown of the displayed-ad report: after ad.getReportDelayMs() ms, or ae() percent of the video. */
    @Override
    protected void scheduleAdDisplayedPost() {
        // A non-negative fixed delay wins. Otherwise ae() is taken as a percent of the duration:
        // 25 on a 40,000 ms video gives a 10,000 ms countdown. With neither set, or no duration
        // yet, no countdown starts.
        if (ad.getReportDelayMs() >= 0) {
            startCountdown(ad.getReportDelayMs());
        } else if (ad.ae() >= 0 && videoDurationMillis > 0) {
            startCountdown((long) (videoDurationMillis * (ad.ae() / 100d)));
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
