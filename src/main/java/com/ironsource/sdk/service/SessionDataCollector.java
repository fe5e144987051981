/*
 * Writes session and device values into the shared SessionData singleton through its package-level
 * put, one key per method; calling a method again overwrites its key.
 */
package com.ironsource.sdk.service;

import android.content.Context;
import android.os.Build;

import com.ironsource.network.NetworkInfo;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.UUID;

/** Puts the session's and the device's values into the session data (SessionData), step by step, at init. */
public final class SessionDataCollector {
    private final SessionData data = SessionData.getInstance();

    /** a new session id */
    public final void putSessionId() {
        // Each call draws a new random UUID, so a second call replaces the session id.
        data.put("sessionId", UUID.randomUUID().toString());
    }

    public final void putPackageName(Context context) {
        data.put("packageName", context.getPackageName());
    }

    public final void putSdkVersion() {
        data.put("sdkVersion", SDKUtils.getSDKVersion());
    }

    public final void putOsVersion() {
        data.put("osVersion", Build.VERSION.RELEASE);
    }

    public final void putConnectionType(Context context) {
        data.put("connectionType", NetworkInfo.getConnectionType(context));
    }

    /** when the session began */
    public final void putSessionStart() {
        // Wall-clock milliseconds since the epoch.
        data.put("sessionStart", System.currentTimeMillis());
    }
}
