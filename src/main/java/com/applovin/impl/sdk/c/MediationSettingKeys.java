/*
 * Declares the mediation settings as typed keys whose names all start with "mediation.". Each key
 * is created through SettingKeys, which registers it by name in the shared registry. That
 * registration runs only when this class is initialized, so SettingKeys.forName finds these keys
 * only after the first use of MediationSettingKeys.
 */
package com.applovin.impl.sdk.c;

/**
 * The mediation settings: keys of the same store (SdkContext.getSetting), with plain defaults that the settings
 * store (SettingsStore) overrides.
 */
public class MediationSettingKeys<T> extends SettingKeys<T> {
    // fullscreen ads: expiry, load, request and fetch timeouts, poll interval (ms); prefetch and cache flags
    public static final MediationSettingKeys<Long> EXPIRATION_MS = new MediationSettingKeys<>("mediation.x", 0L);
    /**
     * Long keys take their type from the 0L default, so fromServerValue turns a server number such
     * as 1500 into 1500L.
     */
    public static final MediationSettingKeys<Long> LOAD_TIMEOUT_MS = new MediationSettingKeys<>("mediation.D", 0L);
    public static final MediationSettingKeys<Long> REQUEST_TIMEOUT_MS = new MediationSettingKeys<>("mediation.G", 0L);
    public static final MediationSettingKeys<Long> FETCH_TIMEOUT_MS = new MediationSettingKeys<>("mediation.I", 0L);
    public static final MediationSettingKeys<Long> POLL_INTERVAL_MS = new MediationSettingKeys<>("mediation.v", 0L);
    /**
     * Boolean keys read true only when the server value's text is "true", in any case. For
     * example, a raw 1 gives false.
     */
    public static final MediationSettingKeys<Boolean> PREFETCH_ENABLED = new MediationSettingKeys<>("mediation.w", false);
    public static final MediationSettingKeys<Boolean> CACHE_ENABLED = new MediationSettingKeys<>("mediation.H", false);
    // every ad: base timeout (ms), mute setting
    public static final MediationSettingKeys<Long> BASE_TIMEOUT_MS = new MediationSettingKeys<>("mediation.l", 0L);
    public static final MediationSettingKeys<Integer> MUTE_SETTING = new MediationSettingKeys<>("mediation.K", 0);
    // banners: load ratio (percent), load delay (ms)
    public static final MediationSettingKeys<Integer> BANNER_LOAD_RATIO = new MediationSettingKeys<>("mediation.bR", 0);
    public static final MediationSettingKeys<Long> BANNER_LOAD_DELAY_MS = new MediationSettingKeys<>("mediation.bS", 0L);
    // the ad server's endpoint that answers an ad unit's waterfall
    public static final MediationSettingKeys<String> WATERFALL_ENDPOINT = new MediationSettingKeys<>("mediation.WATERFALL_ENDPOINT", "");

    // the SDK's start: whether the mediation debugger shows in debug mode
    public static final MediationSettingKeys<Boolean> SHOW_DEBUGGER_IN_DEBUG_MODE = new MediationSettingKeys<>("mediation.h", false);

    /**
     * Passing the name to super registers this key. A key created later with the same name
     * replaces this one in the registry.
     */
    public MediationSettingKeys(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
