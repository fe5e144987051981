/*
 * Presents one fullscreen ad inside a host Activity. It wraps a fullscreen ad view, sends click,
 * display and video-playback events to the app's listeners, and reports impressions, closes and
 * timing to the SDK. launchAd picks a concrete subclass from the kind of ad and builds it. It then
 * registers that presenter's optional app-killed receiver, ringer-mode listener and lifecycle
 * callbacks, and passes the presenter to a LaunchCallback. The host forwards its lifecycle calls
 * here: onResume and onPause mark the start and end of foreground time and resume or pause the
 * countdown. dismiss undoes the registrations and either finishes the host or tears the view down
 * through destroyView, while two AtomicBooleans let the hidden callback and the close tracking run
 * at most once each.
 */
package com.applovin.impl.adview.activity.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.activity.ScreenOnKeeper;
import com.applovin.impl.adview.SkipButtonStyle;
import com.applovin.impl.adview.FullscreenAdView;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.e.RunnableTask;
import com.applovin.impl.sdk.RingerModeWatcher;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ListenerCallbackInvoker;
import com.applovin.impl.sdk.utils.PausableTimer;
import com.applovin.impl.sdk.utils.ViewAnimator;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

/**
 * Subclasses supply showing, hiding, progress, view attachment, readiness and resource release.
 * The constructor registers this object as its own interaction tracker's listener.
 */
public abstract class AbstractAdActivity implements com.applovin.impl.sdk.b.InteractionTracker.Listener
{

    protected final Logger logger;
    protected final SdkContext sdk;
    protected final com.applovin.impl.sdk.ad.AdData ad;
    protected final com.applovin.impl.sdk.d.AdDisplayStats statsTracker;
    protected final com.applovin.impl.sdk.b.InteractionTracker interactionTracker;
    protected final com.applovin.impl.adview.SkipButton skipButton;
    /**
     * Taken from the monotonic elapsed clock at construction, so wall-clock changes do not skew
     * it. trackAdClosed measures the time from here to close.
     */
    protected final long creationTimestampMs = SystemClock.elapsedRealtime();
    protected AppLovinAdView adView;
    protected AppLovinAdClickListener clickListener;
    protected AppLovinAdDisplayListener displayListener;
    protected AppLovinAdVideoPlaybackListener videoPlaybackListener;
    protected PausableTimer countdownTimer;
    /**
     * A value of -1 means no start time has been recorded, and trackAdClosed then reports -1 as
     * the video time. When a staged skip button reappears, this is reset to that moment.
     */
    protected long videoStartTimeMs = -1L;
    protected Activity activity;
    /**
     * Set only from the second ringer callback on, because the first callback arrives while
     * ringerMode is still unknown.
     */
    protected boolean ringerModeChanged;
    protected int videoPlaybackCount = 0;
    protected int adClickCount = 0;
    protected int ringerMode = RingerModeWatcher.RINGER_MODE_UNKNOWN;
    /**
     * Counts staged skip clicks and also serves as the index into the ad's close-delay and
     * stage-style lists.
     */
    private int skipClickCount = 0;
    /**
     * For each intermediate skip click, holds the milliseconds since videoStartTimeMs. The list is
     * passed to trackFullScreenAdClosed.
     */
    private final ArrayList<Long> clickTimestamps = new ArrayList<>();
    private final RingerModeWatcher.Listener ringerModeListener;
    private final AppLovinBroadcastManager.Receiver appKilledReceiver;
    private final com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter lifecycleCallbacks;
    /**
     * Every delayed UI post goes through this handler, so dismiss can cancel all pending posts at
     * once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards trackAdClosed so its listener callback and reports happen at most once.
     */
    private final AtomicBoolean videoEndTracked = new AtomicBoolean();
    /**
     * Guards markAdClosed so adHidden fires at most once, whether close comes from dismiss,
     * destroyView or the launcher-recreated fallback.
     */
    private final AtomicBoolean adClosedTracked = new AtomicBoolean();
    private boolean dismissed;
    /**
     * Set in onResume and subtracted in onPause to add that stretch to the stats tracker's
     * foreground time.
     */
    private long resumeTimestamp;

