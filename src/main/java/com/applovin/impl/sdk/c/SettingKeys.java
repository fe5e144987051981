package com.applovin.impl.sdk.c;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A setting: its name and its default value. The core (SdkContext.getSetting) reads the value that the settings
 * store (SettingsStore) holds for it, or the default.
 */
public class SettingKeys<T> {
    private static final Map<String, SettingKeys<?>> all = new LinkedHashMap<>();

    // endpoints: signals (primary, backup), variables, SDK info
    public static final SettingKeys<String> aP = new SettingKeys<>("aP", "");
    public static final SettingKeys<String> aQ = new SettingKeys<>("aQ", "");
    public static final SettingKeys<String> aX = new SettingKeys<>("aX", "");
    public static final SettingKeys<String> aY = new SettingKeys<>("aY", "");
    public static final SettingKeys<String> aT = new SettingKeys<>("aT", "");
    public static final SettingKeys<String> aU = new SettingKeys<>("aU", "");
    // mediation debugger data endpoint
    public static final SettingKeys<String> aZ = new SettingKeys<>("aZ", "");
    // values the SDK info answer stores
    public static final SettingKeys<String> X = new SettingKeys<>("X", "");
    public static final SettingKeys<String> Z = new SettingKeys<>("Z", "");
    public static final SettingKeys<Long> aa = new SettingKeys<>("aa", 0L);
    // request fields
    public static final SettingKeys<String> af = new SettingKeys<>("af", "");
    public static final SettingKeys<String> dz = new SettingKeys<>("dz", "");
    // signals request: retries, retry delay, timeout (ms)
    public static final SettingKeys<Integer> cY = new SettingKeys<>("cY", 0);
    public static final SettingKeys<Integer> db = new SettingKeys<>("db", 0);
    public static final SettingKeys<Integer> cX = new SettingKeys<>("cX", 0);
    // variables request timeout (ms), SDK info retries
    public static final SettingKeys<Integer> dc = new SettingKeys<>("dc", 0);
    public static final SettingKeys<Integer> cV = new SettingKeys<>("cV", 0);
    // flags
    public static final SettingKeys<Boolean> ev = new SettingKeys<>("ev", false);
    public static final SettingKeys<Boolean> ew = new SettingKeys<>("ew", false);
    public static final SettingKeys<Boolean> ep = new SettingKeys<>("ep", false);
    public static final SettingKeys<Boolean> dI = new SettingKeys<>("dI", false);
    public static final SettingKeys<Boolean> dx = new SettingKeys<>("dx", false);
    public static final SettingKeys<Boolean> dq = new SettingKeys<>("dq", false);
    public static final SettingKeys<Boolean> dt = new SettingKeys<>("dt", false);
    public static final SettingKeys<Boolean> dv = new SettingKeys<>("dv", false);
    public static final SettingKeys<Boolean> dd = new SettingKeys<>("dd", false);
    // mediated ads: width and height (dp) of banner, MREC, leaderboard and native ads
    public static final SettingKeys<Integer> bJ = new SettingKeys<>("bJ", 0);
    public static final SettingKeys<Integer> bK = new SettingKeys<>("bK", 0);
    public static final SettingKeys<Integer> bL = new SettingKeys<>("bL", 0);
    public static final SettingKeys<Integer> bM = new SettingKeys<>("bM", 0);
    public static final SettingKeys<Integer> bN = new SettingKeys<>("bN", 0);
    public static final SettingKeys<Integer> bO = new SettingKeys<>("bO", 0);
    public static final SettingKeys<Integer> bP = new SettingKeys<>("bP", 0);
    public static final SettingKeys<Integer> bQ = new SettingKeys<>("bQ", 0);

    // ---- ad loading and caching ----
    public static final SettingKeys<String> aR = new SettingKeys<>("aR", "");
    public static final SettingKeys<String> aS = new SettingKeys<>("aS", "");
    public static final SettingKeys<Integer> cS = new SettingKeys<>("cS", 0);
    public static final SettingKeys<Integer> cR = new SettingKeys<>("cR", 0);
    public static final SettingKeys<Boolean> cT = new SettingKeys<>("cT", false);
    public static final SettingKeys<Boolean> cU = new SettingKeys<>("cU", false);
    public static final SettingKeys<Boolean> de = new SettingKeys<>("de", false);
    public static final SettingKeys<Boolean> ex = new SettingKeys<>("ex", false);
    public static final SettingKeys<Boolean> dF = new SettingKeys<>("dF", false);
    public static final SettingKeys<Integer> dk = new SettingKeys<>("dk", 0);
    public static final SettingKeys<Boolean> bi = new SettingKeys<>("bi", false);
    public static final SettingKeys<Boolean> CACHE_HTML_RESOURCES = new SettingKeys<>("CACHE_HTML_RESOURCES", false);
    public static final SettingKeys<Boolean> USE_UTILS_FILE_NAME = new SettingKeys<>("USE_UTILS_FILE_NAME", false);
    public static final SettingKeys<String> RESOURCE_URL_DELIMITERS = new SettingKeys<>("RESOURCE_URL_DELIMITERS", "");
    /** The URL schemes and the loaded and failed hosts that a web ad's page calls (comma-separated). */
    public static final SettingKeys<String> ca = new SettingKeys<>("ca", "");
    public static final SettingKeys<String> cb = new SettingKeys<>("cb", "");
    public static final SettingKeys<String> cc = new SettingKeys<>("cc", "");
    /** Postback URL prefixes whose answers carry SDK settings (comma-separated). */
    public static final SettingKeys<String> aO = new SettingKeys<>("aO", "");
    public static final SettingKeys<Boolean> eA = new SettingKeys<>("eA", false);
    public static final SettingKeys<Boolean> ds = new SettingKeys<>("ds", false);
    public static final SettingKeys<Boolean> du = new SettingKeys<>("du", false);
    public static final SettingKeys<Boolean> dw = new SettingKeys<>("dw", false);
    public static final SettingKeys<Integer> bt = new SettingKeys<>("bt", 0);
    public static final SettingKeys<Integer> bs = new SettingKeys<>("bs", 0);

