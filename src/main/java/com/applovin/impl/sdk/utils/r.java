package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A node of a parsed XML document (parsed by utils.s).
 */
public class r {
    /** The empty node: the default response of a request that expects XML. */
    public static final r a = new r("", Collections.emptyMap());

    private final String b;
    private final Map<String, String> c;
    private final List<r> d = new ArrayList<>();
    String e = "";

    r(String name, Map<String, String> attributes) {
        this.b = name;
        this.c = attributes;
    }

    void a(r child) {
        d.add(child);
    }

    /** The children of this name. */
    public List<r> a(String name) {
        List<r> found = new ArrayList<>();
        for (r child : d) {
            if (child.b.equalsIgnoreCase(name)) found.add(child);
        }
        return found;
    }

    /** The first node of this name below this one, at any depth, or null. */
    public r b(String name) {
        for (r child : d) {
            if (child.b.equalsIgnoreCase(name)) return child;
            r below = child.b(name);
            if (below != null) return below;
        }
        return null;
    }

    /** The first child of this name, or null. */
    public r c(String name) {
        for (r child : d) {
            if (child.b.equalsIgnoreCase(name)) return child;
        }
        return null;
    }

    public List<r> d() {
        return d;
    }

    public String e() {
        return b;
    }

    public Map<String, String> f() {
        return c;
    }

    public String g() {
        return e;
    }

    @Override
    public String toString() {
        return b + c + (e.isEmpty() ? "" : " " + e) + (d.isEmpty() ? "" : d.toString());
    }
}
