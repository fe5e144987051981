/*
 * Central object of the SDK. The constructor keeps the application context, builds the task
 * manager, network client and data collector, and finally queues SdkInitTask. Every other class
 * reaches the logger, settings and services through its getters. Most services are created eagerly
 * in field initializers. The measurement manager, activity tracker, debugger controller, broadcast
 * manager and ringer watcher are created on first request in synchronized getters. Small nested
 * classes keep the launch count, the last start and the hooked activity, and preloadAd and
 * VariablesFetch queue tasks whose callbacks only log.
 */
package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.c.SettingsStore;
import com.applovin.impl.sdk.d.SdkStats;
import com.applovin.sdk.AppLovinSdkSettings;

import org.json.JSONObject;

/**
 * The SDK core: created with the app's Context, it holds the logger, the settings, the task
 * manager, the network client and the other services that the SDK's tasks call.
 */
public class SdkContext {
    private final Context context;
    private final Logger logger = new Logger();
    private final SettingsStore settingsStore = new SettingsStore();
    private final com.applovin.impl.sdk.e.TaskManager taskManager;
    private final com.applovin.impl.sdk.network.NetworkClient networkClient;
    private final SdkStats stats = new SdkStats();
    private final DataCollector dataCollector;
    private final AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings();
    private final UserSegment userSegment = new UserSegment();
    private final TargetingData targetingData = new TargetingData();
    private final TestModeService testModeService = new TestModeService();
    /**
     * Created together with the core, so the session length counts from when this SdkContext was
     * built.
     */
    private final SessionTracker sessionTracker = new SessionTracker();
    private final JSONObject serverVariables = new JSONObject();
    /**
     * Set true in the constructor and never changed afterwards, so isStarted is true for every
     * constructed core.
     */
    private final boolean started;
    /**
     * Volatile, so a value set through setInitialized on one thread is seen by isInitialized on
     * other threads.
     */
    private volatile boolean initialized;
    // values that the public API sets: plain defaults
    private String sdkKey = "";
    private String mediationProvider = "";
    private String sdkDetails = "";
    private String t = "";
    private boolean quiet;
    private boolean w;
    private boolean x;
    // ---- ad loading and caching ----
    private final FileManager fileManager = new FileManager(this);
    private final CacheManager cacheManager = new CacheManager(this);
    private final EventTracker eventTracker = new EventTracker(this);
    private final com.applovin.impl.mediation.MediatedAdNotifier adShownNotifier = new com.applovin.impl.mediation.MediatedAdNotifier();
    private final CustomRequestData customRequestData = new CustomRequestData(this);
    private final com.applovin.impl.sdk.network.PostbackHistory postbackHistory = new com.applovin.impl.sdk.network.PostbackHistory();

    public SdkContext(Context context) {
        // Keeps the application context whenever there is one; the given context is kept only when
        // it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Built here, after context is assigned, since each of these takes the core.
        this.taskManager = new com.applovin.impl.sdk.e.TaskManager(this);
        this.networkClient = new com.applovin.impl.sdk.network.NetworkClient(this);
        this.dataCollector = new DataCollector(this);
        this.started = true;
        // Queued last on queue a, once every final field has been set.
        taskManager.execute(new com.applovin.impl.sdk.e.SdkInitTask(this), com.applovin.impl.sdk.e.TaskManager.QueueType.a);
    }

    /** The value of a setting: what the settings store holds, else its default. */
    public <T> T getSetting(SettingKeys<T> setting) {
        // Reads the store on every call; nothing is cached here.
        return settingsStore.get(setting);
    }

    public Logger getLogger() {
        return logger;
    }

