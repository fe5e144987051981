package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.c.c;
import com.applovin.impl.sdk.d.g;
import com.applovin.sdk.AppLovinSdkSettings;

import org.json.JSONObject;

/**
 * The SDK core: created with the app's Context, it holds the logger, the settings, the task
 * manager, the network client and the other services that the SDK's tasks call.
 */
public class m {
    private final Context a;
    private final v b = new v();
    private final c c = new c();
    private final com.applovin.impl.sdk.e.o d;
    private final com.applovin.impl.sdk.network.b e;
    private final g f = new g();
    private final o g;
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
    private final com.applovin.impl.mediation.h ab = new com.applovin.impl.mediation.h();
    private final CustomRequestData ac = new CustomRequestData(this);
    private final com.applovin.impl.sdk.network.PostbackHistory ae = new com.applovin.impl.sdk.network.PostbackHistory();

    public m(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d = new com.applovin.impl.sdk.e.o(this);
        this.e = new com.applovin.impl.sdk.network.b(this);
        this.g = new o(this);
        this.o = true;
    }

    /** The value of a setting: what the settings store holds, else its default. */
    public <T> T a(b<T> setting) {
        return c.a(setting);
    }

    public v A() {
        return b;
    }

    /** The variables that the server gave. */
    public JSONObject B() {
        return n;
    }

    public c K() {
        return c;
    }

    public Context L() {
        return a;
    }

    public com.applovin.impl.sdk.network.b R() {
        return e;
    }

    public com.applovin.impl.sdk.e.o S() {
        return d;
    }

    public g T() {
        return f;
    }

    public o V() {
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
        return a(com.applovin.impl.sdk.c.b.X);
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
    public com.applovin.impl.mediation.h H() {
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
    public java.util.List<String> b(b<String> setting) {
        return com.applovin.impl.sdk.utils.CollectionUtils.removeTrimmedEmptyStrings(java.util.Arrays.asList(a(setting).split(",")));
    }

    // ---- VAST ----
    private final com.applovin.impl.sdk.network.RequestDispatcher requestDispatcher = new com.applovin.impl.sdk.network.RequestDispatcher(this);
    private com.applovin.impl.sdk.adsession.OmidManager omidManager;

    /** Sends the trackers' requests. */
    public com.applovin.impl.sdk.network.RequestDispatcher getRequestDispatcher() {
        return requestDispatcher;
    }

    /** The Open Measurement manager. */
    public synchronized com.applovin.impl.sdk.adsession.OmidManager al() {
        if (omidManager == null) omidManager = new com.applovin.impl.sdk.adsession.OmidManager(this);
        return omidManager;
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
    private a_2 activityTracker;
    private com.applovin.impl.mediation.debugger.DebuggerController debuggerController;

    public synchronized a_2 af() {
        if (activityTracker == null) activityTracker = new a_2(a);
        return activityTracker;
    }

    public synchronized com.applovin.impl.mediation.debugger.DebuggerController G() {
        if (debuggerController == null) debuggerController = new com.applovin.impl.mediation.debugger.DebuggerController(this);
        return debuggerController;
    }

    // ---- fullscreen ads ----
    private final com.applovin.sdk.AppLovinSdk publicSdk = new com.applovin.sdk.AppLovinSdk(this);
    private AppLovinBroadcastManager broadcastManager;
    private h ringerWatcher;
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
    public synchronized h ai() {
        if (ringerWatcher == null) ringerWatcher = new h(a);
        return ringerWatcher;
    }

    public ShownAds ae() {
        return shownAds;
    }

    public FullscreenAdHolder ak() {
        return fullscreenAdHolder;
    }
}
