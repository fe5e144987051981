/*
 * Keeps one shared map of device, locale, network, battery, memory and telephony values, filled by
 * collectInfo and read back as JSON by toJson. Each collectInfo call reads most values at once and
 * also starts loadAsync, which writes the installer values later on a background thread. Those
 * values may therefore be missing from the JSON of the call that started the read. Every write
 * goes through putValue, which skips null keys and values and turns Booleans into 1 or 0. The
 * constructor is private, and SingletonHolder holds the one instance.
 */
package com.ironsource.environment.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.environment.DeviceInfo;
import com.ironsource.environment.TelephonyInfo;
import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.network.NetworkInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnvironmentCache {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why putValue filters nulls before
     * writing.
     */
    public ConcurrentHashMap<String, Object> values;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Is true from the moment loadAsync claims a background read until that read ends or fails to
     * schedule.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Any exception from the map, such as the one ConcurrentHashMap throws for a null key, is
     * printed and then ignored.
     */
    private void removeValue(String key) {
        try {
            this.values.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the lookup throws, it reports false, so the caller just skips the removal.
     */
    private boolean hasValue(String key) {
        try {
            return this.values.containsKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Reads the values that are slow to get on a background thread; only one read runs at a time.
    private void loadAsync(final Context context) {
        // compareAndSet lets only one call start a read. A call that arrives while a read is
        // pending does nothing, so repeated collectInfo calls don't queue duplicate background
        // tasks.
        if (this.refreshing.compareAndSet(false, true)) {
            try {
                ThreadManager.INSTANCE.runInBackground(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            if (context != null) {
                                String[] borderStatus = DeviceInfo.getBorderStatus(context);
                                // Only a two-element result is used. Boolean.valueOf gives true
                                // only for "true" in any case, so {"x","TRUE"} gives true and
                                // putValue stores 1, while any other second element gives false.
                                if (borderStatus != null && borderStatus.length == 2) {
                                    String installerPackageName = borderStatus[0];
                                    Boolean isAppOnBorder = Boolean.valueOf(borderStatus[1]);
                                    // Both values are written only when the installer name is
                                    // non-empty. Otherwise the values stored earlier stay in the
                                    // map.
                                    if (!TextUtils.isEmpty(installerPackageName)) {
                                        putValue(NPStringFog.decode(""), installerPackageName);
                                        putValue(NPStringFog.decode(""), isAppOnBorder);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The flag is reset after the try/catch, so a failing read still clears
                        // it. If it stayed true, loadAsync would never run again.
                        EnvironmentCache.this.refreshing.set(false);
                    }
                });
            } catch (Exception e) {
                // Scheduling failed, so no task will reset the flag; resetting it here lets the
                // next collectInfo try again.
                this.refreshing.set(false);
            }
        }
    }

    /**
     * The map is refreshed first and then copied through JsonConverter.toHashMap. The JSONObject
     * is built from that copy, not from the live shared map.
     */
    public final JSONObject toJson(Context context) throws JSONException {
        collectInfo(context);
        return new JSONObject(JsonConverter.toHashMap(this.values));
    }

    public void collectInfo(Context context) {
        // With no context nothing is refreshed, so toJson returns whatever the map already holds.
        if (context == null) {
            return;
        }
        loadAsync(context);
        String androidId = DeviceInfo.getAndroidId(context);
        // An empty id removes the stored one, so an id from an earlier call is not reported again.
        // Most later values are instead left in place when missing.
        if (!TextUtils.isEmpty(androidId)) {
            putValue(NPStringFog.decode(""), androidId);
        } else if (hasValue(NPStringFog.decode(""))) {
            removeValue(NPStringFog.decode(""));
        }
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            // toUpperCase uses the default locale; for example "en" becomes "EN".
            String upperCase = language.toUpperCase();
            putValue(NPStringFog.decode(""), upperCase);
        }
        String timeZone = DeviceInfo.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            putValue(NPStringFog.decode(""), timeZone);
        }
        String connectionType = NetworkInfo.getConnectionType(context);
        // The connection type is stored only when it is non-empty and differs from one decoded
        // value.
        if (!(TextUtils.isEmpty(connectionType) || connectionType.equals(NPStringFog.decode("")))) {
            putValue(NPStringFog.decode(""), connectionType);
        }
        Boolean isConnected;
        // Online status is read only on API 23 (M) and higher; on older devices this entry is
        // never written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isConnected = NetworkInfo.isOnline(context);
            putValue(NPStringFog.decode(""), isConnected);
        }
        String localIp = DeviceInfo.getLocalIp(context);
        if (!TextUtils.isEmpty(localIp)) {
            putValue(NPStringFog.decode(""), localIp);
        }
        // From here on, values are passed to putValue unchecked. A null result is skipped there,
        // so the value from an earlier call stays in the map instead of being removed.
        Float batteryLevel = DeviceInfo.getBatteryLevel(context);
        putValue(NPStringFog.decode(""), batteryLevel);
        // String.valueOf stores this value as text; for example 12345 becomes "12345".
        String timeSinceBootMillis = String.valueOf(DeviceInfo.getTimeSinceBootMillis());
        putValue(NPStringFog.decode(""), timeSinceBootMillis);
        Integer availableRAM = DeviceInfo.getAvailableRam();
        putValue(NPStringFog.decode(""), availableRAM);
        Integer totalRAM = DeviceInfo.getTotalRam();
        putValue(NPStringFog.decode(""), totalRAM);
        String lowDiskStatus = String.valueOf(DeviceInfo.getLowDiskStatus());
        putValue(NPStringFog.decode(""), lowDiskStatus);
        String lowBatteryStatus = String.valueOf(DeviceInfo.getLowBatteryStatus());
        putValue(NPStringFog.decode(""), lowBatteryStatus);
        Integer operatorMcc = TelephonyInfo.getMcc(context);
        putValue(NPStringFog.decode(""), operatorMcc);
        Integer cellInfo = TelephonyInfo.getCellInfo(context);
        putValue(NPStringFog.decode(""), cellInfo);
        Boolean deviceFlag = DeviceInfo.getDeviceFlag();
        putValue(NPStringFog.decode(""), deviceFlag);
        isConnected = DeviceInfo.isConnected(context);
        putValue(NPStringFog.decode(""), isConnected);
        Integer configurationMcc = DeviceInfo.getMcc(context);
        putValue(NPStringFog.decode(""), configurationMcc);
        Boolean appFlag = DeviceInfo.getAppFlag(context);
        putValue(NPStringFog.decode(""), appFlag);
        Boolean userFlag = DeviceInfo.getUserFlag(context);
        putValue(NPStringFog.decode(""), userFlag);
        Boolean systemFlag = DeviceInfo.getSystemFlag();
        putValue(NPStringFog.decode(""), systemFlag);
        String themeMode = String.valueOf(DeviceInfo.getThemeMode());
        putValue(NPStringFog.decode(""), themeMode);
        Integer productName = DeviceInfo.getProductName(context);
        putValue(NPStringFog.decode(""), productName);
        Boolean configFlag = DeviceInfo.getConfigFlag(context);
        putValue(NPStringFog.decode(""), configFlag);
        String pushTypeSupported = DeviceInfo.getPushTypeSupported(context);
        putValue(NPStringFog.decode(""), pushTypeSupported);
        String flavor = DeviceInfo.getFlavor();
        putValue(NPStringFog.decode(""), flavor);
        int accessibilityType = DeviceInfo.getAccessibilityType(context);
        // A negative accessibility type counts as unavailable and is not stored.
        if (accessibilityType >= 0) {
            putValue(NPStringFog.decode(""), Integer.valueOf(accessibilityType));
        }
        String status = DeviceInfo.getStatus(context);
        if (status != null) {
            putValue(NPStringFog.decode(""), status);
        }
    }

    /**
     * Only writes a non-null key with a non-null value; anything else is ignored without error.
     * For example, (k, true) stores 1 and (k, null) leaves k as it was.
     */
    public void putValue(String key, Object value) {
        if (key != null && value != null) {
            try {
                // Booleans are stored as 1 or 0
                if (value instanceof Boolean) {
                    value = Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
                }
                this.values.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private EnvironmentCache() {
        this.values = new ConcurrentHashMap<>();
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded. volatile makes a reassignment of this
         * public field visible to other threads.
         */
        public static volatile EnvironmentCache instance = new EnvironmentCache();
    }
}