    /** The variables that the server gave. */
    public JSONObject getVariables() {
        return serverVariables;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    /**
     * This is the context chosen in the constructor.
     */
    public Context getApplicationContext() {
        return context;
    }

    public com.applovin.impl.sdk.network.NetworkClient getNetworkClient() {
        return networkClient;
    }

    public com.applovin.impl.sdk.e.TaskManager getTaskManager() {
        return taskManager;
    }

    public SdkStats getStats() {
        return stats;
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public AppLovinSdkSettings getSdkSettings() {
        return sdkSettings;
    }

    public UserSegment getUserSegment() {
        return userSegment;
    }

    public TargetingData getTargetingData() {
        return targetingData;
    }

    public TestModeService getTestModeService() {
        return testModeService;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    /** Whether the core has started. */
    public boolean isStarted() {
        return started;
    }

    /** Whether the SDK's start has succeeded. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** The SDK key. */
    public String getSdkKey() {
        return sdkKey;
    }

    /** The mediation provider. */
    public String getMediationProvider() {
        return mediationProvider;
    }

    /** The last token the server gave. */
    public String getLastToken() {
        // Read from the settings store on each call.
        return getSetting(com.applovin.impl.sdk.c.SettingKeys.LAST_TOKEN);
    }

    public String getSdkDetails() {
        return sdkDetails;
    }

    public String o() {
        return t;
    }

    /** Whether the SDK runs quietly (no start-up dump). */
    public boolean isQuiet() {
        return quiet;
    }

    public boolean P() {
        return w;
    }

    public boolean Q() {
        return x;
    }

    // ---- ad loading and caching ----
    public FileManager getFileManager() {
        return fileManager;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    /** The ad-shown notifier. */
    public com.applovin.impl.mediation.MediatedAdNotifier getAdShownNotifier() {
        return adShownNotifier;
    }

    public CustomRequestData getCustomRequestData() {
        return customRequestData;
    }

    /** The postback results recorded. */
    public com.applovin.impl.sdk.network.PostbackHistory getPostbackHistory() {
        return postbackHistory;
    }

    /** A list setting: its comma-separated values, trimmed, without empty ones. */
    public java.util.List<String> getListSetting(SettingKeys<String> setting) {
        // split(",") keeps inner empty pieces but drops trailing ones: "a,,b," gives a, "", b
        // before trimming and empty removal.
        return com.applovin.impl.sdk.utils.CollectionUtils.removeTrimmedEmptyStrings(java.util.Arrays.asList(getSetting(setting).split(",")));
    }

    // ---- measurement and start-up (SdkInitTask) ----
    private com.applovin.impl.sdk.adsession.OmidManager omidManager;

    /** The measurement manager. */
    public synchronized com.applovin.impl.sdk.adsession.OmidManager getOmidManager() {
        // Built on first request. synchronized makes concurrent first calls share one instance;
        // the same lazy pattern is used by the getters further down.
        if (omidManager == null) omidManager = new com.applovin.impl.sdk.adsession.OmidManager(this);
        return omidManager;
    }

    private final ActivityHook hook = new ActivityHook();
    private final AppLaunches launches = new AppLaunches();
    private final VariablesFetch variables = new VariablesFetch();
    private final StartRecord startRecord = new StartRecord();
    private final com.applovin.sdk.AppLovinEventService events = new EventServiceImpl(this);
    private boolean showDebuggerInDebugMode;

    /** The host activity that the start hooks. */
    public ActivityHook getActivityHook() {
        return hook;
    }

    public AppLaunches getAppLaunches() {
        return launches;
    }

    public VariablesFetch getVariablesFetch() {
        return variables;
    }

    public StartRecord getStartRecord() {
        return startRecord;
    }

    public com.applovin.sdk.AppLovinEventService getEventService() {
        return events;
    }

    /** The app is in debug mode: the SDK logs its trace. */
    public void enableDebugLogging() {
        // Sets a static flag, so it affects every Logger in the process, not just this core's.
        // Nothing in this class clears it again.
        Logger.debugMode = true;
    }

    /** Whether the mediation debugger shows at start in debug mode. */
    public boolean showsDebuggerInDebugMode() {
        return showDebuggerInDebugMode;
    }

    /** Preloads an ad of the default zone after the delay. */
    public void preloadAd(long delayMillis) {
        // AdZone.forId("") is the zone this method treats as the default. The request runs on
        // queue a after delayMillis.
        taskManager.execute(new com.applovin.impl.sdk.e.ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.forId(""), new com.applovin.sdk.AppLovinAdLoadListener() {
            public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                // Both callbacks only log, under tag m, and only when debug logging is on; the
                // preloaded ad is not kept here.
                if (Logger.isEnabled()) getLogger().debug("m", "Preloaded " + ad);
            }

            public void failedToReceiveAd(int errorCode) {
                if (Logger.isEnabled()) getLogger().debug("m", "Preload failed: " + errorCode);
            }
        }, this), com.applovin.impl.sdk.e.TaskManager.QueueType.a, delayMillis);
    }

    /** The host activity, held once the start hooks it. */
    public static class ActivityHook {
        /**
         * Starts as an empty reference, so isHooked is false before hook. Being weak, it lets the
         * activity be collected, and isHooked then turns false again.
         */
        private java.lang.ref.WeakReference<android.app.Activity> hooked = new java.lang.ref.WeakReference<>(null);

        /** Whether an activity is hooked. */
        public boolean isHooked() {
            return hooked.get() != null;
        }

        public void hook(android.app.Activity activity) {
            // Replaces any earlier hook.
            hooked = new java.lang.ref.WeakReference<>(activity);
        }
    }

    /** The app's launches, kept in its preferences: how many, and the first one's time. */
    public static class AppLaunches {
        private static android.content.SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("com.applovin.impl.sdk.m$AppLaunches", Context.MODE_PRIVATE);
        }

        /** Counts this launch. */
        public void countLaunch(Context context) {
            android.content.SharedPreferences prefs = prefs(context);
            // A missing count reads as 0, so the first call stores 1. apply writes to disk in the
            // background.
            prefs.edit().putLong("count", prefs.getLong("count", 0) + 1).apply();
        }

        /** Keeps the time of the first launch. */
        public void recordFirstLaunch(Context context) {
            android.content.SharedPreferences prefs = prefs(context);
            // Only the first call ever stores a time; later calls keep it.
            if (!prefs.contains("first")) prefs.edit().putLong("first", System.currentTimeMillis()).apply();
        }
    }

    /** The server's variables, fetched at start (VariablesFetchTask). */
    public class VariablesFetch {
        public void fetch() {
            // Runs on queue c. The callback only logs getVariables() when debug logging is on.
            taskManager.execute(new com.applovin.impl.sdk.e.VariablesFetchTask(SdkContext.this, new com.applovin.impl.sdk.e.VariablesFetchTask.Callback() {
                public void onFetched() {
                    if (Logger.isEnabled()) getLogger().debug("m", "Variables: " + getVariables());
                }
            }), com.applovin.impl.sdk.e.TaskManager.QueueType.c);
        }
    }

    /** The last start of the SDK, kept in the app's preferences: its version and time. */
    public class StartRecord {
        public void record() {
            // Overwrites the previous record, so only the latest start's SDK version and time are
            // kept.
            context.getSharedPreferences("com.applovin.impl.sdk.m$StartRecord", Context.MODE_PRIVATE).edit()
                    .putString("version", com.applovin.sdk.AppLovinSdk.VERSION).putLong("time", System.currentTimeMillis()).apply();
        }
    }

    // ---- VAST ----
    private final com.applovin.impl.sdk.network.RequestDispatcher requestDispatcher = new com.applovin.impl.sdk.network.RequestDispatcher(this);

    /** Sends the trackers' requests. */
    public com.applovin.impl.sdk.network.RequestDispatcher getRequestDispatcher() {
        return requestDispatcher;
    }

    // ---- mediated ads ----
    private final com.applovin.impl.mediation.MediationServiceImpl mediationService = new com.applovin.impl.mediation.MediationServiceImpl(this);

    /** The current activity, or null. */
    public android.app.Activity getCurrentActivity() {
        // Goes through getActivityTracker, so the first call also creates the tracker.
        return getActivityTracker().getCurrentActivity();
    }

    /** Mediation: loads ad units' waterfalls and their entries through their networks' adapters. */
    public com.applovin.impl.mediation.MediationServiceImpl getMediationService() {
        return mediationService;
    }

    // ---- the activity tracker and the mediation debugger, made when first asked ----
    private ActivityTracker activityTracker;
    private com.applovin.impl.mediation.debugger.DebuggerController debuggerController;

    public synchronized ActivityTracker getActivityTracker() {
        // The tracker receives only the context, not the core.
        if (activityTracker == null) activityTracker = new ActivityTracker(context);
        return activityTracker;
    }

    public synchronized com.applovin.impl.mediation.debugger.DebuggerController getDebuggerController() {
        if (debuggerController == null) debuggerController = new com.applovin.impl.mediation.debugger.DebuggerController(this);
        return debuggerController;
    }

    // ---- fullscreen ads ----
    private final com.applovin.sdk.AppLovinSdk publicSdk = new com.applovin.sdk.AppLovinSdk(this);
    /**
     * These stay null until their getters first run; read them only through those synchronized
     * getters.
     */
    private AppLovinBroadcastManager broadcastManager;
    private RingerModeWatcher ringerWatcher;
    private final ShownAds shownAds = new ShownAds();
    private final FullscreenAdHolder fullscreenAdHolder = new FullscreenAdHolder();

    /** The public face of the core. */
    public com.applovin.sdk.AppLovinSdk getAppLovinSdk() {
        return publicSdk;
    }

    public synchronized AppLovinBroadcastManager getBroadcastManager() {
        if (broadcastManager == null) broadcastManager = new AppLovinBroadcastManager(context);
        return broadcastManager;
    }

    /** The ringer-mode watcher. */
    public synchronized RingerModeWatcher getRingerModeWatcher() {
        if (ringerWatcher == null) ringerWatcher = new RingerModeWatcher(context);
        return ringerWatcher;
    }

    public ShownAds getShownAds() {
        return shownAds;
    }

    public FullscreenAdHolder getFullscreenAdHolder() {
        return fullscreenAdHolder;
    }
}
