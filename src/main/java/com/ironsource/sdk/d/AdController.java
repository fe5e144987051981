/*
 * A process-wide singleton sits between the app-facing ad API and a ControllerManager. Public
 * calls record the current activity and ad instances in an AdInstanceStore, then queue work on the
 * controller manager. The controller manager reports back through the callback interfaces
 * implemented here, which find the stored instance by product type and id and call its listener.
 * Pause and resume come either from the app's onPause and onResume or from registered lifecycle
 * callbacks, not both. Load start times are kept per instance id in LoadTimes from load() until an
 * interstitial load or init result removes them.
 */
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

    /**
     * Created in init() and set to null by release(); every queued command, and each call that is
     * not queued, goes through it.
     */
    public ControllerManager controllerManager;
    private final String tag = NPStringFog.decode("");
    /**
     * Holds the activity the controller manager was given at construction; updated by resume, load
     * and showSdk, and cleared by release.
     */
    private com.ironsource.sdk.controller.ActivityTracker activityTracker;
    /**
     * Ad instances keyed by product type and instance id; filled by initRewardedVideo,
     * initInterstitial and dispatchLoad, and read by every callback to find the listener to
     * notify.
     */
    AdInstanceStore adStore;
    private com.ironsource.sdk.service.SessionData sessionData;
    private com.ironsource.sdk.service.SessionDataCollector sessionDataCollector;
    private long loadStartTime;
    /**
     * True when the network configuration turned on lifecycle callbacks; the app's own onPause and
     * onResume then return at once.
     */
    private boolean lifecycleEnabled = false;

    /**
     * Overwritten by initSdk, getUserState and the product init calls; queued commands that read
     * these fields do so when they run, not when they are queued.
     */
    String appKey;
    String userId;
    /**
     * Set by initSdk and handed to the controller manager by showSdk's queued command; null until
     * initSdk has run.
     */
    InitListener listener;

    /**
     * Returned by every getInstance overload and reset to null by release(), so the next
     * getInstance builds a new controller.
     */
    private static AdController instance;

    /**
     * All three getInstance overloads are static synchronized methods sharing the class lock, so
     * concurrent first calls create one controller.
     */
    public static synchronized AdController getInstance(Context context) {
        return getInstance(context, 0);
    }

    /**
     * Builds the controller without app key or user id if none exists; an existing one is returned
     * unchanged, whatever context is passed.
     */
    public static synchronized AdController getInstance(Context context, int i) {
        Logger.i(NPStringFog.decode(""), "");
        if (instance == null) {
            instance = new AdController(context);
        }

        return instance;
    }

    /**
     * The first call logs an analytics event and builds the controller with these credentials;
     * later calls leave the controller's own appKey and userId fields untouched and update only
     * the shared SessionData.
     */
    public static synchronized AdInstanceApi getInstance(String appKey, String userId, Context context) {

        if (instance == null) {
            com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.a);

            instance = new AdController(appKey, userId, context);
        } else {
            com.ironsource.sdk.service.SessionData.getInstance().setAppKey(appKey);
            com.ironsource.sdk.service.SessionData.getInstance().setUserId(userId);
        }

        return instance;
    }

    /**
     * appKey and userId stay null until initSdk, getUserState or a product init call supplies
     * them.
     */
    private AdController(Context context) {

        init(context);
    }

    /**
     * The fields are set before init() so that setupEvents and initSessionData pass these values
     * on.
     */
    private AdController(String appKey, String userId, Context context) {

        this.appKey = appKey;
        this.userId = userId;

        init(context);
    }

    /**
     * All setup runs in one try block: an exception is printed and every later step is skipped,
     * which leaves fields such as controllerManager or sessionDataCollector null.
     */
    private void init(Context context) {

        try {
            // Read once and reused for the events and lifecycle setup; the cache settings below
            // fetch it again.
            JSONObject networkConfiguration = SDKUtils.getNetworkConfiguration();
            // Analytics come first so later steps, such as a failed lifecycle registration, can
            // log events.
            setupEvents(context, networkConfiguration);

            com.ironsource.sdk.utils.SdkPreferences.init(context);

            // The cache settings come from a nested object of the network configuration;
            // optJSONObject gives null when that key is absent.
            IronSourceStorageUtils.initializeCacheDirectory(context, new com.ironsource.sdk.h.CacheSettings(SDKUtils.getNetworkConfiguration().
                    optJSONObject(NPStringFog.decode(""))));

            com.ironsource.sdk.utils.SdkPreferences.getInstance().setSdkVersion(SDKUtils.getSDKVersion());

            // Session data, store and tracker must all exist before the controller manager, which
            // receives each of them.
            sessionData = initSessionData(context);
            adStore = new AdInstanceStore();
            activityTracker = new com.ironsource.sdk.controller.ActivityTracker();

            // An Activity context becomes the first tracked activity; with an application context
            // the tracker stays empty until resume, load or showSdk sets one.
            if (context instanceof Activity) {
                activityTracker.setActivity(((Activity) context));
            }

            controllerManager = new ControllerManager(context, activityTracker, sessionData, adStore, com.ironsource.environment.threading.ThreadManager.INSTANCE);

            Logger.enableLogging(FeaturesManager.getInstance().getDebugMode());
            Logger.i(NPStringFog.decode(""), "");

            // Registered after the controller manager exists, because the forwarder calls pause()
            // and resume(), which use it straight away.
            setupLifecycleCallbacks(context, networkConfiguration);

            sessionDataCollector = new com.ironsource.sdk.service.SessionDataCollector();

            com.ironsource.mediationsdk.adunit.a.AdUnitDataStore.put(NPStringFog.decode(""), "");

            // Each put records one session property; putPackageName and putConnectionType read
            // them from the context.
            sessionDataCollector.putSessionId();
            sessionDataCollector.putPackageName(context);
            sessionDataCollector.putSdkVersion();
            sessionDataCollector.putOsVersion();
            sessionDataCollector.putConnectionType(context);
            sessionDataCollector.putSessionStart();

            loadStartTime = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The analytics events go to the network configuration's "eventsUrl", when it has one.
    private void setupEvents(Context context, JSONObject networkConfiguration) {
        // A missing or empty URL returns early, so Analytics.init is never called and analytics
        // stay uninitialized.
        String eventsUrl = networkConfiguration.optString("eventsUrl");
        if (TextUtils.isEmpty(eventsUrl)) {
            return;
        }
        // The builder is enabled and given the analytics serializer before the RequestConfig is
        // built from it.
        com.ironsource.events.RequestConfig.RequestConfigBuilder builder = new com.ironsource.events.RequestConfig.RequestConfigBuilder(eventsUrl);
        builder.serializer = new com.ironsource.sdk.a.AnalyticsSerializer();
        builder.enabled = true;
        // appKey and userId are whatever the constructor set, so both are null when
        // getInstance(Context) created the controller.
        com.ironsource.sdk.a.AnalyticsParams.Info info = new com.ironsource.sdk.a.AnalyticsParams.Info();
        info.context = context;
        info.appKey = appKey;
        info.userId = userId;
        com.ironsource.sdk.a.Analytics.init(new com.ironsource.events.RequestConfig(builder), new com.ironsource.sdk.a.AnalyticsParams(info, (byte) 0));
    }

    /**
     * Reads a boolean flag, default false, from the network configuration; when true, a forwarder
     * registered on the Application sends every activity pause and resume to pause() and resume().
     */
    private void setupLifecycleCallbacks(Context context, JSONObject networkConfiguration) {

        lifecycleEnabled = networkConfiguration.optBoolean(NPStringFog.decode(""), false);
        if (lifecycleEnabled) {
            try {
                // The Application cast and the registration are both inside the try; a failure is
                // logged as an analytics event with the exception message, and lifecycleEnabled
                // keeps its true value.
                ActivityLifecycleForwarder callback = new ActivityLifecycleForwarder(this);
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callback);
            } catch (Throwable e) {

                com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
                dataToSend.put(NPStringFog.decode(""), e.getMessage());

                com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.registerLifecycleFailed, dataToSend.data);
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

    /**
     * Reloading runs later on the controller manager's queue, not on the caller's thread.
     */
    @Override
    public final void reloadController() {
        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.loadControllerPage();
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

    /**
     * The tracker is updated before the web view and controller manager are told; unlike pause,
     * exceptions here are not caught and reach the caller.
     */
    @Override
    public final void resume(Activity activity) {
        activityTracker.setActivity(activity);
        controllerManager.resumeWebView();
        controllerManager.onActivityResumed(activity);
    }

    /**
     * Exceptions from the controller manager are printed and swallowed, so pausing never throws;
     * the tracked activity is left as it is.
     */
    @Override
    public final void pause(Activity activity) {
        try {
            controllerManager.pauseWebView();
            controllerManager.onActivityPaused(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in order: device properties, tracked activity, a final pause for the given
     * activity, then the controller manager. An exception silently stops the remaining steps, but
     * the singleton is cleared either way.
     */
    @Override
    public final void release(Activity activity) {
        try {
            Logger.i(NPStringFog.decode(""), "");
            com.ironsource.sdk.utils.DeviceProperties.release();
            activityTracker.clear();
            controllerManager.onActivityPaused(activity);
            controllerManager.destroy();
            controllerManager = null;
        } catch (Exception e) {
        }

        instance = null;
    }

    /**
     * A null instance gives null; otherwise the stored listener is cast, which throws
     * ClassCastException if it was registered as another listener type.
     */
    private static com.ironsource.sdk.j.RewardedVideoListener getRewardedListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.RewardedVideoListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.RewardedVideoListener) adInstance.listener;
        }

        return result;
    }

    /**
     * Same as getRewardedListener for the interstitial listener type.
     */
    private static com.ironsource.sdk.j.InterstitialListener getInterstitialListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.InterstitialListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.InterstitialListener) adInstance.listener;
        }

        return result;
    }

    /**
     * Same as getRewardedListener for the banner listener type.
     */
    private static com.ironsource.sdk.j.BannerListener getBannerListener(com.ironsource.sdk.g.AdInstance adInstance) {
        com.ironsource.sdk.j.BannerListener result = null;

        if (adInstance != null) {
            result = (com.ironsource.sdk.j.BannerListener) adInstance.listener;
        }

        return result;
    }

    /**
     * Clears and then re-initializes the process-wide SessionData with this controller's context
     * and credentials; that same object is returned and kept in sessionData.
     */
    private com.ironsource.sdk.service.SessionData initSessionData(Context context) {
        com.ironsource.sdk.service.SessionData sessionData = com.ironsource.sdk.service.SessionData.getInstance();
        sessionData.clear();
        sessionData.init(context, appKey, userId);

        return sessionData;
    }

    /**
     * A request already marked initialized loads its stored instance; otherwise dispatchLoad
     * creates, initializes and loads one, then sets the flag, so a second load of the same
     * AdRequest skips creation.
     */
    private void loadAd(AdRequest adRequest, Map<String, String> params) {
        if (adRequest.initialized) {
            loadInterstitial(adRequest, params);
        } else {
            dispatchLoad(adRequest, params);
        }
    }

    /**
     * The instance is looked up when the queued command runs; if nothing is stored under that type
     * and id, the load is dropped with no callback.
     */
    private void loadInterstitial(final AdRequest adRequest, final Map<String, String> params) {

        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.instanceId);

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                // The product type follows isBanner(), matching the type dispatchLoad stored the
                // instance under.
                com.ironsource.sdk.g.AdInstance adInstance = adStore.get(adRequest.isBanner() ? com.ironsource.sdk.g.d.ProductType.a : com.ironsource.sdk.g.d.ProductType.c, adRequest.instanceId);
                if (adInstance != null) {
                    controllerManager.loadInstance(adInstance, params, AdController.this);
                }
            }
        });
    }

    /**
     * Every controller callback below uses this lookup; a null result makes them skip the listener
     * call, though some still log analytics.
     */
    private com.ironsource.sdk.g.AdInstance getAdInfo(com.ironsource.sdk.g.d.ProductType productType, String instanceId) {
        com.ironsource.sdk.g.AdInstance result = null;
        // without a valid instance id there is no listener to call back
        if (!TextUtils.isEmpty(instanceId)) {
            result = adStore.get(productType, instanceId);
        }

        return result;
    }

    /**
     * The instance is stored synchronously, so callbacks can find it before the queued
     * initInstance runs; that command uses this method's appKey and userId parameters, not the
     * fields.
     */
    @Override
    public final void initRewardedVideo(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.RewardedVideoListener rewardedListener) {

        this.appKey = appKey;
        this.userId = userId;

        final com.ironsource.sdk.g.AdInstance adInfo = adStore.create(com.ironsource.sdk.g.d.ProductType.e, instanceId, config, rewardedListener);

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.initInstance(appKey, userId, adInfo, AdController.this);
            }
        });
    }

    /**
     * Same flow as initRewardedVideo, storing the instance under the product type that show(),
     * isInterstitialReady and the interstitial callbacks look up.
     */
    @Override
    public final void initInterstitial(String appKey, String userId, String instanceId, Map<String, String> config, com.ironsource.sdk.j.InterstitialListener interstitialListener) {

        this.appKey = appKey;
        this.userId = userId;

        final com.ironsource.sdk.g.AdInstance adInfo = adStore.create(com.ironsource.sdk.g.d.ProductType.c, instanceId, config, interstitialListener);

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.initInstance(appKey, userId, adInfo, AdController.this);
            }
        });
    }

    /**
     * The caller's params map is changed in place, so it must be mutable: a timestamp entry is
     * added, and for encrypted or compressed requests one value is replaced by its decoded form.
     */
    @Override
    public final void load(Activity activity, AdRequest adRequest, Map<String, String> params) {

        String contentKey = NPStringFog.decode("");

        activityTracker.setActivity(activity);

        // One millisecond timestamp goes into params, LoadTimes and the analytics event, so all
        // three share the same start.
        long openTime = System.currentTimeMillis();

        params.put(NPStringFog.decode(""), String.valueOf(openTime));
        com.ironsource.sdk.service.LoadTimes.setStart(adRequest.instanceId, openTime);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
        String encryptedFlagKey = NPStringFog.decode("");
        String compressedFlagKey = NPStringFog.decode("");
        String placementKey = NPStringFog.decode("");
        String adUnitKey = NPStringFog.decode("");
        String timeKey = NPStringFog.decode("");
        dataToSend.put(encryptedFlagKey, adRequest.encrypted)
                .put(compressedFlagKey, adRequest.compressed)
                .put(placementKey, adRequest.placement)
                .put(adUnitKey, AdRequestProductType.of(adRequest))
                .put(timeKey, openTime);

        com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.loadAd, dataToSend.data);

        String logTag = NPStringFog.decode("");
        Logger.d(logTag, NPStringFog.decode("") + adRequest.instanceId);

        // A failed decode is logged with its elapsed time, the start time for this id is removed,
        // and the load still continues with the undecoded value.
        if (adRequest.encrypted || adRequest.compressed) {
            try {
                params.put(contentKey, SDKUtils.decodeString(params.get(contentKey)));
            } catch (Exception e) {
                // The InitState is chosen from whether this request was already initialized.
                Object state = adRequest.initialized ? com.ironsource.sdk.f.InitState.a : com.ironsource.sdk.f.InitState.b;
                com.ironsource.sdk.a.AnalyticsEventData edata = new com.ironsource.sdk.a.AnalyticsEventData()
                        .put(NPStringFog.decode(""), e.getMessage())
                        .put(NPStringFog.decode(""), state)
                        .put(encryptedFlagKey, adRequest.encrypted)
                        .put(compressedFlagKey, adRequest.compressed)
                        .put(placementKey, adRequest.placement)
                        .put(adUnitKey, AdRequestProductType.of(adRequest))
                        .put(timeKey, com.ironsource.sdk.service.LoadTimes.getElapsed(adRequest.instanceId));

                // The elapsed time is read into the event above before the start time is removed.
                com.ironsource.sdk.service.LoadTimes.remove(adRequest.instanceId);

                com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.loadAdDecodeFailed, edata.data);

                e.printStackTrace();
                Logger.d(logTag, NPStringFog.decode("") + e.getMessage());
            }
            loadAd(adRequest, params);
        } else {
            loadAd(adRequest, params);
        }
    }

    /**
     * Builds a new AdInstance from the request inside a queued command, stores it under the
     * product type chosen by isBanner(), logs an event, then initializes and loads it.
     */
    private void dispatchLoad(final AdRequest adRequest, final Map<String, String> params) {
        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.instanceId);

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                // banners use the banner callbacks, everything else the interstitial ones
                com.ironsource.sdk.g.d.ProductType productType = adRequest.isBanner()
                        ? com.ironsource.sdk.g.d.ProductType.a
                        : com.ironsource.sdk.g.d.ProductType.c;

                String instanceId = adRequest.instanceId;
                String placement = adRequest.placement;

                // Entries from extraParams are added last, so they replace any built-in entry with
                // the same key.
                HashMap<String, String> localParams = new HashMap<String, String>();
                localParams.put(NPStringFog.decode(""), adRequest.instanceId);
                localParams.put(NPStringFog.decode(""), adRequest.placement);
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.inAppBidding));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.encrypted));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.compressed));
                localParams.put(NPStringFog.decode(""), "");

                // A null size takes fallback strings for width, height and description instead of
                // throwing.
                com.ironsource.sdk.AdSize size = adRequest.size;
                String fallbackValue = NPStringFog.decode("");
                String width = size != null ? Integer.toString(size.width) : fallbackValue;
                localParams.put(NPStringFog.decode(""), width);
                String height = size != null ? Integer.toString(size.height) : fallbackValue;
                localParams.put(NPStringFog.decode(""), height);
                localParams.put("", size != null ? size.description : NPStringFog.decode(""));
                localParams.put(NPStringFog.decode(""), Boolean.toString(adRequest.isBanner()));

                if (adRequest.extraParams != null) {
                    localParams.putAll(adRequest.extraParams);
                }

                com.ironsource.sdk.j.AdInstanceListener payload = adRequest.listener;
                // The instance is stored before initInstance runs so the init and load callbacks
                // can find its listener.
                com.ironsource.sdk.g.AdInstance adInfo = new com.ironsource.sdk.g.AdInstance(instanceId, placement, localParams, payload);
                adStore.put(productType, instanceId, adInfo);  // save instance for product type

                com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();
                dataToSend.put(NPStringFog.decode(""), adRequest.encrypted)
                        .put(NPStringFog.decode(""), adRequest.compressed)
                        .put(NPStringFog.decode(""), adRequest.placement)
                        .put(NPStringFog.decode(""), AdRequestProductType.of(adRequest))
                        .put(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.getElapsed(adRequest.instanceId));

                com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.g, dataToSend.data);

                if (productType == com.ironsource.sdk.g.d.ProductType.a) {
                    controllerManager.initInstance(appKey, userId, adInfo, AdController.this);
                    // The flag is set between init and load, so a later load() of this same
                    // AdRequest goes through loadInterstitial and reuses the stored instance.
                    adRequest.initialized = true;
                    controllerManager.loadInstance(adInfo, params, AdController.this);
                    return;
                }

                controllerManager.initInstance(appKey, userId, adInfo, AdController.this);
                adRequest.initialized = true;
                controllerManager.loadInstance(adInfo, params, AdController.this);
            }
        });
    }

    /**
     * Credentials and listener are stored at once, so later showSdk and getUserState(listener)
     * calls use them; the queued command sends these same values.
     */
    @Override
    public final void initSdk(final String appKey, final String userId, final Map<String, String> config, final InitListener initListener) {
        this.appKey = appKey;
        this.userId = userId;
        this.listener = initListener;

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.initSdk(appKey, userId, config, initListener);
            }
        });
    }

    /**
     * Keeps the controller's current credentials; the queued command reads appKey and userId when
     * it runs, so a call that sets them before then changes what it sends.
     */
    @Override
    public final void initSdk(final Map<String, String> config, final InitListener initListener) {
        this.listener = initListener;

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.initSdk(appKey, userId, config, initListener);
            }
        });
    }

    /**
     * A null activity keeps the tracked one. The listener field is read when the command runs,
     * giving the one from the latest initSdk, or null if none was set.
     */
    @Override
    public final void showSdk(Activity activity, final Map<String, String> config) {
        if (activity != null) {
            activityTracker.setActivity(activity);
        }

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.showSdk(config, listener);
            }
        });
    }

    /**
     * Answers synchronously from the store: false when no instance exists for this id, otherwise
     * that instance's available flag.
     */
    @Override
    public final boolean isInterstitialReady(AdRequest adRequest) {
        boolean result = false;

        Logger.d(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.instanceId);

        com.ironsource.sdk.g.AdInstance adInstance = adStore.get(com.ironsource.sdk.g.d.ProductType.c, adRequest.instanceId);
        if (adInstance != null) {
            result = adInstance.available;
        }

        return result;
    }

    /**
     * The instance is looked up right away; if none exists the call returns with no callback,
     * otherwise the show runs later on the queue.
     */
    @Override
    public final void show(AdRequest adRequest, final Map<String, String> params) {
        Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + adRequest.instanceId);

        final com.ironsource.sdk.g.AdInstance adInstance = adStore.get(com.ironsource.sdk.g.d.ProductType.c, adRequest.instanceId);
        if (adInstance == null) {
            return;
        }

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.showInstance(adInstance, params, AdController.this);
            }
        });
    }

    /**
     * When config has the expected key, its string value is parsed with Boolean.parseBoolean, so
     * "TRUE" gives true and "yes" gives false, and written to session data; a JSONException is
     * only printed. The whole config, even null, is then queued for the controller manager.
     */
    @Override
    public final void updateConsentInfo(final JSONObject config) {

        if (config != null) {
            String key = NPStringFog.decode("");
            if (config.has(key)) {
                try {
                    JSONObject configUpdate = new JSONObject();
                    boolean value = Boolean.parseBoolean(config.getString(key));
                    configUpdate.put(NPStringFog.decode(""), value);
                    sessionData.update(configUpdate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.updateConsentInfo(config);
            }
        });
    }

    /**
     * Asked of the controller manager on the calling thread rather than through the command queue.
     */
    @Override
    public final boolean isInitialized(String productType) {
        return controllerManager.isInitialized(productType);
    }

    /**
     * Overwrites the stored credentials before queuing, so later commands that read the fields use
     * these values too.
     */
    @Override
    public final void getUserState(final String appKey, final String userId, final InitListener initListener) {

        this.appKey = appKey;
        this.userId = userId;

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.getUserState(appKey, userId, initListener);
            }
        });
    }

    /**
     * Both message methods queue the same sendMessage call with this controller as callback; the
     * product is not told apart here.
     */
    @Override
    public final void sendRewardedVideoMessage(final JSONObject params) {
        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.sendMessage(params, AdController.this);
            }
        });
    }

    @Override
    public final void sendInterstitialMessage(final JSONObject params) {
        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.sendMessage(params, AdController.this);
            }
        });
    }

    /**
     * The key is read now; a missing or empty key drops the call, and only the key, not the rest
     * of params, is queued.
     */
    @Override
    public final void callPageFunction(JSONObject params) {
        final String key = params.optString(NPStringFog.decode(""));
        if (TextUtils.isEmpty(key)) {
            return;
        }

        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.callPageFunction(key, AdController.this);
            }
        });
    }

    /**
     * Like the other forwarding callbacks: find the instance, get its listener and call it; an
     * unknown id or null listener ends silently.
     */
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

    /**
     * The reward amount is passed to the listener unchanged.
     */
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

    /**
     * A load-failed event is always logged. A known instance adds its flags, init state and
     * elapsed load time, loses its start time and has its listener told; an unknown id logs only
     * the message and id.
     */
    @Override
    public final void onInterstitialLoadFailed(String instanceId, String message) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData();

        dataToSend.put(NPStringFog.decode(""), message)
                .put(NPStringFog.decode(""), instanceId);

        if (adInstance != null) {
            com.ironsource.sdk.g.d.ProductType status = com.ironsource.sdk.a.InstanceFlags.getProductType(adInstance, com.ironsource.sdk.g.d.ProductType.c);
            // State 2 is what onInitSuccess sets, so an instance that finished init gets one
            // InitState and any other state, including 3 from onInitFail, gets the other.
            Object state = adInstance.state == 2 ? com.ironsource.sdk.f.InitState.a : com.ironsource.sdk.f.InitState.b;
            Boolean isEnabled = com.ironsource.sdk.a.InstanceFlags.isEnabled(adInstance);
            dataToSend.put(NPStringFog.decode(""), status)
                    .put(NPStringFog.decode(""), state)
                    .put(NPStringFog.decode(""), isEnabled)
                    .put(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.getElapsed(adInstance.id));

            com.ironsource.sdk.service.LoadTimes.remove(adInstance.id);

            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed(message);
            }
        }

        com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.loadAdFailed, dataToSend.data);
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

    /**
     * Each of the three product types maps to its listener's click method; any other type is
     * ignored, and the cast relies on the instance being stored under the same type.
     */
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

    /**
     * Only two product types have an open callback; the one used with BannerListener in onAdClick
     * is ignored here.
     */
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

    /**
     * As in onAdOpen, only the rewarded and interstitial listener paths exist; other types are
     * ignored.
     */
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

    /**
     * The state is set to 2 before any listener runs, so a load failure reported later logs the
     * initialized InitState; only the rewarded listener receives the products data.
     */
    @Override
    public final void onInitSuccess(com.ironsource.sdk.g.d.ProductType productType, String instanceId, com.ironsource.sdk.g.AdUnitsData products) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);

        if (adInstance != null) {

            adInstance.setState(2);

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

    /**
     * The event always carries id, type and message. A known instance adds elapsed time and its
     * enabled flag, loses its start time, is set to state 3 and its listener is told before the
     * event is logged.
     */
    @Override
    public final void onInitFail(com.ironsource.sdk.g.d.ProductType productType, String instanceId, final String message) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData()
                .put(NPStringFog.decode(""), instanceId)
                .put(NPStringFog.decode(""), productType)
                .put(NPStringFog.decode(""), message);

        if (adInstance != null) {
            dataToSend = dataToSend.put(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.getElapsed(adInstance.id));

            com.ironsource.sdk.service.LoadTimes.remove(adInstance.id);

            Boolean enabled = com.ironsource.sdk.a.InstanceFlags.isEnabled(adInstance);
            dataToSend.put(NPStringFog.decode(""), enabled);

            adInstance.setState(3);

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

        com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.initProductFailed, dataToSend.data);
    }

    /**
     * An empty event or unknown instance is ignored. The instance id is added to args before any
     * listener call, so args must be non-null whenever a listener exists; JSONException from put
     * is printed.
     */
    @Override
    public final void onEventNotificationReceived(com.ironsource.sdk.g.d.ProductType productType, String instanceId, String event, JSONObject args) {

        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(productType, instanceId);
        if (adInstance != null && !TextUtils.isEmpty(event)) {
            try {
                Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + event + NPStringFog.decode("") + adInstance.name);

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
                        // For banner listeners only one event name, compared ignoring case, is
                        // acted on; every other event is dropped.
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

    /**
     * Uses the stored credentials as they are when the command runs.
     */
    @Override
    public final void getUserState(final InitListener initListener) {
        controllerManager.queueCommand(new Runnable() {
            @Override
            public void run() {
                controllerManager.getUserState(appKey, userId, initListener);
            }
        });
    }

    /**
     * Empty arguments or a product type name SDKUtils cannot map return without effect, and an
     * unknown instance is skipped; the priority is set directly, without queuing.
     */
    @Override
    public final void setInstancePriority(String productType, String instanceId, int instancePriority) {
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(instanceId)) {
            return;
        }

        com.ironsource.sdk.g.d.ProductType sdkProductType = SDKUtils.getProductType(productType);
        if (sdkProductType == null) {
            return;
        }

        com.ironsource.sdk.g.AdInstance adInstance = adStore.get(sdkProductType, instanceId);
        if (adInstance != null) {
            adInstance.priority = instancePriority;
        }
    }

    /**
     * getInterstitialListener accepts null, so it runs before the check; the listener is called
     * only when both exist, and receives the id with the amount.
     */
    @Override
    public final void onInterstitialAdRewarded(String instanceId, int rewardAmount) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);
        com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);

        if (adInstance != null && interstitialListener != null) {
            interstitialListener.onInterstitialAdRewarded(instanceId, rewardAmount);
        }
    }

    /**
     * Banner load results leave LoadTimes untouched and log no event, unlike the interstitial load
     * callbacks.
     */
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

    /**
     * Mirrors onInterstitialLoadFailed: the event is always logged with the id, and a known
     * instance adds its flags and elapsed load time, loses its start time and notifies its
     * listener.
     */
    @Override
    public final void onInterstitialLoadSuccess(String instanceId) {
        com.ironsource.sdk.g.AdInstance adInstance = getAdInfo(com.ironsource.sdk.g.d.ProductType.c, instanceId);

        com.ironsource.sdk.a.AnalyticsEventData dataToSend = new com.ironsource.sdk.a.AnalyticsEventData()
                .put(NPStringFog.decode(""), instanceId);

        if (adInstance != null) {
            com.ironsource.sdk.g.d.ProductType status = com.ironsource.sdk.a.InstanceFlags.getProductType(adInstance, com.ironsource.sdk.g.d.ProductType.c);
            Boolean isEnabled = com.ironsource.sdk.a.InstanceFlags.isEnabled(adInstance);
            dataToSend.put(NPStringFog.decode(""), status)
                    .put(NPStringFog.decode(""), isEnabled)
                    .put(NPStringFog.decode(""), com.ironsource.sdk.service.LoadTimes.getElapsed(adInstance.id));

            com.ironsource.sdk.service.LoadTimes.remove(adInstance.id);

            com.ironsource.sdk.j.InterstitialListener interstitialListener = getInterstitialListener(adInstance);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadSuccess();
            }
        }

        com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.loadAdSuccess, dataToSend.data);
    }

}
