/*
 * Static readers of device and app facts from Android system services, settings, the build and the
 * runtime. Each call reads fresh values, apart from the battery level, which getBatteryLevel keeps
 * for getLowBatteryStatus, so that method reflects only the last reading and returns false before
 * any. Several methods give null instead of a value when a service or reading is unavailable.
 */
package com.ironsource.environment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

/** Values about the device and the app, read from the system. */
public final class DeviceInfo {
    /**
     * Written on every getBatteryLevel call, including to null when the reading fails.
     */
    private static Float lastBatteryLevel;

    /** The installer package of the app, and whether the app is installed on external storage. */
    public static String[] getBorderStatus(Context context) {
        // Element 0 is the installer package, which can be null when the installer is unknown;
        // element 1 is "true" or "false".
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        boolean external = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        return new String[]{installer, String.valueOf(external)};
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The first IPv4 address of the device that is not the loopback one, or null. */
    public static String getLocalIp(Context context) {
        try {
            // A null interface list makes Collections.list throw, which the catch turns into null
            // like any other failure; the first match in enumeration order wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The battery level from 0 to 1, or null when the battery is unknown. */
    public static Float getBatteryLevel(Context context) {
        // A null receiver only returns the last sticky battery broadcast without registering
        // anything; the result is null if none has been sent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 over scale 100 gives 0.45; a missing extra (-1) or a zero scale gives
        // null, which also avoids dividing by zero.
        lastBatteryLevel = level < 0 || scale <= 0 ? null : Float.valueOf(level / (float) scale);
        return lastBatteryLevel;
    }

    public static long getTimeSinceBootMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** The memory this process may still take, in MB. */
    public static Integer getAvailableRam() {
        Runtime runtime = Runtime.getRuntime();
        // Heap not yet taken plus the free part of what is taken: max 256 MB, total 100 MB and
        // free 40 MB give 196; integer division drops the remainder.
        return (int) ((runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024));
    }

    /** The most memory this process may take, in MB. */
    public static Integer getTotalRam() {
        return (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
    }

    /** Whether less than a tenth of the data partition is free. */
    public static boolean getLowDiskStatus() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Example: with 64 GB total the limit is 6.4 GB, and less available than that counts as
        // low.
        return stat.getAvailableBytes() < stat.getTotalBytes() / 10;
    }

    /** Whether the battery level last read was under 15 %. */
    public static boolean getLowBatteryStatus() {
        // Strictly below 0.15, so exactly 15 % is not low; null, including before any reading,
        // counts as not low.
        return lastBatteryLevel != null && lastBatteryLevel < 0.15f;
    }

    /** The night mode bits of the system configuration. */
    public static int getThemeMode() {
        // The mask keeps only the night bits: UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_UNDEFINED.
        return Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Whether the device looks rooted (an su binary is present). */
    public static Boolean getDeviceFlag() {
        // Only these three fixed paths are checked; the first that exists gives true.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static Boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The mobile country code of the SIM, or null when there is none. */
    public static Integer getMcc(Context context) {
        int mcc = context.getResources().getConfiguration().mcc;
        // Configuration reports 0 when the code is undefined, which becomes null.
        return mcc == 0 ? null : mcc;
    }

    /** Whether the app is debuggable. */
    public static Boolean getAppFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether USB debugging is on. */
    public static Boolean getUserFlag(Context context) {
        // The default 0 covers a missing setting, so only a stored 1 gives true.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** Whether the device is an emulator. */
    public static Boolean getSystemFlag() {
        // Any one of the three build markers is enough to give true.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** The screen size class (small, normal, large, xlarge). */
    public static Integer getProductName(Context context) {
        // The mask keeps the size class, SCREENLAYOUT_SIZE_SMALL up to SCREENLAYOUT_SIZE_XLARGE,
        // or 0 when undefined.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** Whether airplane mode is on. */
    public static Boolean getConfigFlag(Context context) {
        // As with ADB, a missing setting reads as 0 and gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /** Whether the app may show notifications, as "true" or "false"; null before API 24. */
    public static String getPushTypeSupported(Context context) {
        // NotificationManager.areNotificationsEnabled needs API 24, so older systems get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null ? null : String.valueOf(manager.areNotificationsEnabled());
    }

    /** The build type ("user", "userdebug", "eng"). */
    public static String getFlavor() {
        return Build.TYPE;
    }

    /** 1 when accessibility is on, 0 when off, -1 when unknown. */
    public static int getAccessibilityType(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service gives -1, otherwise isEnabled picks 1 or 0.
        return manager == null ? -1 : manager.isEnabled() ? 1 : 0;
    }

    /** The power mode ("powersave" or "normal"), or null when unknown. */
    public static String getStatus(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing service gives null; otherwise isPowerSaveMode picks the string.
        return manager == null ? null : manager.isPowerSaveMode() ? "powersave" : "normal";
    }
}