    // ---- measurement and start-up ----
    /** Whether measurement is on, and the partner name it reports. */
    public static final SettingKeys<Boolean> aq = new SettingKeys<>("aq", false);
    public static final SettingKeys<String> ar = new SettingKeys<>("ar", "");
    /** At start: whether to load the WebView ahead of the first ad (WebViewPreloader), and whether to preload an ad after aA ms. */
    public static final SettingKeys<Boolean> dT = new SettingKeys<>("dT", false);
    public static final SettingKeys<Boolean> az = new SettingKeys<>("az", false);
    public static final SettingKeys<Long> aA = new SettingKeys<>("aA", 0L);
    /** The endpoint that the app-open event goes to. */
    public static final SettingKeys<String> EVENTS_ENDPOINT = new SettingKeys<>("EVENTS_ENDPOINT", "");

    // ---- VAST ----
    /** VAST: the longest VAST document (characters), the most wrappers followed, the wrapper request's retries and timeout (ms). */
    public static final SettingKeys<Integer> eh = new SettingKeys<>("eh", 0);
    public static final SettingKeys<Integer> ei = new SettingKeys<>("ei", 0);
    public static final SettingKeys<Integer> en = new SettingKeys<>("en", 0);
    public static final SettingKeys<Integer> eo = new SettingKeys<>("eo", 0);

    // ---- fullscreen ads ----
    /** Track the app being killed while an ad shows; dismiss the ad when the launcher activity is created again; fail an ad whose resources are not cached. */
    public static final SettingKeys<Boolean> cp = new SettingKeys<>("cp", false);
    public static final SettingKeys<Boolean> eC = new SettingKeys<>("eC", false);
    public static final SettingKeys<Boolean> eG = new SettingKeys<>("eG", false);
    /** Button delays (s) from this one on never show the button: no limit unless set. */
    public static final SettingKeys<Long> cm = new SettingKeys<>("cm", Long.MAX_VALUE);
    /** Whether the skip button's clicks move it through its stages. */
    public static final SettingKeys<Boolean> cn = new SettingKeys<>("cn", true);
    /** Delay (ms) of the status message when an ad shows. */
    public static final SettingKeys<Long> cC = new SettingKeys<>("cC", 0L);
    /** The video layout's close button (size and margin in dp, gravity) and the progress bar's bottom margin (px). */
    public static final SettingKeys<Integer> CLOSE_BUTTON_SIZE = new SettingKeys<>("CLOSE_BUTTON_SIZE", 30);
    public static final SettingKeys<Integer> CLOSE_BUTTON_GRAVITY = new SettingKeys<>("CLOSE_BUTTON_GRAVITY", android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    public static final SettingKeys<Integer> CLOSE_BUTTON_MARGIN = new SettingKeys<>("CLOSE_BUTTON_MARGIN", 10);
    public static final SettingKeys<Integer> PROGRESS_BAR_MARGIN_BOTTOM = new SettingKeys<>("PROGRESS_BAR_MARGIN_BOTTOM", 0);

    private final String name;
    private final T value;

    public SettingKeys(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
        all.put(name, this);
    }

    /** The setting of this name, or null. */
    public static SettingKeys<?> c(String name) {
        return all.get(name);
    }

    public String a() {
        return name;
    }

    /** The default value. */
    public T b() {
        return value;
    }

    /** A value from a server answer, in the type of the default. */
    @SuppressWarnings("unchecked")
    public T a(Object raw) {
        if (value instanceof Boolean) return (T) Boolean.valueOf(String.valueOf(raw));
        if (value instanceof Integer) return (T) Integer.valueOf(((Number) raw).intValue());
        if (value instanceof Long) return (T) Long.valueOf(((Number) raw).longValue());
        return (T) String.valueOf(raw);
    }
}
