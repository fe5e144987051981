/*
 * Defines named, typed settings with defaults and keeps a static registry of every one by name.
 * Each constructor call, including those from subclasses, registers the key, so all the constants
 * here are in the registry once the class is initialized. forName maps a setting name back to its
 * key, and fromServerValue converts a raw server value to the key's type, which it takes from the
 * runtime class of the default. Current values are read through SettingsStore, which falls back to
 * getDefaultValue.
 */
package com.applovin.impl.sdk.c;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A setting: its name and its default value. The core (SdkContext.getSetting) reads the value that the settings
 * store (SettingsStore) holds for it, or the default.
 */
public class SettingKeys<T> {
    /**
     * Must stay declared before the constants. Static fields initialize in text order and the
     * constructor puts into this map, so declaring it later would leave it null and make class
     * initialization fail.
     */
    private static final Map<String, SettingKeys<?>> ALL = new LinkedHashMap<>();

    // endpoints: signals (primary, backup), variables, SDK info
    public static final SettingKeys<String> SIGNALS_ENDPOINT = new SettingKeys<>("aP", "");
    /**
     * Paired with SIGNALS_ENDPOINT above. Both read their defaults until SettingsStore holds a
     * value under their names.
     */
    public static final SettingKeys<String> SIGNALS_BACKUP_ENDPOINT = new SettingKeys<>("aQ", "");
    public static final SettingKeys<String> VARIABLES_ENDPOINT = new SettingKeys<>("aX", "");
    public static final SettingKeys<String> VARIABLES_BACKUP_ENDPOINT = new SettingKeys<>("aY", "");
    public static final SettingKeys<String> SDK_ENDPOINT = new SettingKeys<>("aT", "");
    public static final SettingKeys<String> SDK_BACKUP_ENDPOINT = new SettingKeys<>("aU", "");
    // mediation debugger data endpoint
    public static final SettingKeys<String> DEBUGGER_ENDPOINT = new SettingKeys<>("aZ", "");
    // values the SDK info answer stores
    public static final SettingKeys<String> LAST_TOKEN = new SettingKeys<>("X", "");
    public static final SettingKeys<String> Z = new SettingKeys<>("Z", "");
    public static final SettingKeys<Long> aa = new SettingKeys<>("aa", 0L);
    // request fields
    public static final SettingKeys<String> af = new SettingKeys<>("af", "");
    public static final SettingKeys<String> dz = new SettingKeys<>("dz", "");
    // signals request: retries, retry delay, timeout (ms)
    public static final SettingKeys<Integer> SIGNALS_RETRIES = new SettingKeys<>("cY", 0);
    /**
     * An Integer millisecond key, so a server value given as a Long is narrowed by intValue. For
     * example, 3000000000 would become -1294967296.
     */
    public static final SettingKeys<Integer> SIGNALS_RETRY_DELAY_MS = new SettingKeys<>("db", 0);
    public static final SettingKeys<Integer> SIGNALS_TIMEOUT_MS = new SettingKeys<>("cX", 0);
    // variables request timeout (ms), SDK info retries
    public static final SettingKeys<Integer> VARIABLES_TIMEOUT_MS = new SettingKeys<>("dc", 0);
    public static final SettingKeys<Integer> SDK_INFO_RETRIES = new SettingKeys<>("cV", 0);
    // flags
    public static final SettingKeys<Boolean> GZIP_SIGNALS = new SettingKeys<>("ev", false);
    /**
     * Every Boolean default in this group is false, so each flag stays off until a value of "true"
     * is stored for it.
     */
    public static final SettingKeys<Boolean> GZIP_SDK_INFO = new SettingKeys<>("ew", false);
    public static final SettingKeys<Boolean> ep = new SettingKeys<>("ep", false);
    public static final SettingKeys<Boolean> SEND_SESSION_DURATION = new SettingKeys<>("dI", false);
    public static final SettingKeys<Boolean> SEND_ADVERTISING_ID = new SettingKeys<>("dx", false);
    public static final SettingKeys<Boolean> SEND_INSTALL_INFO = new SettingKeys<>("dq", false);
    public static final SettingKeys<Boolean> dt = new SettingKeys<>("dt", false);
    public static final SettingKeys<Boolean> dv = new SettingKeys<>("dv", false);
    public static final SettingKeys<Boolean> RETRY_BACKUP_AT_ONCE = new SettingKeys<>("dd", false);
    // mediated ads: width and height (dp) of banner, MREC, leaderboard and native ads
    public static final SettingKeys<Integer> BANNER_WIDTH = new SettingKeys<>("bJ", 0);
    /**
     * Sizes come as a separate width key and height key per format, so one of the two can be set
     * without the other.
     */
    public static final SettingKeys<Integer> BANNER_HEIGHT = new SettingKeys<>("bK", 0);
    public static final SettingKeys<Integer> MREC_WIDTH = new SettingKeys<>("bL", 0);
    public static final SettingKeys<Integer> MREC_HEIGHT = new SettingKeys<>("bM", 0);
    public static final SettingKeys<Integer> LEADER_WIDTH = new SettingKeys<>("bN", 0);
    public static final SettingKeys<Integer> LEADER_HEIGHT = new SettingKeys<>("bO", 0);
    public static final SettingKeys<Integer> NATIVE_WIDTH = new SettingKeys<>("bP", 0);
    public static final SettingKeys<Integer> NATIVE_HEIGHT = new SettingKeys<>("bQ", 0);

