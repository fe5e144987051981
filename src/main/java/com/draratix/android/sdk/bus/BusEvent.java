/*
 * Base event carrying a non-null name, with a KeyValueEvent subtype whose name is its key and
 * which also holds a value. KeyValueEvent compares and hashes by key and value; the base class
 * keeps identity equality.
 */
package com.draratix.android.sdk.bus;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

/**
 * Defines an event
 *
 * @constructor
 *
 * @property name of the event
 */
public class BusEvent
{
    /**
     * Event that carries a key and a value.
     *
     * @property key of the event
     * @property value of the event
     */
    public static final class KeyValueEvent extends BusEvent
    {
        public final String key;
        public final String value;

        public KeyValueEvent(String key, String value) {
            // Java requires super first, so the base constructor's own null check on key runs
            // before these checks.
            super(key);
            Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(value, NPStringFog.decode(""));
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // A plain BusEvent or any other type is never equal to a KeyValueEvent.
            if (!(obj instanceof KeyValueEvent)) {
                return false;
            }
            KeyValueEvent keyValueEvent = (KeyValueEvent) obj;
            if (!Intrinsics.areEqual((Object) this.key, (Object) keyValueEvent.key)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.value, (Object) keyValueEvent.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash matches equals by mixing key and value; key "a" and value "b" give 97*31+98
            // = 3105.
            return (this.key.hashCode() * 31) + this.value.hashCode();
        }

        @Override
        public String toString() {
            return NPStringFog.decode("") + this.key + NPStringFog.decode("") + this.value + "";
        }
    }

    public final String name;

    public BusEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        this.name = eventName;
    }
}
