package com.applovin.impl.sdk.utils;

/** The text of an info dump: lines, key-value lines and divider lines. */
public class InfoDumpBuilder {
    private final StringBuilder a = new StringBuilder();

    /** A divider line. */
    public InfoDumpBuilder a() {
        a.append("\n========================================");
        return this;
    }

    public InfoDumpBuilder a(String line) {
        a.append('\n').append(line);
        return this;
    }

    public InfoDumpBuilder a(String key, Object value) {
        a.append('\n').append(key).append(": ").append(value);
        return this;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
