package com.applovin.impl.sdk.c;

/**
 * The mediation settings: keys of the same store (m.a), with plain defaults that the settings
 * store (c.c) overrides.
 */
public class a_2<T> extends b<T> {
    // fullscreen ads: expiry, load, request and fetch timeouts, poll interval (ms); prefetch and cache flags
    public static final a_2<Long> x = new a_2<>("mediation.x", 0L);
    public static final a_2<Long> D = new a_2<>("mediation.D", 0L);
    public static final a_2<Long> G = new a_2<>("mediation.G", 0L);
    public static final a_2<Long> I = new a_2<>("mediation.I", 0L);
    public static final a_2<Long> v = new a_2<>("mediation.v", 0L);
    public static final a_2<Boolean> w = new a_2<>("mediation.w", false);
    public static final a_2<Boolean> H = new a_2<>("mediation.H", false);
    // every ad: base timeout (ms), mute setting
    public static final a_2<Long> l = new a_2<>("mediation.l", 0L);
    public static final a_2<Integer> K = new a_2<>("mediation.K", 0);
    // banners: load ratio (percent), load delay (ms)
    public static final a_2<Integer> bR = new a_2<>("mediation.bR", 0);
    public static final a_2<Long> bS = new a_2<>("mediation.bS", 0L);
    // the ad server's endpoint that answers an ad unit's waterfall
    public static final a_2<String> WATERFALL_ENDPOINT = new a_2<>("mediation.WATERFALL_ENDPOINT", "");

    // the SDK's start: whether the mediation debugger shows in debug mode
    public static final a_2<Boolean> h = new a_2<>("mediation.h", false);

    public a_2(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