    // ---- ad loading and caching ----
    public static final SettingKeys<String> AD_ENDPOINT = new SettingKeys<>("aR", "");
    public static final SettingKeys<String> AD_BACKUP_ENDPOINT = new SettingKeys<>("aS", "");
    public static final SettingKeys<Integer> AD_REQUEST_RETRIES = new SettingKeys<>("cS", 0);
    public static final SettingKeys<Integer> AD_REQUEST_TIMEOUT_MS = new SettingKeys<>("cR", 0);
    public static final SettingKeys<Boolean> AD_REQUEST_BACKOFF = new SettingKeys<>("cT", false);
    public static final SettingKeys<Boolean> AD_REQUEST_RETRY_ALL = new SettingKeys<>("cU", false);
    public static final SettingKeys<Boolean> ENCODE_AD_REQUEST = new SettingKeys<>("de", false);
    public static final SettingKeys<Boolean> GZIP_AD_REQUEST = new SettingKeys<>("ex", false);
    public static final SettingKeys<Boolean> CHECK_VPN = new SettingKeys<>("dF", false);
    /**
     * Counted in minutes, unlike the millisecond timeouts around it.
     */
    public static final SettingKeys<Integer> AD_LOAD_WINDOW_MINUTES = new SettingKeys<>("dk", 0);
    public static final SettingKeys<Boolean> CACHE_BY_AD_TYPE = new SettingKeys<>("bi", false);
    /**
     * Like the next two keys, its registry name is the constant's own text, while most keys use
     * short codes. forName needs that exact string.
     */
    public static final SettingKeys<Boolean> CACHE_HTML_RESOURCES = new SettingKeys<>("CACHE_HTML_RESOURCES", false);
    public static final SettingKeys<Boolean> USE_UTILS_FILE_NAME = new SettingKeys<>("USE_UTILS_FILE_NAME", false);
    public static final SettingKeys<String> RESOURCE_URL_DELIMITERS = new SettingKeys<>("RESOURCE_URL_DELIMITERS", "");
    /** The URL schemes and the loaded and failed hosts that a web ad's page calls (comma-separated). */
    public static final SettingKeys<String> WEB_AD_SCHEMES = new SettingKeys<>("ca", "");
    public static final SettingKeys<String> WEB_AD_LOADED_HOSTS = new SettingKeys<>("cb", "");
    public static final SettingKeys<String> WEB_AD_FAILED_HOSTS = new SettingKeys<>("cc", "");
    /** Postback URL prefixes whose answers carry SDK settings (comma-separated). */
    public static final SettingKeys<String> SETTINGS_POSTBACK_PREFIXES = new SettingKeys<>("aO", "");
    public static final SettingKeys<Boolean> GZIP_JSON_REQUEST = new SettingKeys<>("eA", false);
    public static final SettingKeys<Boolean> SEND_LAST_TOKEN = new SettingKeys<>("ds", false);
    public static final SettingKeys<Boolean> SEND_SDK_DETAILS = new SettingKeys<>("du", false);
    public static final SettingKeys<Boolean> dw = new SettingKeys<>("dw", false);
    /**
     * Integer milliseconds, unlike the Long timeouts in MediationSettingKeys. fromServerValue
     * follows the type of each key's default.
     */
    public static final SettingKeys<Integer> POST_REQUEST_TIMEOUT_MS = new SettingKeys<>("bt", 0);
    public static final SettingKeys<Integer> POSTBACK_TIMEOUT_MS = new SettingKeys<>("bs", 0);

    // ---- measurement and start-up ----
    /** Whether measurement is on, and the partner name it reports. */
    public static final SettingKeys<Boolean> OMID_ENABLED = new SettingKeys<>("aq", false);
    public static final SettingKeys<String> OMID_PARTNER_NAME = new SettingKeys<>("ar", "");
    /** At start: whether to load the WebView ahead of the first ad (WebViewPreloader), and whether to preload an ad after PRELOAD_AD_DELAY_MS. */
    public static final SettingKeys<Boolean> PRELOAD_WEBVIEW = new SettingKeys<>("dT", false);
    public static final SettingKeys<Boolean> PRELOAD_AD = new SettingKeys<>("az", false);
    /**
     * A Long key, so fromServerValue converts a server number with longValue, and a fractional
     * value such as 2.9 becomes 2.
     */
    public static final SettingKeys<Long> PRELOAD_AD_DELAY_MS = new SettingKeys<>("aA", 0L);
    /** The endpoint that the app-open event goes to. */
    public static final SettingKeys<String> EVENTS_ENDPOINT = new SettingKeys<>("EVENTS_ENDPOINT", "");