    /**
     * Builds the view, trackers and optional watchers but registers none of the watchers; launchAd
     * does that through registerCallbacks once construction has succeeded.
     */
    protected AbstractAdActivity(com.applovin.impl.sdk.ad.AdData ad, Activity activity, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener)
    {
        this.ad = ad;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.activity = activity;
        this.clickListener = clickListener;
        this.displayListener = displayListener;
        this.videoPlaybackListener = videoPlaybackListener;
        this.interactionTracker = new com.applovin.impl.sdk.b.InteractionTracker(this.activity, sdk);
        this.interactionTracker.setListener(this);
        this.statsTracker = new com.applovin.impl.sdk.d.AdDisplayStats(ad, sdk);
        // A single handler serves both as the ad view's click listener and as the skip button's
        // click listener, which lets onClick tell the skip button apart by reference.
        ClickHandler clickHandler = new ClickHandler();
        this.adView = new FullscreenAdView(sdk.getAppLovinSdk(), AppLovinAdSize.INTERSTITIAL, this.activity);
        this.adView.setAdClickListener(clickHandler);
        // When the view reports the ad hidden, this presenter is dismissed; that is how a close
        // from inside the ad reaches the dismiss path.
        this.adView.setAdDisplayListener(new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(AppLovinAd ad)
            {
                if(Logger.isEnabled())
                    AbstractAdActivity.this.logger.debug(NPStringFog.decode(""), "");
            }

            @Override
            public void adHidden(AppLovinAd ad)
            {
                if(Logger.isEnabled())
                    AbstractAdActivity.this.logger.debug(NPStringFog.decode(""), "");
                AbstractAdActivity.this.dismiss();
            }
        });
        // The view controller gets the same stats tracker, so both record into one set of stats
        // that dismiss later reports.
        this.adView.getController().setStatsTracker(this.statsTracker);
        sdk.getCustomRequestData().trackImpression(ad);
        List<Integer> skipOffsets = ad.getCloseDelays();
        // A skip button exists only if the ad has a non-negative single close delay or a list of
        // delays; otherwise the field is null and any user must check for that. It starts hidden
        // until bringViewToFrontAfterDelay fades it in.
        if(ad.getCloseDelay() >= 0L || skipOffsets != null)
        {
            this.skipButton = new com.applovin.impl.adview.SkipButton(ad.getCloseStyle(), this.activity);
            this.skipButton.setVisibility(View.GONE);
            this.skipButton.setOnClickListener(clickHandler);
        } else
        {
            this.skipButton = null;
        }
        if(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.TRACK_APP_KILLED).booleanValue())
            this.appKilledReceiver = new AppLovinBroadcastManager.Receiver() {

                @Override
                public void onReceive(Context context, Intent intent, Map<String, Object> extra)
                {
                    // The receiver unregisters itself after the first broadcast, so the app-killed
                    // event is tracked once.
                    sdk.getCustomRequestData().trackAppKilled(ad);
                    sdk.getBroadcastManager().unregisterReceiver(this);
                }

            };
        else
            this.appKilledReceiver = null;
        if(ad.listensToRingerMode())
            this.ringerModeListener = new RingerModeWatcher.Listener() {

                @Override
                public void onRingerModeChanged(int newState)
                {
                    // The first callback only records the mode and is not counted as a change.
                    if(AbstractAdActivity.this.ringerMode != RingerModeWatcher.RINGER_MODE_UNKNOWN)
                        AbstractAdActivity.this.ringerModeChanged = true;
                    com.applovin.impl.adview.AdWebView webView = AbstractAdActivity.this.adView.getController().getWebView();
                    // One script runs only on a move from a non-silent mode into silent or
                    // vibrate. The other runs on every report of normal mode. The new mode is then
                    // stored for the next comparison.
                    if(RingerModeWatcher.isSilentOrVibrate(newState) && !RingerModeWatcher.isSilentOrVibrate(AbstractAdActivity.this.ringerMode))
                        webView.runScript(NPStringFog.decode(""));
                    else
                    if(newState == AudioManager.RINGER_MODE_NORMAL)
                        webView.runScript(NPStringFog.decode(""));
                    AbstractAdActivity.this.ringerMode = newState;
                }

            };
        else
            this.ringerModeListener = null;
        if(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.DISMISS_ON_LAUNCHER_RECREATED).booleanValue())
            this.lifecycleCallbacks = new com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter() {

                @Override
                public void onActivityCreated(final Activity createdActivity, Bundle savedInstanceState)
                {
                    // Ads that are already closed are ignored, so a later launcher creation does
                    // nothing.
                    if(!AbstractAdActivity.this.adClosedTracked.get())
                    {
                        String launcherActivityName = Utils.retrieveLauncherActivityFullyQualifiedName(createdActivity.getApplicationContext());
                        // Matches the created activity's class name against the app's launcher
                        // activity; only that activity triggers the dismissal.
                        if(createdActivity.getClass().getName().equals(launcherActivityName))
                            AppLovinSdkUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run()
                                {
                                    String tag = NPStringFog.decode("");
                                    Logger.userError(tag, "");
                                    // If dismiss throws, markAdClosed still fires adHidden and
                                    // clears the shown-ad state. A second failure is swallowed so
                                    // nothing escapes the UI-thread runnable.
                                    try
                                    {
                                        dismiss();
                                    }
                                    catch(Throwable ex)
                                    {
                                        Logger.userError(tag, NPStringFog.decode(""), ex);
                                        try
                                        {
                                            markAdClosed();
                                        }
                                        catch(Throwable th) { }
                                    }
                                }

                            });
                    }
                }

            };
        else
            this.lifecycleCallbacks = null;
    }

    // Creates the presenter matching the ad; when the ExoPlayer one cannot be built, ExoPlayer is disabled and the fallback is used.
    public static void launchAd(com.applovin.impl.sdk.ad.AdData ad, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener, SdkContext sdk, Activity activity, LaunchCallback callback)
    {
        // ExoPlayer is used only when both the ad allows it and the SDK-wide eligibility check
        // passes.
        boolean shouldUseExoPlayer = ad.isExoPlayerAllowed() && Utils.checkExoPlayerEligibility(sdk);
        String fallbackLogMessage = NPStringFog.decode("");
        String reasonSeparator = NPStringFog.decode("");
        AbstractAdActivity presenter;
        // For VAST ads on the ExoPlayer path, a failed construction is logged, the global
        // eligibility flag is set to false, and construction is tried once more. Any failure that
        // is not retried, or that happens on the retry, goes to onLaunchFailed and returns.
        if(ad instanceof com.applovin.impl.vast.VastAd)
        {
            String adDescription = NPStringFog.decode("");
            if(shouldUseExoPlayer)
                try
                {
                    presenter = new VideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                }
                catch(Throwable t)
                {
                    if(Logger.isEnabled())
                    {
                        sdk.getLogger().error("", fallbackLogMessage, t);
                    }
                    Utils.isExoPlayerEligible = Boolean.FALSE;
                    try
                    {
                        presenter = new VideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                    }
                    catch(Throwable t2)
                    {
                        // The reason text joins a description, the SDK's string form, a separator
                        // and the exception message.
                        callback.onLaunchFailed((new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t2.getMessage()).toString(), t2);
                        return;
                    }
                } else
                try
                {
                    presenter = new VideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                }
                catch(Throwable t)
                {
                    String reason = (new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t.getMessage()).toString();
                    callback.onLaunchFailed(reason, t);
                    return;
                }
        } else
        if(ad.hasVideoUrl())
        {
            if(ad.isVideoBesideAdView())
            {
                String adDescription = NPStringFog.decode("");
                try
                {
                    presenter = new BaseVideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                }
                catch(Throwable t)
                {
                    String reason = (new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t.getMessage()).toString();
                    callback.onLaunchFailed(reason, t);
                    return;
                }
            } else
            if(shouldUseExoPlayer)
            {
                try
                {
                    presenter = new BaseVideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                }
                catch(Throwable t)
                {
                    if(Logger.isEnabled())
                    {
                        sdk.getLogger().error("", fallbackLogMessage, t);
                    }
                    Utils.isExoPlayerEligible = Boolean.FALSE;
                    try
                    {
                        presenter = new BaseVideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                    }
                    catch(Throwable t2)
                    {
                        String adDescription = NPStringFog.decode("");
                        String reason = (new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t2.getMessage()).toString();
                        callback.onLaunchFailed(reason, t2);
                        return;
                    }
                }
            } else
            {
                try
                {
                    presenter = new BaseVideoAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
                }
                catch(Throwable t)
                {
                    String adDescription = NPStringFog.decode("");
                    String reason = (new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t.getMessage()).toString();
                    callback.onLaunchFailed(reason, t);
                    return;
                }
            }
        } else
        {
            // Ads with neither a VAST type nor a video URL get the HTML presenter, with one
            // attempt.
            try
            {
                presenter = new com.applovin.impl.adview.activity.b.HtmlAdPresenter(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);
            }
            catch(Throwable t)
            {
                String adDescription = NPStringFog.decode("");
                String reason = (new StringBuilder()).append(adDescription).append(sdk).append(reasonSeparator).append(t.getMessage()).toString();
                callback.onLaunchFailed(reason, t);
                return;
            }
        }
        // Registration happens only after construction succeeds, so a failed launch leaves no
        // receiver, ringer listener or lifecycle callbacks behind.
        presenter.registerCallbacks();
        callback.onLaunched(presenter);
    }

    /**
     * Each registration made here is undone in dismiss. The app-killed receiver is unregistered
     * after a delay; the other two are removed at once.
     */
    private void registerCallbacks()
    {
        if(appKilledReceiver != null)
        {
            sdk.getBroadcastManager().registerReceiver(appKilledReceiver, new IntentFilter(NPStringFog.decode("")));
        }
        if(ringerModeListener != null)
        {
            sdk.getRingerModeWatcher().addListener(ringerModeListener);
        }
        if(lifecycleCallbacks != null)
        {
            sdk.getActivityTracker().registerCallbacks(lifecycleCallbacks);
        }
    }

    public void logKeyEvent(int keyCode, KeyEvent event)
    {
        // Checks the logger for null as well as whether logging is on.
        if(logger != null && Logger.isEnabled())
            logger.info(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(keyCode).append(NPStringFog.decode("")).append(event).toString());
    }

    public void logConfigurationChange(Configuration newConfig)
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(newConfig).toString());
    }

    /**
     * Adds the time since the last onResume to the stats tracker's foreground time. It then sends
     * a lifecycle message if the ad wants them, pauses the countdown and restarts the interaction
     * clock when tracking.
     */
    public void onPause()
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), "");
        statsTracker.addForegroundTime(SystemClock.elapsedRealtime() - resumeTimestamp);
        showMessage(NPStringFog.decode(""));
        pauseCountdown();
        if(interactionTracker.isTracking())
            interactionTracker.restartClock();
    }

    /**
     * Stamps the resume time before anything else, so the next onPause measures from here. It then
     * sends a message, restarts the interaction clock and resumes any countdown.
     */
    public void onResume()
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), "");
        resumeTimestamp = SystemClock.elapsedRealtime();
        showMessage(NPStringFog.decode(""));
        if(interactionTracker.isTracking())
            interactionTracker.restartClock();
        resumeCountdown();
    }

    public void onStop()
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), "");
    }

    public void onStart()
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), "");
        // Hints are sent only to ads that ask for them.
        if(ad.sendsHints())
            showHint(NPStringFog.decode(""));
    }

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onProgressUpdate(long l);

    public abstract void onAttachView(ViewGroup viewgroup);

    /**
     * The focus state is put into the lifecycle message, so the ad sees true or false.
     */
    public void onFocusChanged(boolean hasFocus)
    {
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(hasFocus).toString());
        showMessage((new StringBuilder()).append(NPStringFog.decode("")).append(hasFocus).append(NPStringFog.decode("")).toString());
    }

    /**
     * Tears down the view and releases everything this presenter holds. Afterwards the listeners
     * and activity are null, so isFullscreenActivity returns false and no further app callbacks
     * are made.
     */
    public void destroyView()
    {
        if(adView != null)
        {
            // The parent is read before destroy, so it is still known after the view is released.
            ViewParent parent = adView.getParent();
            adView.destroy();
            adView = null;
            // Clears the parent's children only when the host is AppLovinFullscreenActivity; in
            // any other host the parent's other views are left alone.
            if((parent instanceof ViewGroup) && isFullscreenActivity())
            {
                ((ViewGroup)parent).removeAllViews();
            }
        }
        releaseResources();
        // Does nothing if dismiss already closed the ad, because of the guard in markAdClosed.
        markAdClosed();
        clickListener = null;
        displayListener = null;
        videoPlaybackListener = null;
        activity = null;
    }

    protected abstract void releaseResources();

    /**
     * The order matters. The session ends, pending UI posts are cancelled, and only then is the
     * dismiss message posted after the ad's delay, so an earlier queued message cannot run after
     * it. That message runs only if the view still exists at that time.
     */
    public void dismiss()
    {
        dismissed = true;
        if(Logger.isEnabled())
            logger.info(NPStringFog.decode(""), NPStringFog.decode(""));
        if(ad != null)
        {
            ad.getAdSessionTracker().endSession();
        }
        mainHandler.removeCallbacksAndMessages(null);
        long delayToHideMs = ad.getDismissMessageDelayMs();
        showMessageDelayed(NPStringFog.decode(""), delayToHideMs);
        markAdClosed();
        // Stats are reported after markAdClosed, so the hidden callback comes first.
        statsTracker.report();
        if(appKilledReceiver != null)
        {
            // After two seconds, the app-killed service is stopped and the receiver unregistered.
            PausableTimer.start(TimeUnit.SECONDS.toMillis(2L), sdk, new Runnable() {

                @Override
                public void run()
                {
                    Intent intent = new Intent(sdk.getApplicationContext(), AppKilledService.class);
                    sdk.getApplicationContext().stopService(intent);
                    sdk.getBroadcastManager().unregisterReceiver(appKilledReceiver);
                }

            });
        }
        if(ringerModeListener != null)
        {
            sdk.getRingerModeWatcher().removeListener(ringerModeListener);
        }
        if(lifecycleCallbacks != null)
        {
            sdk.getActivityTracker().unregisterCallbacks(lifecycleCallbacks);
        }
        // A fullscreen host is finished. Any other host has the view torn down here directly
        // through destroyView.
        if(isFullscreenActivity())
        {
            activity.finish();
        } else
        {
            if(Logger.isEnabled())
                sdk.getLogger().debug(NPStringFog.decode(""), NPStringFog.decode(""));
            destroyView();
        }
    }

    public boolean isDismissed()
    {
        return dismissed;
    }

    /**
     * Undoes what onAdShown registered: the ad leaves the shown-ads set and the fullscreen holder
     * is cleared.
     */
    protected void markAdClosed()
    {
        if(adClosedTracked.compareAndSet(false, true))
        {
            ListenerCallbackInvoker.adHidden(displayListener, ad);
            sdk.getShownAds().remove(ad);
            sdk.getFullscreenAdHolder().clear();
        }
    }

    protected abstract boolean isVideoPlaying();

    protected boolean isIncentivized()
    {
        // Both incentivized and auto-incentivized ads count.
        return AppLovinAdType.INCENTIVIZED == ad.getType() || AppLovinAdType.AUTO_INCENTIVIZED == ad.getType();
    }

    protected boolean isFullscreenActivity()
    {
        return activity instanceof AppLovinFullscreenActivity;
    }

    /**
     * Runs once per presenter. The playback-ended callback fires for video or incentivized ads,
     * the same condition onAdShown uses for playback-began. Only video ads record percent viewed.
     */
    protected void trackAdClosed(int percentViewed, boolean fullyWatched, boolean incentiveEarned, long currentPlaybackPosition)
    {
        if(videoEndTracked.compareAndSet(false, true))
        {
            if(ad.hasVideoUrl() || isIncentivized())
                ListenerCallbackInvoker.videoPlaybackEnded(videoPlaybackListener, ad, percentViewed, incentiveEarned);
            if(ad.hasVideoUrl())
                statsTracker.setPercentViewed(percentViewed);
            // Milliseconds since construction are truncated to whole seconds for trackVideoEnd;
            // for example 12,900 ms becomes 12.
            long adClosedMs = SystemClock.elapsedRealtime() - creationTimestampMs;
            sdk.getCustomRequestData().trackVideoEnd(ad, TimeUnit.MILLISECONDS.toSeconds(adClosedMs), percentViewed, fullyWatched);
            // Reports -1 when no video start time was recorded.
            long videoTimeMs = videoStartTimeMs != -1L ? SystemClock.elapsedRealtime() - videoStartTimeMs : -1L;
            sdk.getCustomRequestData().trackFullScreenAdClosed(ad, videoTimeMs, clickTimestamps, currentPlaybackPosition, ringerModeChanged, ringerMode);
            if(Logger.isEnabled())
                logger.debug(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(percentViewed).append(NPStringFog.decode("")).append(adClosedMs).append(NPStringFog.decode("")).append(currentPlaybackPosition).append(NPStringFog.decode("")).append(videoTimeMs).append(NPStringFog.decode("")).toString());
        }
    }

    protected abstract boolean isReadyToShow();

    protected abstract void scheduleAdDisplayedPost();

    // Reveals the view after the delay in seconds, unless the delay reaches the configured limit.
    protected void bringViewToFrontAfterDelay(final com.applovin.impl.adview.SkipButton view, long showDelaySeconds, final Runnable doAfterRunnable)
    {
        // When the delay reaches the limit, the method returns: the view stays hidden and
        // doAfterRunnable never runs.
        if(showDelaySeconds >= sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.BUTTON_DELAY_LIMIT_SECONDS).longValue())
            return;
        Runnable showRunnable = new Runnable() {

            @Override
            public void run()
            {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        // After a 400 ms fade, the view is raised and doAfterRunnable runs, so the
                        // follow-up happens only once the view is visible.
                        ViewAnimator.fadeIn(view, 400L, new Runnable() {

                            @Override
                            public void run()
                            {
                                view.bringToFront();
                                doAfterRunnable.run();
                            }

                        });
                    }

                });
            }

        };
        // The delay in seconds becomes milliseconds (5 s gives 5000 ms). The task is run by the
        // task manager, so the work hops back to the UI thread.
        sdk.getTaskManager().execute(new RunnableTask(sdk, showRunnable), com.applovin.impl.sdk.e.TaskManager.QueueType.a, TimeUnit.SECONDS.toMillis(showDelaySeconds), true);
    }

    /**
     * Posting through mainHandler is what lets dismiss cancel these runnables.
     */
    protected void postDelayedOnUiThread(Runnable runnable, long delayMillis)
    {
        AppLovinSdkUtils.runOnUiThreadDelayed(runnable, delayMillis, mainHandler);
    }

    /**
     * Only lifecycle messages are gated on the ad's setting. Hints and status messages go straight
     * to showMessageDelayed and are gated by their callers instead.
     */
    protected void showMessage(String message)
    {
        if(ad.sendsLifecycleMessages())
        {
            showMessageDelayed(message, 0L);
        }
    }

    /**
     * A negative delay drops the message. The runnable checks the view and web view again when it
     * runs, because dismiss or destroyView may have released them in the meantime. Strings that
     * fail StringUtils.isValidString are skipped.
     */
    protected void showMessageDelayed(final String message, long delayMillis)
    {
        if(delayMillis >= 0L)
        {
            postDelayedOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    if(StringUtils.isValidString(message) && adView != null)
                    {
                        com.applovin.impl.adview.AdWebView webView = adView.getController().getWebView();
                        if(webView != null)
                            webView.runScript(message);
                    }
                }

            }, delayMillis);
        }
    }

    protected void showHint(String hintText)
    {
        showMessageDelayed(hintText, 0L);
    }

    protected void showStatusMessage(boolean videoMuted, long statusDelayMillis)
    {
        if(ad.sendsStatusMessage())
        {
            // Picks one of two scripts depending on whether video starts muted, and sends it after
            // the given delay.
            String statusText = videoMuted ? NPStringFog.decode("") : NPStringFog.decode("");
            showMessageDelayed(statusText, statusDelayMillis);
        }
    }

    /**
     * An empty list of uncached resources does nothing. Otherwise the method either throws
     * IllegalStateException listing them, if the fail-uncached setting is on, or clears the ad's
     * cached URIs and continues.
     */
    protected void checkCachedResources(boolean cacheVideo)
    {
        List nonCachedResources = Utils.checkCachedResourcesExist(cacheVideo, ad, sdk, activity);
        if(!nonCachedResources.isEmpty())
        {
            if(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.FAIL_UNCACHED_AD).booleanValue())
            {
                throw new IllegalStateException((new StringBuilder()).append(NPStringFog.decode("")).append(nonCachedResources).toString());
            } else
            {
                ad.clearCachedUris();
                return;
            }
        } else
        {
            return;
        }
    }

    /**
     * The countdown stays null until startCountdown runs, so pausing or resuming before then does
     * nothing.
     */
    protected void pauseCountdown()
    {
        if(countdownTimer != null)
            countdownTimer.pause();
    }

    protected void resumeCountdown()
    {
        if(countdownTimer != null)
            countdownTimer.resume();
    }

    /**
     * Replaces any earlier timer reference. When the timer expires, the ad-displayed post is
     * queued only if the ad's shared report flag was unset. getAndSet makes that happen at most
     * once per ad among the callers that use the flag.
     */
    protected void startCountdown(long countdownTimeMillis)
    {
        if(Logger.isEnabled())
            logger.debug(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(TimeUnit.MILLISECONDS.toSeconds(countdownTimeMillis)).append(NPStringFog.decode("")).toString());
        countdownTimer = PausableTimer.start(countdownTimeMillis, sdk, new Runnable() {

            @Override
            public void run()
            {
                if(!ad.getReportQueued().getAndSet(true))
                {
                    com.applovin.impl.sdk.e.AdDisplayedPostTask displayedPostTask = new com.applovin.impl.sdk.e.AdDisplayedPostTask(ad, sdk);
                    sdk.getTaskManager().execute(displayedPostTask, com.applovin.impl.sdk.e.TaskManager.QueueType.i);
                }
            }

        });
    }

    /**
     * Mirrors markAdClosed and trackAdClosed. The status message is posted after the configured
     * delay, the display callback fires, and the ad is recorded as shown and held. Playback-began
     * fires under the same condition as playback-ended, the screen is kept on, and the ad is
     * marked shown last.
     */
    protected void onAdShown(boolean videoMuted)
    {
        showStatusMessage(videoMuted, sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.STATUS_MESSAGE_DELAY_MS).longValue());
        ListenerCallbackInvoker.adDisplayed(displayListener, ad);
        sdk.getShownAds().add(ad);
        sdk.getFullscreenAdHolder().set(ad);
        if(ad.hasVideoUrl() || isIncentivized())
        {
            ListenerCallbackInvoker.videoPlaybackBegan(videoPlaybackListener, ad);
        }
        (new ScreenOnKeeper(activity)).keepScreenOn(ad);
        statsTracker.recordShown();
        ad.setHasShown(true);
    }

    /**
     * launchAd reports each failed construction through onLaunchFailed and then returns. On
     * success it calls onLaunched after the presenter's callbacks are registered.
     */
    public static interface LaunchCallback
    {


        public abstract void onLaunched(AbstractAdActivity abstractadactivity);

        public abstract void onLaunchFailed(String s, Throwable throwable);
    }


    /**
     * Handles both ad clicks from the view and taps on the skip button. skipClickCount decides
     * each skip stage.
     */
    private class ClickHandler
        implements android.view.View.OnClickListener, AppLovinAdClickListener
    {

        @Override
        public void adClicked(AppLovinAd appLovinAd)
        {
            if(Logger.isEnabled())
                logger.debug(NPStringFog.decode(""), "");
            ListenerCallbackInvoker.adClicked(clickListener, appLovinAd);
            statsTracker.recordClick();
            adClickCount++;
        }

        @Override
        public void onClick(View view)
        {
            String tag = NPStringFog.decode("");
            if(view == skipButton && sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SKIP_BUTTON_STAGES).booleanValue())
            {
                skipClickCount++;
                if(ad.sendsHints())
                    showHint((new StringBuilder()).append(NPStringFog.decode("")).append(skipClickCount).append(NPStringFog.decode("")).append(videoPlaybackCount).append(NPStringFog.decode("")).append(adClickCount).append(NPStringFog.decode("")).toString());
                List<Integer> skipOffsets = ad.getCloseDelays();
                if(Logger.isEnabled())
                    logger.debug(tag, (new StringBuilder()).append(NPStringFog.decode("")).append(skipClickCount).append(NPStringFog.decode("")).append(skipOffsets).toString());
                // A null delay list dismisses the ad on the first staged tap.
                if(skipOffsets == null || skipOffsets.size() <= skipClickCount)
                {
                    dismiss();
                    return;
                }
                // Records how long the current stretch lasted before this tap; the runnable below
                // restarts that stretch when the button comes back.
                long videoPlayedTime = SystemClock.elapsedRealtime() - videoStartTimeMs;
                clickTimestamps.add(videoPlayedTime);
                List<SkipButtonStyle.StageStyle> buttonConfigs = ad.getCloseStageStyles();
                // A stage style is applied only if the list has an entry at this index; otherwise
                // the button keeps its current look.
                if(buttonConfigs != null && buttonConfigs.size() > skipClickCount)
                    skipButton.applyStage(buttonConfigs.get(skipClickCount));
                if(Logger.isEnabled())
                    logger.debug(tag, (new StringBuilder()).append(NPStringFog.decode("")).append(skipOffsets.get(skipClickCount)).toString());
                skipButton.setVisibility(View.GONE);
                long showDelaySeconds = skipOffsets.get(skipClickCount);
                bringViewToFrontAfterDelay(skipButton, showDelaySeconds, new Runnable() {

                    @Override
                    public void run()
                    {
                        videoStartTimeMs = SystemClock.elapsedRealtime();
                    }

                });
            } else
            if(Logger.isEnabled())
                logger.error(tag, (new StringBuilder()).append(NPStringFog.decode("")).append(view).toString());
        }


        private ClickHandler()
        {

        }

    }

}
