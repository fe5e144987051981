/*
 * An Android service whose only job is to notice task removal. onBind returns null, so it cannot
 * be bound, and onTaskRemoved sends ACTION synchronously and then stops the service.
 */
package com.applovin.impl.sdk.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.applovin.impl.sdk.SdkContext;

import java.util.HashMap;

/**
 * Runs while a fullscreen ad shows (the ad's activity starts it, and stops it when the ad is
 * dismissed): when the user removes the app's task, it sends ACTION through the SDK's broadcasts.
 */
public class AppKilledService extends Service {
    public static final String ACTION = "com.applovin.app_killed";
    /** The core whose broadcasts hear it, set by whoever starts the service. */
    public static volatile SdkContext sdk;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (sdk != null) sdk.getBroadcastManager().sendBroadcastSync(new Intent(ACTION), new HashMap<String, Object>());
        stopSelf();
    }
}
