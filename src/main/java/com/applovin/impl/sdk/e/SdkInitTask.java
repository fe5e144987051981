/*
 * Runs SDK startup as a single task. In order, it resets a stats counter, counts the app launch,
 * queues an SdkInfoPostTask, logs device data, starts the variables fetch, may enable debug
 * logging, prints a summary, may preload a WebView, hooks an activity and marks the SDK
 * initialized. A throwable at any step skips the steps after it and marks the SDK uninitialized.
 * The finally block always activates getOmidManager(), may preload an ad, and logs how long
 * startup took.
 */
package com.applovin.impl.sdk.e;

import android.app.Activity;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.WebViewInfo;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class SdkInitTask extends BaseAdTask {

    private final com.applovin.impl.sdk.SdkContext sdkContext;

    public SdkInitTask(com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.sdkContext = sdk;
    }

    /**
     * Hooks at most once, returning early when the hook is already in place. If there is no
     * current activity, one retry is scheduled on queue a after one second, using the activity
     * tracker's current activity. This method schedules no further retries.
     */
    private void hookActivity() {
        if (sdkContext.getActivityHook().isHooked()) return;

        Activity activity = sdkContext.getCurrentActivity();
        if (activity != null) {
            sdkContext.getActivityHook().hook(activity);
        } else {
            // If we couldn't get an activity, schedule a task after some time to try and fetch an activity.
            sdkContext.getTaskManager().execute(new RunnableTask(sdkContext, true, new Runnable() {
                @Override
                public void run() {
                    sdkContext.getActivityHook().hook(sdkContext.getActivityTracker().getCurrentActivity());
                }
            }), TaskManager.QueueType.a, TimeUnit.SECONDS.toMillis(1));
        }
    }

    /**
     * Prints nothing in quiet mode. Otherwise it builds a multi-section report with
     * InfoDumpBuilder, covering SDK and WebView versions, OS and device fields, library versions,
     * app and account fields, and PrivacyChoices.describe, and emits it through Logger.userInfo.
     */
    private void logSdkInfo() {
        if (sdkContext.isQuiet()) return;

        // This single check decides both the advertising-id text in the device section and the
        // last value in the account section.
        final boolean amazonAdNetworkExists = sdkContext.getSettingsStore().hasValues();
        final String amazonVersion = amazonAdNetworkExists ? sdkContext.getDataCollector().getAdvertisingInfo().advertisingId + NPStringFog.decode("") : NPStringFog.decode("");

        // Both maps are read by key. A missing key yields null, which goes to appendValue
        // unchanged.
        Map<String, Object> thisDeviceMap = sdkContext.getDataCollector().getDeviceData();
        Map<String, Object> libraryMap = sdkContext.getDataCollector().getLibraryVersions();

        com.applovin.impl.sdk.utils.InfoDumpBuilder sdkInfo = new com.applovin.impl.sdk.utils.InfoDumpBuilder();
        sdkInfo.appendDivider().appendLine(NPStringFog.decode(""));
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), AppLovinSdk.VERSION).appendValue(NPStringFog.decode(""), sdkContext.getSetting(com.applovin.impl.sdk.c.SettingKeys.dz)).appendValue(NPStringFog.decode(""), WebViewInfo.getVersion()).appendValue(NPStringFog.decode(""), sdkContext.getOmidManager().getVersion());
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), Utils.getAndroidOSInfo()).appendValue(NPStringFog.decode(""), amazonVersion).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode("")));
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), Utils.tryToGetExoPlayerVersionCode());
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), sdkContext.getSdkKey()).appendValue(NPStringFog.decode(""), sdkContext.getMediationProvider()).appendValue(NPStringFog.decode(""), com.applovin.impl.sdk.utils.HostApp.getVersionName(sdkContext)).appendValue(NPStringFog.decode(""), sdkContext.getTestModeService().isEnabled()).appendValue(NPStringFog.decode(""), amazonAdNetworkExists);
        sdkInfo.appendLine(NPStringFog.decode("")).appendLine(com.applovin.impl.sdk.PrivacyChoices.describe(getContext()));
        sdkInfo.appendDivider();

        com.applovin.impl.sdk.Logger.userInfo(NPStringFog.decode(""), sdkInfo.toString());
    }

    @Override
    public void run() {
        // Captured before any work, so the final log covers the full duration even when startup
        // fails.
        final long startTimeMS = System.currentTimeMillis();
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + AppLovinSdk.VERSION + NPStringFog.decode(""));
        }

        try {
            sdkContext.getStats().reset(com.applovin.impl.sdk.d.StatsCounter.b);
            sdkContext.getAppLaunches().countLaunch(getContext());
            sdkContext.getAppLaunches().recordFirstLaunch(getContext());

            // The info post is queued, not run inline, so it runs separately from the rest of this
            // startup sequence.
            sdkContext.getTaskManager().execute(new SdkInfoPostTask(sdkContext), TaskManager.QueueType.a);

            sdkContext.getDataCollector().logDeviceData();

            sdkContext.getVariablesFetch().fetch();

            // The same debug-mode check is repeated below when deciding whether to show the
            // debugger.
            if (Utils.isPubInDebugMode(getContext(), sdkContext)) {
                sdkContext.enableDebugLogging();
            }

            logSdkInfo();

            // The preload is posted to the UI thread and not awaited, so initialization continues
            // at once.
            if (sdkContext.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_WEBVIEW)) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.applovin.impl.sdk.WebViewPreloader.preload(sdkContext);
                    }
                });
            }

            hookActivity();
            // Set only after every earlier step has succeeded. A delayed hook retry from
            // hookActivity can still run after this point.
            sdkContext.setInitialized(true);

            sdkContext.getStartRecord().record();
            ((EventServiceImpl) sdkContext.getEventService()).maybeTrackAppOpenEvent();
            // The debugger opens in either of two cases: auto refresh is on and the SDK is not
            // quiet, or the show-in-debug-mode setting, host debug mode and
            // showsDebuggerInDebugMode() all hold.
            if ((sdkContext.getDebuggerController().isAutoRefresh() && !sdkContext.isQuiet())
                    || (sdkContext.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.SHOW_DEBUGGER_IN_DEBUG_MODE) && Utils.isPubInDebugMode(sdkContext.getApplicationContext(), sdkContext) && sdkContext.showsDebuggerInDebugMode())) {
                sdkContext.getDebuggerController().showDebugger();
            }
        } catch (Throwable detail) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                com.applovin.impl.sdk.Logger.userError(NPStringFog.decode(""), "", detail);
            }

            // This also undoes the flag when a step after setInitialized(true) throws, such as the
            // event tracking or the debugger.
            sdkContext.setInitialized(false);
        } finally {
            // Runs whether startup succeeded or failed, and so does the ad preload with its
            // configured delay.
            sdkContext.getOmidManager().activate();
            if (sdkContext.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_AD)) {
                sdkContext.preloadAd(sdkContext.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_AD_DELAY_MS));
            }

            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                // The message varies with isInitialized(), and the elapsed milliseconds are
                // measured from startTimeMS.
                logDebug("" + AppLovinSdk.VERSION + NPStringFog.decode("") + (!sdkContext.isInitialized() ? "" : NPStringFog.decode(""))
                        + ""
                        + (System.currentTimeMillis() - startTimeMS) +
                        NPStringFog.decode("")
                );
            }
        }
    }
}
