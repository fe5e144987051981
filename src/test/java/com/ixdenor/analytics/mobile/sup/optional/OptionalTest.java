/*
 * Exercises the package's own Optional: building it from a value or from null, what its getters
 * give when it is empty, and how equals, hashCode and toString depend on the held value. Plain
 * JUnit, with no Android runtime.
 */
package com.ixdenor.analytics.mobile.sup.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.NoSuchElementException;

public class OptionalTest {

    @Test
    public void holdsAValueOrNone() {
        Optional<String> value = Optional.of("a");
        Optional<String> none = Optional.ofNullable(null);

        assertTrue(value.isPresent());
        assertEquals("a", value.get());
        assertEquals("a", value.orElse("b"));
        assertFalse(none.isPresent());
        // ofNullable(null) returns the very same shared empty object, not just an equal one.
        assertSame(Optional.empty(), none);
        assertEquals("b", none.orElse("b"));
        assertThrows(NoSuchElementException.class, none::get);
        assertThrows(NullPointerException.class, () -> Optional.of(null));
    }

    @Test
    public void equalityFollowsTheValue() {
        assertEquals(Optional.of("a"), Optional.ofNullable("a"));
        // A present Optional hashes to its value's own hashCode, so "a" and Optional.of("a") hash
        // alike; the empty one gives 0.
        assertEquals("a".hashCode(), Optional.of("a").hashCode());
        assertNotEquals(Optional.of("a"), Optional.of("b"));
        assertNotEquals(Optional.of("a"), Optional.empty());
        // equals needs another Optional, so a bare equal string does not match.
        assertNotEquals(Optional.of("a"), "a");
        assertEquals(0, Optional.empty().hashCode());
        // The format strings are hidden: "" with the identity decode.
        assertEquals("", Optional.of("a").toString());
    }
}
