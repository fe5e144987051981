package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.e.o;
import com.applovin.impl.sdk.e.z;
import com.applovin.impl.sdk.m;

/** Runs a Runnable on a background queue after a delay. */
public class e {
    public static void a(long delayMillis, m sdk, Runnable runnable) {
        sdk.S().a(new z(sdk, runnable), o.a_2.b, delayMillis);
    }
}
