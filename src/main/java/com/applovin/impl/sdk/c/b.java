package com.applovin.impl.sdk.c;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A setting: its name and its default value. The core (m.a) reads the value that the settings
 * store (c.c) holds for it, or the default.
 */
public class b<T> {
    private static final Map<String, b<?>> all = new LinkedHashMap<>();

    // endpoints: signals (primary, backup), variables, SDK info
    public static final b<String> aP = new b<>("aP", "");
    public static final b<String> aQ = new b<>("aQ", "");
    public static final b<String> aX = new b<>("aX", "");
    public static final b<String> aY = new b<>("aY", "");
    public static final b<String> aT = new b<>("aT", "");
    public static final b<String> aU = new b<>("aU", "");
    // mediation debugger data endpoint
    public static final b<String> aZ = new b<>("aZ", "");
    // values the SDK info answer stores
    public static final b<String> X = new b<>("X", "");
    public static final b<String> Z = new b<>("Z", "");
    public static final b<Long> aa = new b<>("aa", 0L);
    // request fields
    public static final b<String> af = new b<>("af", "");
    public static final b<String> dz = new b<>("dz", "");
    // signals request: retries, retry delay, timeout (ms)
    public static final b<Integer> cY = new b<>("cY", 0);
    public static final b<Integer> db = new b<>("db", 0);
    public static final b<Integer> cX = new b<>("cX", 0);
    // variables request timeout (ms), SDK info retries
    public static final b<Integer> dc = new b<>("dc", 0);
    public static final b<Integer> cV = new b<>("cV", 0);
    // flags
    public static final b<Boolean> ev = new b<>("ev", false);
    public static final b<Boolean> ew = new b<>("ew", false);
    public static final b<Boolean> ep = new b<>("ep", false);
    public static final b<Boolean> dI = new b<>("dI", false);
    public static final b<Boolean> dx = new b<>("dx", false);
    public static final b<Boolean> dq = new b<>("dq", false);
    public static final b<Boolean> dt = new b<>("dt", false);
    public static final b<Boolean> dv = new b<>("dv", false);
    public static final b<Boolean> dd = new b<>("dd", false);
    // mediated ads: width and height (dp) of banner, MREC, leaderboard and native ads
    public static final b<Integer> bJ = new b<>("bJ", 0);
    public static final b<Integer> bK = new b<>("bK", 0);
    public static final b<Integer> bL = new b<>("bL", 0);
    public static final b<Integer> bM = new b<>("bM", 0);
    public static final b<Integer> bN = new b<>("bN", 0);
    public static final b<Integer> bO = new b<>("bO", 0);
    public static final b<Integer> bP = new b<>("bP", 0);
    public static final b<Integer> bQ = new b<>("bQ", 0);

    // ---- ad loading and caching ----
    public static final b<String> aR = new b<>("aR", "");
    public static final b<String> aS = new b<>("aS", "");
    public static final b<Integer> cS = new b<>("cS", 0);
    public static final b<Integer> cR = new b<>("cR", 0);
    public static final b<Boolean> cT = new b<>("cT", false);
    public static final b<Boolean> cU = new b<>("cU", false);
    public static final b<Boolean> de = new b<>("de", false);
    public static final b<Boolean> ex = new b<>("ex", false);
    public static final b<Boolean> dF = new b<>("dF", false);
    public static final b<Integer> dk = new b<>("dk", 0);
    public static final b<Boolean> bi = new b<>("bi", false);
    public static final b<Boolean> CACHE_HTML_RESOURCES = new b<>("CACHE_HTML_RESOURCES", false);
    public static final b<Boolean> USE_UTILS_FILE_NAME = new b<>("USE_UTILS_FILE_NAME", false);
    public static final b<String> RESOURCE_URL_DELIMITERS = new b<>("RESOURCE_URL_DELIMITERS", "");
    /** The URL schemes and the loaded and failed hosts that a web ad's page calls (comma-separated). */
    public static final b<String> ca = new b<>("ca", "");
    public static final b<String> cb = new b<>("cb", "");
    public static final b<String> cc = new b<>("cc", "");
    /** Postback URL prefixes whose answers carry SDK settings (comma-separated). */
    public static final b<String> aO = new b<>("aO", "");
    public static final b<Boolean> eA = new b<>("eA", false);
    public static final b<Boolean> ds = new b<>("ds", false);
    public static final b<Boolean> du = new b<>("du", false);
    public static final b<Boolean> dw = new b<>("dw", false);
    public static final b<Integer> bt = new b<>("bt", 0);
    public static final b<Integer> bs = new b<>("bs", 0);

    // ---- measurement and start-up ----
    /** Whether measurement is on, and the partner name it reports. */
    public static final b<Boolean> aq = new b<>("aq", false);
    public static final b<String> ar = new b<>("ar", "");
    /** At start: whether to load the WebView ahead of the first ad (ab.a), and whether to preload an ad after aA ms. */
    public static final b<Boolean> dT = new b<>("dT", false);
    public static final b<Boolean> az = new b<>("az", false);
    public static final b<Long> aA = new b<>("aA", 0L);
    /** The endpoint that the app-open event goes to. */
    public static final b<String> EVENTS_ENDPOINT = new b<>("EVENTS_ENDPOINT", "");

    // ---- VAST ----
    /** VAST: the longest VAST document (characters), the most wrappers followed, the wrapper request's retries and timeout (ms). */
    public static final b<Integer> eh = new b<>("eh", 0);
    public static final b<Integer> ei = new b<>("ei", 0);
    public static final b<Integer> en = new b<>("en", 0);
    public static final b<Integer> eo = new b<>("eo", 0);

    // ---- fullscreen ads ----
    /** Track the app being killed while an ad shows; dismiss the ad when the launcher activity is created again; fail an ad whose resources are not cached. */
    public static final b<Boolean> cp = new b<>("cp", false);
    public static final b<Boolean> eC = new b<>("eC", false);
    public static final b<Boolean> eG = new b<>("eG", false);
    /** Button delays (s) from this one on never show the button: no limit unless set. */
    public static final b<Long> cm = new b<>("cm", Long.MAX_VALUE);
    /** Whether the skip button's clicks move it through its stages. */
    public static final b<Boolean> cn = new b<>("cn", true);
    /** Delay (ms) of the status message when an ad shows. */
    public static final b<Long> cC = new b<>("cC", 0L);
    /** The video layout's close button (size and margin in dp, gravity) and the progress bar's bottom margin (px). */
    public static final b<Integer> CLOSE_BUTTON_SIZE = new b<>("CLOSE_BUTTON_SIZE", 30);
    public static final b<Integer> CLOSE_BUTTON_GRAVITY = new b<>("CLOSE_BUTTON_GRAVITY", android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    public static final b<Integer> CLOSE_BUTTON_MARGIN = new b<>("CLOSE_BUTTON_MARGIN", 10);
    public static final b<Integer> PROGRESS_BAR_MARGIN_BOTTOM = new b<>("PROGRESS_BAR_MARGIN_BOTTOM", 0);

    private final String name;
    private final T value;

    public b(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
        all.put(name, this);
    }

    /** The setting of this name, or null. */
    public static b<?> c(String name) {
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
