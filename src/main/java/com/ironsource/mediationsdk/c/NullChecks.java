/*
 * Small null helpers: a fallback for null values, and a check that logs a developer-facing error
 * when an object is missing.
 */
package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class NullChecks {
    static {
        new NullChecks();
    }

    private NullChecks() {}

    /**
     * Returns fallback only when value is null, so if both are null the result is null.
     */
    public static final <T> T orDefault(T value, T fallback) {
        if (value != null) {
            return value;
        }
        return fallback;
    }

    public static final boolean isNotNull(Object obj, String str) {
        Intrinsics.checkNotNullParameter(str, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(str, NPStringFog.decode(""));
        if (obj != null) {
            return true;
        }
        IronLog.API.error(str);
        return false;
    }
}
