/*
 * Wraps a single value that may be absent, in the style of java.util.Optional. Non-null values get
 * their own instance, while every absent value shares the one EMPTY instance. Callers build
 * instances through the static factories and then read the value through get, orElse or isPresent.
 */
package com.ixdenor.analytics.mobile.sup.optional;

import java.util.NoSuchElementException;

import obfuse.NPStringFog;

public final class Optional<T> {
    /**
     * The single shared empty instance, built once in the static block at the end of the class.
     */
    private static final Optional<?> EMPTY;
    private final T value;

    private Optional() {
        this.value = null;
    }

    /**
     * Rejects null, so the EMPTY instance is the only one whose value is null.
     */
    private Optional(T value) {
        if (value == null) {
            throw new NullPointerException(NPStringFog.decode(""));
        } else {
            this.value = value;
        }
    }

    public static <T> Optional<T> empty() {
        // The cast is unchecked; one instance can serve every T because it holds no value.
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    public T get() {
        if (this.value == null) {
            throw new NoSuchElementException(NPStringFog.decode(""));
        } else {
            return this.value;
        }
    }

    public T orElse(T other) {
        return this.value != null ? this.value : other;
    }

    public boolean isPresent() {
        return this.value != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Optional)) {
            return false;
        } else {
            Optional<?> other = (Optional) obj;
            // Equal when both values are the same reference (which includes two empty instances)
            // or both are non-null and equal by equals.
            return this.value == other.value || this.value != null && other.value != null && this.value.equals(other.value);
        }
    }

    @Override
    public int hashCode() {
        // Empty instances hash to 0, which keeps hashCode consistent with equals.
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value != null ? String.format(NPStringFog.decode(""), this.value) : NPStringFog.decode("");
    }

    static {
        EMPTY = new Optional();
    }
}
