/*
 * Holds the current setting values in a concurrent map keyed by setting name. get falls back to
 * the key's default when nothing is stored.
 */
package com.applovin.impl.sdk.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings store (SdkContext.getSettingsStore()): the values that server answers (and tests) set; a setting that it
 * does not hold reads as its default.
 */
public class SettingsStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public <T> void put(SettingKeys<T> setting, T value) {
        // ConcurrentHashMap rejects null values, so storing null removes the entry instead, and
        // the setting reads its default again.
        if (value == null) {
            values.remove(setting.getName());
        } else {
            values.put(setting.getName(), value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(SettingKeys<T> setting) {
        Object value = values.get(setting.getName());
        // Values are keyed by name, so two keys that share a name share one stored value.
        return value != null ? (T) value : setting.getDefaultValue();
    }

    /** Whether the store holds any value (set by a server answer or a test). */
    public boolean hasValues() {
        return !values.isEmpty();
    }
}
