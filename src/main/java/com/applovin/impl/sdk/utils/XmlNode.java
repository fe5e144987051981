package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A node of a parsed XML document (parsed by XmlParser).
 */
public class XmlNode {
    /** The empty node: the default response of a request that expects XML. */
    public static final XmlNode a = new XmlNode("", Collections.emptyMap());

    private final String b;
    private final Map<String, String> c;
    private final List<XmlNode> d = new ArrayList<>();
    String e = "";

    XmlNode(String name, Map<String, String> attributes) {
        this.b = name;
        this.c = attributes;
    }

    void a(XmlNode child) {
        d.add(child);
    }

    /** The children of this name. */
    public List<XmlNode> getChildren(String name) {
        List<XmlNode> found = new ArrayList<>();
        for (XmlNode child : d) {
            if (child.b.equalsIgnoreCase(name)) found.add(child);
        }
        return found;
    }

    /** The first node of this name below this one, at any depth, or null. */
    public XmlNode findChild(String name) {
        for (XmlNode child : d) {
            if (child.b.equalsIgnoreCase(name)) return child;
            XmlNode below = child.findChild(name);
            if (below != null) return below;
        }
        return null;
    }

    /** The first child of this name, or null. */
    public XmlNode getChild(String name) {
        for (XmlNode child : d) {
            if (child.b.equalsIgnoreCase(name)) return child;
        }
        return null;
    }

    public List<XmlNode> getChildren() {
        return d;
    }

    public Map<String, String> getAttributes() {
        return c;
    }

    public String getText() {
        return e;
    }

    @Override
    public String toString() {
        return b + c + (e.isEmpty() ? "" : " " + e) + (d.isEmpty() ? "" : d.toString());
    }
}
