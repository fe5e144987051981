/*
 * Builds dump text in order. Every append starts with a newline, so the result begins with a line
 * break. Each method returns the builder so calls can chain.
 */
package com.applovin.impl.sdk.utils;

/** The text of an info dump: lines, key-value lines and divider lines. */
public class InfoDumpBuilder {
    private final StringBuilder text = new StringBuilder();

    /** A divider line. */
    public InfoDumpBuilder appendDivider() {
        text.append("\n========================================");
        return this;
    }

    public InfoDumpBuilder appendLine(String line) {
        text.append('\n').append(line);
        return this;
    }

    public InfoDumpBuilder appendValue(String key, Object value) {
        // A null key or value is written as the text null, because StringBuilder.append does that
        // for null.
        text.append('\n').append(key).append(": ").append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
