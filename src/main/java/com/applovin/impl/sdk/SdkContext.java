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
    private final Context a;
    private final Logger b = new Logger();
    private final SettingsStore c = new SettingsStore();
    private final com.applovin.impl.sdk.e.TaskManager d;
    private final com.applovin.impl.sdk.network.NetworkClient e;
    private final SdkStats f = new SdkStats();
    private final DataCollector g;
    private final AppLovinSdkSettings h = new AppLovinSdkSettings();
    private final UserSegment i = new UserSegment();
    private final TargetingData j = new TargetingData();
    private final TestModeService k = new TestModeService();
    private final SessionTracker l = new SessionTracker();
    private final JSONObject n = new JSONObject();
    private final boolean o;
    private volatile boolean p;
    // values that the public API sets (not in this build yet): plain defaults
    private String q = "";
    private String r = "";
    private String s = "";
    private String t = "";
    private boolean u;
    private boolean w;
    private boolean x;
    // ---- ad loading and caching ----
    private final FileManager y = new FileManager(this);
    private final CacheManager z = new CacheManager(this);
    private final EventTracker aa = new EventTracker(this);
    private final com.applovin.impl.mediation.MediatedAdNotifier ab = new com.applovin.impl.mediation.MediatedAdNotifier();
    private final CustomRequestData ac = new CustomRequestData(this);
    private final com.applovin.impl.sdk.network.PostbackHistory ae = new com.applovin.impl.sdk.network.PostbackHistory();

    public SdkContext(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d = new com.applovin.impl.sdk.e.TaskManager(this);
        this.e = new com.applovin.impl.sdk.network.NetworkClient(this);
        this.g = new DataCollector(this);
        this.o = true;
        d.a(new com.applovin.impl.sdk.e.SdkInitTask(this), com.applovin.impl.sdk.e.TaskManager.QueueType.a);
    }

    /** The value of a setting: what the settings store holds, else its default. */
    public <T> T a(SettingKeys<T> setting) {
        return c.a(setting);
    }

    public Logger A() {
        return b;
    }

    /** The variables that the server gave. */
    public JSONObject B() {
        return n;
    }

    public SettingsStore K() {
        return c;
    }

    public Context L() {
        return a;
    }

    public com.applovin.impl.sdk.network.NetworkClient R() {
        return e;
    }

    public com.applovin.impl.sdk.e.TaskManager S() {
        return d;
    }

    public SdkStats T() {
        return f;
    }

    public DataCollector V() {
        return g;
    }

    public AppLovinSdkSettings p() {
        return h;
    }

    public UserSegment q() {
        return i;
    }

    public TargetingData r() {
        return j;
    }

    public TestModeService J() {
        return k;
    }

    public SessionTracker ad() {
        return l;
    }

    /** Whether the core has started. */
    public boolean c() {
        return o;
    }

    /** Whether the SDK's start has succeeded. */
    public boolean d() {
        return p;
    }

    public void a(boolean initialized) {
        this.p = initialized;
    }

    /** The SDK key. */
    public String z() {
        return q;
    }

    /** The mediation provider. */
    public String t() {
        return r;
    }

    /** The last token the server gave. */
    public String m() {
        return a(com.applovin.impl.sdk.c.SettingKeys.X);
    }

    public String n() {
        return s;
    }

    public String o() {
        return t;
    }

    /** Whether the SDK runs quietly (no start-up dump). */
    public boolean e() {
        return u;
    }

    public boolean P() {
        return w;
    }

    public boolean Q() {
        return x;
    }

    // ---- ad loading and caching ----
    public FileManager getFileManager() {
        return y;
    }

    public CacheManager getCacheManager() {
        return z;
    }

    public EventTracker getEventTracker() {
        return aa;
    }

    /** The ad-shown notifier. */
    public com.applovin.impl.mediation.MediatedAdNotifier H() {
        return ab;
    }

    public CustomRequestData u() {
        return ac;
    }

    /** The postback results recorded. */
    public com.applovin.impl.sdk.network.PostbackHistory ag() {
        return ae;
    }

    /** A list setting: its comma-separated values, trimmed, without empty ones. */
    public java.util.List<String> b(SettingKeys<String> setting) {
        return com.applovin.impl.sdk.utils.CollectionUtils.removeTrimmedEmptyStrings(java.util.Arrays.asList(a(setting).split(",")));
    }

    // ---- measurement and start-up (SdkInitTask) ----
    private com.applovin.impl.sdk.adsession.OmidManager al;

    /** The measurement manager. */
    public synchronized com.applovin.impl.sdk.adsession.OmidManager al() {
        if (al == null) al = new com.applovin.impl.sdk.adsession.OmidManager(this);
        return al;
    }

    private final ActivityHook hook = new ActivityHook();
    private final AppLaunches launches = new AppLaunches();
    private final VariablesFetch variables = new VariablesFetch();
    private final StartRecord startRecord = new StartRecord();
    private final com.applovin.sdk.AppLovinEventService events = new EventServiceImpl(this);
    private boolean showDebuggerInDebugMode;

    /** The host activity that the start hooks. */
    public ActivityHook D() {
        return hook;
    }

    public AppLaunches ab() {
        return launches;
    }

    public VariablesFetch ah() {
        return variables;
    }

    public StartRecord U() {
        return startRecord;
    }

    public com.applovin.sdk.AppLovinEventService w() {
        return events;
    }

    /** The app is in debug mode: the SDK logs its trace. */
    public void h() {
        Logger.b_2 = true;
    }

    /** Whether the mediation debugger shows at start in debug mode. */
    public boolean f() {
        return showDebuggerInDebugMode;
    }

    /** Preloads an ad of the default zone after the delay. */
    public void a(long delayMillis) {
        d.a(new com.applovin.impl.sdk.e.ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.a(""), new com.applovin.sdk.AppLovinAdLoadListener() {
            public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                if (Logger.a()) A().b("m", "Preloaded " + ad);
            }

            public void failedToReceiveAd(int errorCode) {
                if (Logger.a()) A().b("m", "Preload failed: " + errorCode);
            }
        }, this), com.applovin.impl.sdk.e.TaskManager.QueueType.a, delayMillis);
    }

    /** The host activity, held once the start hooks it. */
    public static class ActivityHook {
        private java.lang.ref.WeakReference<android.app.Activity> a = new java.lang.ref.WeakReference<>(null);

        /** Whether an activity is hooked. */
        public boolean a() {
            return a.get() != null;
        }

        public void a(android.app.Activity activity) {
            a = new java.lang.ref.WeakReference<>(activity);
        }
    }

    /** The app's launches, kept in its preferences: how many, and the first one's time. */
    public static class AppLaunches {
        private static android.content.SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("com.applovin.impl.sdk.m$AppLaunches", Context.MODE_PRIVATE);
        }

        /** Counts this launch. */
        public void a(Context context) {
            android.content.SharedPreferences prefs = prefs(context);
            prefs.edit().putLong("count", prefs.getLong("count", 0) + 1).apply();
        }

        /** Keeps the time of the first launch. */
        public void b(Context context) {
            android.content.SharedPreferences prefs = prefs(context);
            if (!prefs.contains("first")) prefs.edit().putLong("first", System.currentTimeMillis()).apply();
        }
    }

    /** The server's variables, fetched at start (VariablesFetchTask). */
    public class VariablesFetch {
        public void a() {
            d.a(new com.applovin.impl.sdk.e.VariablesFetchTask(SdkContext.this, new com.applovin.impl.sdk.e.VariablesFetchTask.Callback() {
                public void a() {
                    if (Logger.a()) A().b("m", "Variables: " + B());
                }
            }), com.applovin.impl.sdk.e.TaskManager.QueueType.c);
        }
    }

    /** The last start of the SDK, kept in the app's preferences: its version and time. */
    public class StartRecord {
        public void c() {
            a.getSharedPreferences("com.applovin.impl.sdk.m$StartRecord", Context.MODE_PRIVATE).edit()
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
    private final com.applovin.impl.mediation.MediationServiceImpl ma = new com.applovin.impl.mediation.MediationServiceImpl(this);

    /** The current activity, or null. */
    public android.app.Activity an() {
        return af().a();
    }

    /** Mediation: loads ad units' waterfalls and their entries through their networks' adapters. */
    public com.applovin.impl.mediation.MediationServiceImpl E() {
        return ma;
    }

    // ---- the activity tracker and the mediation debugger, made when first asked ----
    private ActivityTracker activityTracker;
    private com.applovin.impl.mediation.debugger.DebuggerController debuggerController;

    public synchronized ActivityTracker af() {
        if (activityTracker == null) activityTracker = new ActivityTracker(a);
        return activityTracker;
    }

    public synchronized com.applovin.impl.mediation.debugger.DebuggerController G() {
        if (debuggerController == null) debuggerController = new com.applovin.impl.mediation.debugger.DebuggerController(this);
        return debuggerController;
    }

    // ---- fullscreen ads ----
    private final com.applovin.sdk.AppLovinSdk publicSdk = new com.applovin.sdk.AppLovinSdk(this);
    private AppLovinBroadcastManager broadcastManager;
    private RingerModeWatcher ringerWatcher;
    private final ShownAds shownAds = new ShownAds();
    private final FullscreenAdHolder fullscreenAdHolder = new FullscreenAdHolder();

    /** The public face of the core. */
    public com.applovin.sdk.AppLovinSdk Y() {
        return publicSdk;
    }

    public synchronized AppLovinBroadcastManager aj() {
        if (broadcastManager == null) broadcastManager = new AppLovinBroadcastManager(a);
        return broadcastManager;
    }

    /** The ringer-mode watcher. */
    public synchronized RingerModeWatcher ai() {
        if (ringerWatcher == null) ringerWatcher = new RingerModeWatcher(a);
        return ringerWatcher;
    }

    public ShownAds ae() {
        return shownAds;
    }

    public FullscreenAdHolder ak() {
        return fullscreenAdHolder;
    }
}
