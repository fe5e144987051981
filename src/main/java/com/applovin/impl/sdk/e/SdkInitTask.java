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
        if (a.D().a()) return;

        Activity activity = a.an();
        if (activity != null) {
            a.D().a(activity);
        } else {
            // If we couldn't get an activity, schedule a task after some time to try and fetch an activity.
            a.S().a(new RunnableTask(a, true, new Runnable() {
                @Override
                public void run() {
                    a.D().a(a.af().a());
                }
            }), TaskManager.QueueType.a, TimeUnit.SECONDS.toMillis(1));
        }
    }

    private void b() {
        if (a.e()) return;

        final boolean amazonAdNetworkExists = a.K().d();
        final String amazonVersion = amazonAdNetworkExists ? a.V().k().b + NPStringFog.decode("") : NPStringFog.decode("");

        Map<String, Object> thisDeviceMap = a.V().d();
        Map<String, Object> libraryMap = a.V().c();

        com.applovin.impl.sdk.utils.InfoDumpBuilder sdkInfo = new com.applovin.impl.sdk.utils.InfoDumpBuilder();
        sdkInfo.a().a(NPStringFog.decode(""));
        sdkInfo.a(NPStringFog.decode("")).a(NPStringFog.decode(""), AppLovinSdk.VERSION).a(NPStringFog.decode(""), a.a(com.applovin.impl.sdk.c.SettingKeys.dz)).a(NPStringFog.decode(""), WebViewInfo.a()).a(NPStringFog.decode(""), a.al().getVersion());
        sdkInfo.a(NPStringFog.decode("")).a(NPStringFog.decode(""), Utils.getAndroidOSInfo()).a(NPStringFog.decode(""), amazonVersion).a(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).a(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).a(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode(""))).a(NPStringFog.decode(""), thisDeviceMap.get(NPStringFog.decode("")));
        sdkInfo.a(NPStringFog.decode("")).a(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).a(NPStringFog.decode(""), libraryMap.get(NPStringFog.decode(""))).a(NPStringFog.decode(""), Utils.tryToGetExoPlayerVersionCode());
        sdkInfo.a(NPStringFog.decode("")).a(NPStringFog.decode(""), a.z()).a(NPStringFog.decode(""), a.t()).a(NPStringFog.decode(""), com.applovin.impl.sdk.utils.HostApp.a(a)).a(NPStringFog.decode(""), a.J().a()).a(NPStringFog.decode(""), amazonAdNetworkExists);
        sdkInfo.a(NPStringFog.decode("")).a(com.applovin.impl.sdk.PrivacyChoices.a(f()));
        sdkInfo.a();

        com.applovin.impl.sdk.Logger.f(NPStringFog.decode(""), sdkInfo.toString());
    }

    @Override
    public void run() {
        final long startTimeMS = System.currentTimeMillis();
        if (com.applovin.impl.sdk.Logger.a()) {
            a(NPStringFog.decode("") + AppLovinSdk.VERSION + NPStringFog.decode(""));
        }

        try {
            a.T().c(com.applovin.impl.sdk.d.StatsCounter.b);
            a.ab().a(f());
            a.ab().b(f());

            a.S().a(new SdkInfoPostTask(a), TaskManager.QueueType.a);

            a.V().e();

            a.ah().a();

            if (Utils.isPubInDebugMode(f(), a)) {
                a.h();
            }

            b();

            if (a.a(com.applovin.impl.sdk.c.SettingKeys.dT)) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.applovin.impl.sdk.WebViewPreloader.a(a);
                    }
                });
            }

            a();
            a.a(true);

            a.U().c();
            ((EventServiceImpl) a.w()).maybeTrackAppOpenEvent();
            if ((a.G().isAutoRefresh() && !a.e())
                    || (a.a(com.applovin.impl.sdk.c.MediationSettingKeys.h) && Utils.isPubInDebugMode(a.L(), a) && a.f())) {
                a.G().showDebugger();
            }
        } catch (Throwable detail) {
            if (com.applovin.impl.sdk.Logger.a()) {
                com.applovin.impl.sdk.Logger.c(NPStringFog.decode(""), "", detail);
            }

            a.a(false);
        } finally {
            a.al().activate();
            if (a.a(com.applovin.impl.sdk.c.SettingKeys.az)) {
                final long fetchAdTaskDelayMS = (long) a.a(com.applovin.impl.sdk.c.SettingKeys.aA);
                a.a(fetchAdTaskDelayMS);
            }

            if (com.applovin.impl.sdk.Logger.a()) {
                a("" + AppLovinSdk.VERSION + NPStringFog.decode("") + (!a.d() ? "" : NPStringFog.decode(""))
                        + ""
                        + (System.currentTimeMillis() - startTimeMS) +
                        NPStringFog.decode("")
                );
            }
        }
    }
}
