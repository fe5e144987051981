package com.applovin.impl.sdk.c;

/**
 * The mediation settings: keys of the same store (SdkContext.getSetting), with plain defaults that the settings
 * store (SettingsStore) overrides.
 */
public class MediationSettingKeys<T> extends SettingKeys<T> {
    // fullscreen ads: expiry, load, request and fetch timeouts, poll interval (ms); prefetch and cache flags
    public static final MediationSettingKeys<Long> x = new MediationSettingKeys<>("mediation.x", 0L);
    public static final MediationSettingKeys<Long> D = new MediationSettingKeys<>("mediation.D", 0L);
    public static final MediationSettingKeys<Long> G = new MediationSettingKeys<>("mediation.G", 0L);
    public static final MediationSettingKeys<Long> I = new MediationSettingKeys<>("mediation.I", 0L);
    public static final MediationSettingKeys<Long> v = new MediationSettingKeys<>("mediation.v", 0L);
    public static final MediationSettingKeys<Boolean> w = new MediationSettingKeys<>("mediation.w", false);
    public static final MediationSettingKeys<Boolean> H = new MediationSettingKeys<>("mediation.H", false);
    // every ad: base timeout (ms), mute setting
    public static final MediationSettingKeys<Long> l = new MediationSettingKeys<>("mediation.l", 0L);
    public static final MediationSettingKeys<Integer> K = new MediationSettingKeys<>("mediation.K", 0);
    // banners: load ratio (percent), load delay (ms)
    public static final MediationSettingKeys<Integer> bR = new MediationSettingKeys<>("mediation.bR", 0);
    public static final MediationSettingKeys<Long> bS = new MediationSettingKeys<>("mediation.bS", 0L);
    // the ad server's endpoint that answers an ad unit's waterfall
    public static final MediationSettingKeys<String> WATERFALL_ENDPOINT = new MediationSettingKeys<>("mediation.WATERFALL_ENDPOINT", "");

    // the SDK's start: whether the mediation debugger shows in debug mode
    public static final MediationSettingKeys<Boolean> h = new MediationSettingKeys<>("mediation.h", false);

    public MediationSettingKeys(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
