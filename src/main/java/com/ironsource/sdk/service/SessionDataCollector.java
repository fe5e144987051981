package com.ironsource.sdk.service;

import android.content.Context;
import android.os.Build;

import com.ironsource.network.NetworkInfo;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.UUID;

/** Puts the session's and the device's values into the session data (SessionData), step by step, at init. */
public final class SessionDataCollector {
    private final SessionData data = SessionData.a();

    /** a new session id */
    public final void a() {
        data.a("sessionId", UUID.randomUUID().toString());
    }

    public final void a(Context context) {
        data.a("packageName", context.getPackageName());
    }

    public final void b() {
        data.a("sdkVersion", SDKUtils.getSDKVersion());
    }

    public final void c() {
        data.a("osVersion", Build.VERSION.RELEASE);
    }

    public final void b(Context context) {
        data.a("connectionType", NetworkInfo.getConnectionType(context));
    }

    /** when the session began */
    public final void d() {
        data.a("sessionStart", System.currentTimeMillis());
    }
}
