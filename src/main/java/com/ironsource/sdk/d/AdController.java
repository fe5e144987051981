package com.ironsource.sdk.d;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.sdk.a.AnalyticsEvents;
import com.ironsource.sdk.AdRequest;
import com.ironsource.sdk.controller.FeaturesManager;
import com.ironsource.sdk.controller.ControllerManager;
import com.ironsource.sdk.controller.AdInstanceStore;
import com.ironsource.sdk.AdRequestProductType;
import com.ironsource.sdk.AdInstanceApi;
import com.ironsource.sdk.SdkApi;
import com.ironsource.sdk.j.a.RewardedVideoCallbacks;
import com.ironsource.sdk.j.InitListener;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdController implements
        FrontCallbacks,
        AdInstanceApi,
        SdkApi,
        com.ironsource.sdk.j.a.AdInstanceCallbacks,
        com.ironsource.sdk.j.a.BannerCallbacks,
        com.ironsource.sdk.j.a.InterstitialCallbacks,
        RewardedVideoCallbacks {

    public ControllerManager controllerManager;
    private final String tag = NPStringFog.decode("");
    private com.ironsource.sdk.controller.ActivityTracker activityTracker;
    AdInstanceStore adStore;
    private com.ironsource.sdk.service.SessionData cacheService;
    private com.ironsource.sdk.service.SessionDataCollector serviceManager;
    private long loadStartTime;
    private boolean lifecycleEnabled = false;

    String appKey;
    String userId;
    InitListener listener;

    private static AdController instance;

    public static synchronized AdController getInstance(Context context) {
        return getInstance(context, 0);
    }

    public static synchronized AdController getInstance(Context context, int i) {
        Logger.i(NPStringFog.decode(""), "");
        if (instance == null) {
            instance = new AdController(context);
        }

        return instance;
    }

    public static synchronized AdInstanceApi getInstance(String appKey, String userId, Context c) {

        if (instance == null) {
            com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.a);

            instance = new AdController(appKey, userId, c);
        } else {
            com.ironsource.sdk.service.SessionData.a().b(appKey);
            com.ironsource.sdk.service.SessionData.a().a(userId);
        }

        return instance;
    }

    private AdController(Context c) {

        init(c);
    }

    private AdController(String appKey, String userId, Context c) {

        this.appKey = appKey;
        this.userId = userId;

        init(c);
    }

    private void init(Context c) {

        try {
            JSONObject networkConfiguration = SDKUtils.getNetworkConfiguration();
            setupEvents(c, networkConfiguration);

            com.ironsource.sdk.utils.SdkPreferences.a(c);

            IronSourceStorageUtils.initializeCacheDirectory(c, new com.ironsource.sdk.h.CacheSettings(SDKUtils.getNetworkConfiguration().
                    optJSONObject(NPStringFog.decode(""))));

            com.ironsource.sdk.utils.SdkPreferences.a().a(SDKUtils.getSDKVersion());

            cacheService = initCacheService(c);
            adStore = new AdInstanceStore();
            activityTracker = new com.ironsource.sdk.controller.ActivityTracker();

            if (c instanceof Activity) {
                activityTracker.a(((Activity) c));
            }

            controllerManager = new ControllerManager(c, activityTracker, cacheService, adStore, com.ironsource.environment.threading.ThreadManager.INSTANCE);

            Logger.enableLogging(FeaturesManager.getInstance().getDebugMode());
            Logger.i(NPStringFog.decode(""), "");

            setupLifecycleCallbacks(c, networkConfiguration);

            serviceManager = new com.ironsource.sdk.service.SessionDataCollector();

            com.ironsource.mediationsdk.adunit.a.AdUnitDataStore.a(NPStringFog.decode(""), "");

            serviceManager.a();
            serviceManager.a(c);
            serviceManager.b();
            serviceManager.c();
            serviceManager.b(c);
            serviceManager.d();

            loadStartTime = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The analytics events go to the network configuration's "eventsUrl", when it has one.
    private void setupEvents(Context c, JSONObject networkConfiguration) {
        String eventsUrl = networkConfiguration.optString("eventsUrl");
        if (TextUtils.isEmpty(eventsUrl)) {
            return;
        }
        com.ironsource.events.RequestConfig.RequestConfigBuilder builder = new com.ironsource.events.RequestConfig.RequestConfigBuilder(eventsUrl);
        builder.serializer = new com.ironsource.sdk.a.AnalyticsSerializer();
        builder.enabled = true;
        com.ironsource.sdk.a.AnalyticsParams.Info info = new com.ironsource.sdk.a.AnalyticsParams.Info();
        info.c = c;
        info.a = appKey;
        info.b = userId;
        com.ironsource.sdk.a.Analytics.a(new com.ironsource.events.RequestConfig(builder), new com.ironsource.sdk.a.AnalyticsParams(info, (byte) 0));
    }

    private void setupLifecycleCallbacks(Context c, JSONObject networkConfiguration) {

        lifecycleEnabled = networkConfiguration.optBoolean(NPStringFog.decode(""), false);
        if (lifecycleEnabled) {
            try {
                ActivityLifecycleForwarder callback = new ActivityLifecycleForwarder(this);
                ((Application) c.getApplicationContext()).registerActivityLifecycleCallbacks(callback);
            } catch (Throwable e) {

                com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
                dataToSend.a(NPStringFog.decode(""), e.getMessage());

                com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.q, dataToSend.a);
            }
        }
    }

    // skipped when the activity lifecycle callbacks were registered
    @Override
    public final void onPause(Activity activity) {

        if (lifecycleEnabled) {
            return;
        }

        pause(activity);
    }

    @Override
    public final void reloadController() {
        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.d();
            }
        });
    }

    // skipped when the activity lifecycle callbacks were registered
    @Override
    public final void onResume(Activity activity) {

        if (lifecycleEnabled) {
            return;
        }

        resume(activity);
    }

    @Override
    public final void resume(Activity activity) {
        activityTracker.a(activity);
        controllerManager.e();
        controllerManager.a(activity);
    }

    @Override
    public final void pause(Activity activity) {
        try {
            controllerManager.f();
            controllerManager.b(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void release(Activity activity) {
        try {
            Logger.i(NPStringFog.decode(""), "");
            com.ironsource.sdk.utils.DeviceProperties.a();
            activityTracker.b();
            controllerManager.b(activity);
            controllerManager.destroy();
            controllerManager = null;
        } catch (Exception e) {
        }

        instance = null;
    }

    private static com.ironsource.sdk.j.RewardedVideoListener getRewardedListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.RewardedVideoListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.RewardedVideoListener) adInstance.g;
        }

        return result;
    }

    private static com.ironsource.sdk.j.InterstitialListener getInterstitialListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.InterstitialListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.InterstitialListener) adInstance.g;
        }

        return result;
    }

    private static com.ironsource.sdk.j.BannerListener getBannerListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.BannerListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.BannerListener) adInstance.g;
        }

        return result;
    }

    private com.ironsource.sdk.service.SessionData initCacheService(Context c) {
        com.ironsource.sdk.service.SessionData cacheService = com.ironsource.sdk.service.SessionData.a();
        cacheService.b();
        cacheService.a(c, appKey, userId);

        return cacheService;
    }

    private void loadAd(AdRequest adRequest, Map<String, String> params) {
        if (adRequest.h) {
            loadInterstitial(adRequest, params);
        } else {
            dispatchLoad(adRequest, params);
        }
    }

    private void loadInterstitial(final AdRequest adRequest, final Map<String, String> params) {

        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.b);

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                com.ironsource.sdk.g.AdInstance adInstance = adStore.a(adRequest.a() ? com.ironsource.sdk.g.d.ProductType.a : com.ironsource.sdk.g.d.ProductType.c, adRequest.b);
                if (adInstance != null) {
                    controllerManager.a(adInstance, params, (com.ironsource.sdk.j.a.InterstitialCallbacks) AdController.this);
                }
            }
        });
    }

    private com.ironsource.sdk.g.AdInstance getAdInfo(com.ironsource.sdk.g.d.ProductType productType, String instanceId) {
        com.ironsource.sdk.g.AdInstance result = null;
        // without a valid instance id there is no listener to call back
        if (!TextUtils.isEmpty(instanceId)) {
            result = adStore.a(productType, instanceId);
        }

        return result;
    }

    @Override
    public final void initRewardedVideo(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.RewardedVideoListener rewardedListener) {

        this.appKey = appKey;
        this.userId = userId;

        final com.ironsource.sdk.g.AdInstance adInfo = adStore.a(com.ironsource.sdk.g.d.ProductType.e, instanceId, config, rewardedListener);

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, adInfo, (RewardedVideoCallbacks) AdController.this);
            }
        });
    }

    @Override
    public final void initInterstitial(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.InterstitialListener interstitialListener) {

        this.appKey = appKey;
        this.userId = userId;

        final com.ironsource.sdk.g.AdInstance adInfo = adStore.a(com.ironsource.sdk.g.d.ProductType.c, instanceId, config, interstitialListener);

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, adInfo, (com.ironsource.sdk.j.a.InterstitialCallbacks) AdController.this);
            }
        });
    }

    @Override
    public final void load(Activity activity, AdRequest adRequest, Map<String, String> params) {

        String contentKey = NPStringFog.decode("");

        activityTracker.a(activity);

        long openTime = System.currentTimeMillis();

        params.put(NPStringFog.decode(""), String.valueOf(openTime));
        com.ironsource.sdk.service.LoadTimes.a(adRequest.b, openTime);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
        String encryptedFlagKey = NPStringFog.decode("");
        String compressedFlagKey = NPStringFog.decode("");
        String placementKey = NPStringFog.decode("");
        String adUnitKey = NPStringFog.decode("");
        String timeKey = NPStringFog.decode("");
        dataToSend.a(encryptedFlagKey, adRequest.d)
                .a(compressedFlagKey, adRequest.i)
                .a(placementKey, adRequest.c)
                .a(adUnitKey, AdRequestProductType.a(adRequest))
                .a(timeKey, openTime);

        com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.e, dataToSend.a);

        String logTag = NPStringFog.decode("");
        Logger.d(logTag, NPStringFog.decode("") + adRequest.b);

        if (adRequest.d || adRequest.i) {
            try {
                params.put(contentKey, SDKUtils.decodeString(params.get(contentKey)));
            } catch (Exception e) {
                Object state = adRequest.h ? com.ironsource.sdk.f.InitState.a : com.ironsource.sdk.f.InitState.b;
                com.ironsource.sdk.a.AnalyticsEventData edata = new com.ironsource.sdk.a.AnalyticsEventData()
                        .a(NPStringFog.decode(""), e.getMessage())
                        .a(NPStringFog.decode(""), state)
                        .a(encryptedFlagKey, adRequest.d)
                        .a(compressedFlagKey, adRequest.i)
                        .a(placementKey, adRequest.c)
                        .a(adUnitKey, AdRequestProductType.a(adRequest))
                        .a(timeKey, com.ironsource.sdk.service.LoadTimes.c(adRequest.b));

                com.ironsource.sdk.service.LoadTimes.b(adRequest.b);

                com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.j, edata.a);

                e.printStackTrace();
                Logger.d(logTag, NPStringFog.decode("") + e.getMessage());
            }
            loadAd(adRequest, params);
        } else {
            loadAd(adRequest, params);
        }
    }

    private void dispatchLoad(final AdRequest adRequest, final Map<String, String> params) {
        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.b);

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                // banners use the banner callbacks, everything else the interstitial ones
                com.ironsource.sdk.g.d.ProductType productType = adRequest.a()
                        ? com.ironsource.sdk.g.d.ProductType.a
                        : com.ironsource.sdk.g.d.ProductType.c;

                String instanceId = adRequest.b;
                String placement = adRequest.c;

                HashMap<String, String> localParams = new HashMap<String, String>();
                localParams.put(NPStringFog.decode(""), adRequest.b);
                localParams.put(NPStringFog.decode(""), adRequest.c);
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.a));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.d));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.i));
                localParams.put(NPStringFog.decode(""), "");

                com.ironsource.sdk.AdSize size = adRequest.e;
                String fallbackValue = NPStringFog.decode("");
                String width = size != null ? Integer.toString(size.width) : fallbackValue;
                localParams.put(NPStringFog.decode(""), width);
                String height = size != null ? Integer.toString(size.height) : fallbackValue;
                localParams.put(NPStringFog.decode(""), height);
                localParams.put("", size != null ? size.description : NPStringFog.decode(""));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.a()));

                if (adRequest.f != null) {
                    localParams.putAll(adRequest.f);
                }

                com.ironsource.sdk.j.AdInstanceListener payload = adRequest.g;
                com.ironsource.sdk.g.AdInstance adInfo = new com.ironsource.sdk.g.AdInstance(instanceId, placement, localParams, payload);
                adStore.a(productType, instanceId, adInfo);  // save instance for product type

                com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
                dataToSend.a(NPStringFog.decode(""), adRequest.d)
                        .a(NPStringFog.decode(""), adRequest.i)
                        .a(NPStringFog.decode(""), adRequest.c)
                        .a(NPStringFog.decode(""), AdRequestProductType.a(adRequest))
                        .a(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.c(adRequest.b));

                com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.g, dataToSend.a);

                if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                    controllerManager.a(appKey, userId, adInfo, (com.ironsource.sdk.j.a.BannerCallbacks) AdController.this);
                    adRequest.h = true;
                    controllerManager.a(adInfo, params, (com.ironsource.sdk.j.a.BannerCallbacks) AdController.this);
                    return;
                }

                controllerManager.a(appKey, userId, adInfo, (com.ironsource.sdk.j.a.InterstitialCallbacks) AdController.this);
                adRequest.h = true;
                controllerManager.a(adInfo, params, (com.ironsource.sdk.j.a.InterstitialCallbacks) AdController.this);
            }
        });
    }

    @Override
    public final void initSdk(final String appKey, final String userId, final Map<String, String> config, final InitListener initListener) {
        this.appKey = appKey;
        this.userId = userId;
        this.listener = initListener;

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, config, initListener);
            }
        });
    }

    @Override
    public final void initSdk(final Map<String, String> config, final InitListener initListener) {
        this.listener = initListener;

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, config, initListener);
            }
        });
    }

    @Override
    public final void showSdk(Activity activity, final Map<String, String> config) {
        if (activity != null) {
            activityTracker.a(activity);
        }

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(config, listener);
            }
        });
    }

    @Override
    public final boolean isInterstitialReady(AdRequest adRequest) {
        boolean result = false;

        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.b);

        com.ironsource.sdk.g.AdInstance adInstance = adStore.a(com.ironsource.sdk.g.d.ProductType.c, adRequest.b);
        if (adInstance != null) {
            result = adInstance.f;
        }

        return result;
    }

    @Override
    public final void show(AdRequest adRequest, final Map<String, String> params) {
        Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.b);

        final com.ironsource.sdk.g.AdInstance adInstance = adStore.a(com.ironsource.sdk.g.d.ProductType.c, adRequest.b);
        if (adInstance == null) {
            return;
        }

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.b(adInstance, params, AdController.this);
            }
        });
    }

    @Override
    public final void updateConsentInfo(final JSONObject config) {

        if (config != null) {
            String key = NPStringFog.decode("");
            if (config.has(key)) {
                try {
                    JSONObject configUpdate = new JSONObject();
                    boolean value = Boolean.parseBoolean(config.getString(key));
                    configUpdate.put(NPStringFog.decode(""), value);
                    cacheService.a(configUpdate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(config);
            }
        });
    }

    @Override
    public final boolean isInitialized(String productType) {
        return controllerManager.c(productType);
    }

    @Override
    public final void getUserState(final String appKey, final String userId, final InitListener initListener) {

        this.appKey = appKey;
        this.userId = userId;

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, initListener);
            }
        });
    }

    @Override
    public final void sendRewardedVideoMessage(final JSONObject params) {
        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(params, (RewardedVideoCallbacks) AdController.this);
            }
        });
    }

    @Override
    public final void sendInterstitialMessage(final JSONObject params) {
        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(params, (com.ironsource.sdk.j.a.InterstitialCallbacks) AdController.this);
            }
        });
    }

    @Override
    public final void callPageFunction(JSONObject params) {
        final String key = params.optString(NPStringFog.decode(""));
        if (TextUtils.isEmpty(key)) {
            return;
        }

        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(key, AdController.this);
            }
        });
    }

    @Override
    public final void onRVNoMoreOffers(String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.e, instanceId);
        if (adInstance != null) {
            com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
            if (rewardedListener != null) {
                rewardedListener.onRVNoMoreOffers();
            }
        }
    }

    @Override
    public final void onInterstitialShowSuccess(String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);
        if (adInstance != null) {
            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShowSuccess();
            }
        }
    }

    @Override
    public final void onRVShowFail(String instanceId, String errMessage) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.e, instanceId);
        if (adInstance != null) {
            com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
            if (rewardedListener != null) {
                rewardedListener.onRVShowFail(errMessage);
            }
        }
    }

    @Override
    public final void onRVAdCredited(String instanceId, int reward) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.e, instanceId);
        if (adInstance != null) {
            com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
            if (rewardedListener != null) {
                rewardedListener.onRVAdCredited(reward);
            }
        }
    }

    @Override
    public final void onInterstitialLoadFailed(String instanceId, String message) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();

        dataToSend.a(NPStringFog.decode(""), message)
                .a(NPStringFog.decode(""), instanceId);

        if (adInstance != null) {
            com.ironsource.sdk.g.d.ProductType status = com.ironsource.sdk.a.InstanceFlags.a(adInstance, com.ironsource.sdk.g.d.ProductType.c);
            Object state = adInstance.e == 2 ? com.ironsource.sdk.f.InitState.a : com.ironsource.sdk.f.InitState.b;
            Boolean isEnabled = com.ironsource.sdk.a.InstanceFlags.a(adInstance);
            dataToSend.a(NPStringFog.decode(""), status)
                    .a(NPStringFog.decode(""), state)
                    .a(NPStringFog.decode(""), isEnabled)
                    .a(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.c(adInstance.b));

            com.ironsource.sdk.service.LoadTimes.b(adInstance.b);

            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed(message);
            }
        }

        com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.f, dataToSend.a);
    }

    @Override
    public final void onInterstitialShowFailed(String instanceId, String message) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);
        if (adInstance != null) {
            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShowFailed(message);
            }
        }
    }

    @Override
    public final void onAdClick(com.ironsource.sdk.g.d.ProductType productType, String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);
        if (adInstance != null) {
            if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                if (rewardedListener != null) {
                    rewardedListener.onRVAdClicked();
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClick();
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInstance);
                if (bannerListener != null) {
                    bannerListener.onBannerClick();
                }
            }
        }
    }

    @Override
    public final void onAdOpen(com.ironsource.sdk.g.d.ProductType productType, String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);
        if (adInstance != null) {
            if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialOpen();
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                if (rewardedListener != null) {
                    rewardedListener.onRVAdOpened();
                }
            }
        }
    }

    @Override
    public final void onAdClose(com.ironsource.sdk.g.d.ProductType productType, String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);
        if (adInstance != null) {
            if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                if (rewardedListener != null) {
                    rewardedListener.onRVAdClosed();
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClose();
                }
            }
        }
    }

    @Override
    public final void onInitSuccess(com.ironsource.sdk.g.d.ProductType productType, String instanceId, com.ironsource.sdk.g.AdUnitsData products) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);

        if (adInstance != null) {

            adInstance.a(2);

            if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                if (rewardedListener != null) {
                    rewardedListener.onRVInitSuccess(products);
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialInitSuccess();
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInstance);
                if (bannerListener != null) {
                    bannerListener.onBannerInitSuccess();
                }
            }
        }
    }

    @Override
    public final void onInitFail(com.ironsource.sdk.g.d.ProductType productType, String instanceId, final String message) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData()
                .a(NPStringFog.decode(""), instanceId)
                .a(NPStringFog.decode(""), productType)
                .a(NPStringFog.decode(""), message);

        if (adInstance != null) {
            dataToSend = dataToSend.a(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.c(adInstance.b));

            com.ironsource.sdk.service.LoadTimes.b(adInstance.b);

            Boolean enabled = com.ironsource.sdk.a.InstanceFlags.a(adInstance);
            dataToSend.a(NPStringFog.decode(""), enabled);

            adInstance.a(3);

            if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                if (rewardedListener != null) {
                    rewardedListener.onRVInitFail(message);
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialInitFailed(message);
                }
            } else if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInstance);
                if (bannerListener != null) {
                    bannerListener.onBannerInitFailed(message);
                }
            }
        }

        com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.h, dataToSend.a);
    }

    @Override
    public final void onEventNotificationReceived(com.ironsource.sdk.g.d.ProductType productType, String instanceId, String event, JSONObject args) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);
        if (adInstance != null && !TextUtils.isEmpty(event)) {
            try {
                Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + event + NPStringFog.decode("") + adInstance.a);

                String instanceKey = NPStringFog.decode("");

                if (productType == com.ironsource.sdk.g.d.ProductType.c) {
                    com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
                    if (interstitialListener != null) {
                        args.put(instanceKey, instanceId);
                        interstitialListener.onInterstitialEventNotificationReceived(event, args);
                    }
                } else if (productType == com.ironsource.sdk.g.d.ProductType.e) {
                    com.ironsource.sdk.j.RewardedVideoListener rewardedListener = getRewardedListener(adInstance);
                    if (rewardedListener != null) {
                        args.put(instanceKey, instanceId);
                        rewardedListener.onRVEventNotificationReceived(event, args);
                    }
                } else if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                    final com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInstance);
                    if (bannerListener != null) {
                        args.put(instanceKey, instanceId);
                        if (event.equalsIgnoreCase(NPStringFog.decode(""))) {
                            bannerListener.onBannerShowSuccess();
                        }
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void getUserState(final InitListener initListener) {
        controllerManager.a(new Runnable() {
            @Override
            public void run() {
                controllerManager.a(appKey, userId, initListener);
            }
        });
    }

    @Override
    public final void setInstancePriority(String productType, String instanceId, int instancePriority) {
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(instanceId)) {
            return;
        }

        com.ironsource.sdk.g.d.ProductType sdkProductType = SDKUtils.getProductType(productType);
        if (sdkProductType == null) {
            return;
        }

        com.ironsource.sdk.g.AdInstance adInstance = adStore.a(sdkProductType, instanceId);
        if (adInstance != null) {
            adInstance.c = instancePriority;
        }
    }

    @Override
    public final void onInterstitialAdRewarded(String instanceId, int rewardAmount) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);
        com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);

        if (adInstance != null && interstitialListener != null) {
            interstitialListener.onInterstitialAdRewarded(instanceId, rewardAmount);
        }
    }

    @Override
    public final void onBannerLoadSuccess(String instanceId, com.ironsource.sdk.AdSize actualBannerSize) {
        com.ironsource.sdk.g.AdInstance adInfo = getAdInfo(com.ironsource.sdk.g.d.ProductType.a, instanceId);

        if (adInfo != null) {
            com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInfo);
            if (bannerListener != null) {
                bannerListener.onBannerLoadSuccess(actualBannerSize);
            }
        }
    }

    @Override
    public final void onBannerLoadFail(String instanceId, String reason) {
        com.ironsource.sdk.g.AdInstance adInfo = getAdInfo(com.ironsource.sdk.g.d.ProductType.a, instanceId);

        if (adInfo != null) {
            com.ironsource.sdk.j.BannerListener bannerListener = getBannerListener(adInfo);
            if (bannerListener != null) {
                bannerListener.onBannerLoadFail(reason);
            }
        }
    }

    @Override
    public final void onInterstitialLoadSuccess(String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData()
                .a(NPStringFog.decode(""), instanceId);

        if (adInstance != null) {
            com.ironsource.sdk.g.d.ProductType status = com.ironsource.sdk.a.InstanceFlags.a(adInstance, com.ironsource.sdk.g.d.ProductType.c);
            Boolean isEnabled = com.ironsource.sdk.a.InstanceFlags.a(adInstance);
            dataToSend.a(NPStringFog.decode(""), status)
                    .a(NPStringFog.decode(""), isEnabled)
                    .a(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.c(adInstance.b));

            com.ironsource.sdk.service.LoadTimes.b(adInstance.b);

            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadSuccess();
            }
        }

        com.ironsource.sdk.a.Analytics.a(AnalyticsEvents.k, dataToSend.a);
    }

}
