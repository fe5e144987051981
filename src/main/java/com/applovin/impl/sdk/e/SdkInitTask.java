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

    private final com.applovin.impl.sdk.SdkContext a;

    public SdkInitTask(com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.a = sdk;
    }

    private void a() {
        if (a.getActivityHook().isHooked()) return;

        Activity activity = a.getCurrentActivity();
        if (activity != null) {
            a.getActivityHook().hook(activity);
        } else {
            // If we couldn't get an activity, schedule a task after some time to try and fetch an activity.
            a.getTaskManager().execute(new RunnableTask(a, true, new Runnable() {
                @Override
                public void run() {
                    a.getActivityHook().hook(a.getActivityTracker().getCurrentActivity());
                }
            }), TaskManager.QueueType.a, TimeUnit.SECONDS.toMillis(1));
        }
    }

    private void b() {
        if (a.isQuiet()) return;

        final boolean amazonAdNetworkExists = a.getSettingsStore().hasValues();
        final String amazonVersion = amazonAdNetworkExists ? a.getDataCollector().getAdvertisingInfo().advertisingId + NPStringFog.decode("") : NPStringFog.decode("");

        Map<String, Object> thisDeviceMap = a.getDataCollector().getDeviceData();
        Map<String, Object> libraryMap = a.getDataCollector().getLibraryVersions();

        com.applovin.impl.sdk.utils.InfoDumpBuilder sdkInfo = new com.applovin.impl.sdk.utils.InfoDumpBuilder();
        sdkInfo.appendDivider().appendLine(NPStringFog.decode(""));
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), AppLovinSdk.VERSION).appendValue(NPStringFog.decode(""), a.getSetting(com.applovin.impl.sdk.c.SettingKeys.dz)).appendValue(NPStringFog.decode(""), WebViewInfo.getVersion()).appendValue(NPStringFog.decode(""), a.getOmidManager().getVersion());
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), Utils.getAndroidOSInfo()).appendValue(NPStringFog.decode(""), amazonVersion).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode("")));
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).appendValue(NPStringFog.decode(""), Utils.tryToGetExoPlayerVersionCode());
        sdkInfo.appendLine(NPStringFog.decode("")).appendValue(NPStringFog.decode(""), a.getSdkKey()).appendValue(NPStringFog.decode(""), a.getMediationProvider()).appendValue(NPStringFog.decode(""), com.applovin.impl.sdk.utils.HostApp.getVersionName(a)).appendValue(NPStringFog.decode(""), a.getTestModeService().a()).appendValue(NPStringFog.decode(""), amazonAdNetworkExists);
        sdkInfo.appendLine(NPStringFog.decode("")).appendLine(com.applovin.impl.sdk.PrivacyChoices.describe(getContext()));
        sdkInfo.appendDivider();

        com.applovin.impl.sdk.Logger.userInfo(NPStringFog.decode(""), sdkInfo.toString());
    }

    @Override
    public void run() {
        final long startTimeMS = System.currentTimeMillis();
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + AppLovinSdk.VERSION + NPStringFog.decode(""));
        }

        try {
            a.getStats().reset(com.applovin.impl.sdk.d.StatsCounter.b);
            a.getAppLaunches().countLaunch(getContext());
            a.getAppLaunches().recordFirstLaunch(getContext());

            a.getTaskManager().execute(new SdkInfoPostTask(a), TaskManager.QueueType.a);

            a.getDataCollector().logDeviceData();

            a.getVariablesFetch().fetch();

            if (Utils.isPubInDebugMode(getContext(), a)) {
                a.enableDebugLogging();
            }

            b();

            if (a.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_WEBVIEW)) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.applovin.impl.sdk.WebViewPreloader.preload(a);
                    }
                });
            }

            a();
            a.setInitialized(true);

            a.getStartRecord().record();
            ((EventServiceImpl) a.getEventService()).maybeTrackAppOpenEvent();
            if ((a.getDebuggerController().isAutoRefresh() && !a.isQuiet())
                    || (a.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.SHOW_DEBUGGER_IN_DEBUG_MODE) && Utils.isPubInDebugMode(a.getApplicationContext(), a) && a.showsDebuggerInDebugMode())) {
                a.getDebuggerController().showDebugger();
            }
        } catch (Throwable detail) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                com.applovin.impl.sdk.Logger.userError(NPStringFog.decode(""), "", detail);
            }

            a.setInitialized(false);
        } finally {
            a.getOmidManager().activate();
            if (a.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_AD)) {
                final long fetchAdTaskDelayMS = (long) a.getSetting(com.applovin.impl.sdk.c.SettingKeys.PRELOAD_AD_DELAY_MS);
                a.preloadAd(fetchAdTaskDelayMS);
            }

            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug("" + AppLovinSdk.VERSION + NPStringFog.decode("") + (!a.isInitialized() ? "" : NPStringFog.decode(""))
                        + ""
                        + (System.currentTimeMillis() - startTimeMS) +
                        NPStringFog.decode("")
                );
            }
        }
    }
}