    // ---- VAST ----
    /** VAST: the longest VAST document (characters), the most wrappers followed, the wrapper request's retries and timeout (ms). */
    public static final SettingKeys<Integer> VAST_MAX_DOCUMENT_LENGTH = new SettingKeys<>("eh", 0);
    public static final SettingKeys<Integer> VAST_MAX_WRAPPERS = new SettingKeys<>("ei", 0);
    public static final SettingKeys<Integer> VAST_WRAPPER_RETRIES = new SettingKeys<>("en", 0);
    public static final SettingKeys<Integer> VAST_WRAPPER_TIMEOUT_MS = new SettingKeys<>("eo", 0);

    // ---- fullscreen ads ----
    /** Track the app being killed while an ad shows; dismiss the ad when the launcher activity is created again; fail an ad whose resources are not cached. */
    public static final SettingKeys<Boolean> TRACK_APP_KILLED = new SettingKeys<>("cp", false);
    public static final SettingKeys<Boolean> DISMISS_ON_LAUNCHER_RECREATED = new SettingKeys<>("eC", false);
    public static final SettingKeys<Boolean> FAIL_UNCACHED_AD = new SettingKeys<>("eG", false);
    /** Button delays (s) from this one on never show the button: no limit unless set. */
    public static final SettingKeys<Long> BUTTON_DELAY_LIMIT_SECONDS = new SettingKeys<>("cm", Long.MAX_VALUE);
    /** Whether the skip button's clicks move it through its stages. */
    public static final SettingKeys<Boolean> SKIP_BUTTON_STAGES = new SettingKeys<>("cn", true);
    /** Delay (ms) of the status message when an ad shows. */
    public static final SettingKeys<Long> STATUS_MESSAGE_DELAY_MS = new SettingKeys<>("cC", 0L);
    /** The video layout's close button (size and margin in dp, gravity) and the progress bar's bottom margin (px). */
    public static final SettingKeys<Integer> CLOSE_BUTTON_SIZE = new SettingKeys<>("CLOSE_BUTTON_SIZE", 30);
    /**
     * Gravity flags are OR-ed into one int, so a stored value replaces the whole combination
     * rather than single flags.
     */
    public static final SettingKeys<Integer> CLOSE_BUTTON_GRAVITY = new SettingKeys<>("CLOSE_BUTTON_GRAVITY", android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    /**
     * Unlike most keys, these layout defaults are non-zero, so the close button has a size and a
     * margin even when nothing is stored.
     */
    public static final SettingKeys<Integer> CLOSE_BUTTON_MARGIN = new SettingKeys<>("CLOSE_BUTTON_MARGIN", 10);
    /**
     * Given in pixels, while the size and margin above are in dp.
     */
    public static final SettingKeys<Integer> PROGRESS_BAR_MARGIN_BOTTOM = new SettingKeys<>("PROGRESS_BAR_MARGIN_BOTTOM", 0);

    private final String name;
    private final T defaultValue;

    /**
     * Public, so callers can create keys beyond these constants, and each key is registered when
     * it is created.
     */
    public SettingKeys(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        // A second key with an existing name replaces the first in the registry. forName then
        // returns the later key, while the earlier constant still works with its own default.
        ALL.put(name, this);
    }

    /** The setting of this name, or null. */
    public static SettingKeys<?> forName(String name) {
        // Returns null for an unknown name, and for keys of a class that is not yet initialized,
        // such as MediationSettingKeys before its first use.
        return ALL.get(name);
    }

    public String getName() {
        return name;
    }

    /** The default value. */
    public T getDefaultValue() {
        // This is the value SettingsStore.get returns when it holds nothing under this key's name.
        return defaultValue;
    }

    /** A value from a server answer, in the type of the default. */
    @SuppressWarnings("unchecked")
    public T fromServerValue(Object raw) {
        // Boolean.valueOf is true only for the text "true" in any case. For example, raw "TRUE"
        // gives true, while raw 1 or "yes" gives false.
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(String.valueOf(raw));
        // A raw value that is not a Number throws ClassCastException. intValue truncates
        // fractions, so 12.7 gives 12.
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(((Number) raw).intValue());
        if (defaultValue instanceof Long) return (T) Long.valueOf(((Number) raw).longValue());
        // String keys take the value's text, so a raw number 5 becomes "5".
        return (T) String.valueOf(raw);
    }
}
