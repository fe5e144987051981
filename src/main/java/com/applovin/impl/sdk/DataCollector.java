/*
 * Gathers key/value maps that describe the device, the app and the SDK. collectParameters layers
 * them: device data first, then the caller's parameters, then the advertising info, then the app
 * data, and a later put overwrites an earlier key. getDeviceState changes on every call, while
 * getDeviceData depends only on the build and the current display metrics. getAdvertisingInfo
 * makes a blocking Play services call and falls back to defaults on any failure, so it is never
 * null.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The data collector (SdkContext.getDataCollector()): what the SDK's requests say about the device, the app and the SDK.
 */
public class DataCollector {

    /** The advertising info: a, whether ad tracking is limited; b, the advertising id. */
    public static class AdvertisingInfo {
        public boolean limitAdTracking;
        /**
         * Starts empty, so the default info has an empty id rather than null.
         */
        public String advertisingId = "";
    }

    /** The app's install: a, the installer package; b, the first install time. */
    public static class InstallInfo {
        public String installerPackage;
        public long firstInstallTime;
    }

    private final SdkContext sdk;

    public DataCollector(SdkContext sdk) {
        this.sdk = sdk;
    }

    /** Request parameters: the given ones with the app and device data; flags add the advertising info and the request data. */
    public Map<String, Object> collectParameters(Map<String, String> parameters, boolean withAdvertisingInfo, boolean withRequestData) {
        // The result starts as a new copy of the device data, so the caller's parameter map is
        // never modified.
        Map<String, Object> result = new HashMap<>(getDeviceData());
        // Caller parameters overwrite device keys; for example, a caller "model" entry replaces
        // Build.MODEL.
        if (parameters != null) result.putAll(parameters);
        if (withAdvertisingInfo) {
            AdvertisingInfo info = getAdvertisingInfo();
            result.put("limit_ad_tracking", info.limitAdTracking);
            // This overwrites any "ad_id" that the caller passed in.
            result.put("ad_id", info.advertisingId);
        }
        // App data goes in last, so its keys, including every stat, override all earlier entries.
        if (withRequestData) result.putAll(getAppData());
        return result;
    }

    /** The device's state now. */
    public Map<String, Object> getDeviceState() {
        Map<String, Object> state = new HashMap<>();
        // The offset is in milliseconds and includes daylight saving in effect now; for example,
        // UTC+2 gives 7200000.
        state.put("tz_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        state.put("locale", Locale.getDefault().toString());
        // This is the free memory of the app's own Java heap, not of the device.
        state.put("free_memory", Runtime.getRuntime().freeMemory());
        state.put("time", System.currentTimeMillis());
        return state;
    }

    /** The libraries beside the SDK and their versions. */
    public Map<String, Object> getLibraryVersions() {
        Map<String, Object> libraries = new HashMap<>();
        // This is the version code constant compiled into the linked Play services client library,
        // not the version installed on the device.
        libraries.put("play_services", com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        return libraries;
    }

    /** Collects the device data at start and logs it. */
    public void logDeviceData() {
        Map<String, Object> device = getDeviceData();
        // The state's keys do not overlap the device keys, so nothing is overwritten here.
        device.putAll(getDeviceState());
        if (Logger.isEnabled()) sdk.getLogger().debug(DataCollector.class.getSimpleName(), "Device: " + device);
    }

    /** The device. */
    public Map<String, Object> getDeviceData() {
        Map<String, Object> device = new HashMap<>();
        device.put("model", Build.MODEL);
        device.put("brand", Build.MANUFACTURER);
        device.put("os", Build.VERSION.RELEASE);
        device.put("api_level", Build.VERSION.SDK_INT);
        DisplayMetrics metrics = sdk.getApplicationContext().getResources().getDisplayMetrics();
        // Pixel sizes from the current display metrics, which swap width and height when the
        // screen rotates.
        device.put("dx", metrics.widthPixels);
        device.put("dy", metrics.heightPixels);
        return device;
    }

    /** The app, the SDK and its stats. */
    public Map<String, Object> getAppData() {
        Context context = sdk.getApplicationContext();
        // Starts from the stats, so package_name, sdk_version and app_version override any stats
        // of the same names.
        Map<String, Object> data = new HashMap<>(sdk.getStats().getAll());
        data.put("package_name", context.getPackageName());
        data.put("sdk_version", AppLovinSdk.VERSION);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // When the package lookup fails, app_version is simply left out.
            data.put("app_version", info.versionName);
        } catch (Exception ignored) {
        }
        return data;
    }

    /** The advertising info (asked of Play services; off the main thread only). */
    public AdvertisingInfo getAdvertisingInfo() {
        AdvertisingInfo info = new AdvertisingInfo();
        try {
            // Catching Throwable also covers a missing Play services library, in which case the
            // defaults are returned.
            AdvertisingIdClient.Info answer = AdvertisingIdClient.getAdvertisingIdInfo(sdk.getApplicationContext());
            info.limitAdTracking = answer.isLimitAdTrackingEnabled();
            info.advertisingId = answer.getId();
        } catch (Throwable unavailable) {
            if (Logger.isEnabled()) sdk.getLogger().debug(DataCollector.class.getSimpleName(), String.valueOf(unavailable));
        }
        return info;
    }

    /** The app's install, or null when the package manager does not know the app. */
    public InstallInfo getInstallInfo() {
        Context context = sdk.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            InstallInfo install = new InstallInfo();
            // The installer package is null for an app that was not installed by a store.
            install.installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            install.firstInstallTime = info.firstInstallTime;
            return install;
        } catch (Exception unknown) {
            // Any failure during the lookup, not only an unknown package, gives null.
            return null;
        }
    }
}
