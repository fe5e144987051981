package com.applovin.impl.sdk.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings store (SdkContext.getSettingsStore()): the values that server answers (and tests) set; a setting that it
 * does not hold reads as its default.
 */
public class SettingsStore {
    private final Map<String, Object> a = new ConcurrentHashMap<>();

    public <T> void a(SettingKeys<T> setting, T value) {
        if (value == null) {
            a.remove(setting.a());
        } else {
            a.put(setting.a(), value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T a(SettingKeys<T> setting) {
        Object value = a.get(setting.a());
        return value != null ? (T) value : setting.b();
    }

    /** Whether the store holds any value (set by a server answer or a test). */
    public boolean d() {
        return !a.isEmpty();
    }
}
