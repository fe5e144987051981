/*
 * Holds one parsed element: its name, its attribute map, its ordered children and its trimmed
 * text. XmlParser fills the node through the package-private constructor, addChild and the text
 * field. Lookups by name ignore case. getChild looks one level down, findChild searches
 * depth-first at any depth, and getChildren(name) collects the direct matches.
 */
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
    public static final XmlNode EMPTY = new XmlNode("", Collections.emptyMap());

    private final String name;
    private final Map<String, String> attributes;
    private final List<XmlNode> children = new ArrayList<>();
    String text = "";

    XmlNode(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    void addChild(XmlNode child) {
        children.add(child);
    }

    /** The children of this name. */
    public List<XmlNode> getChildren(String name) {
        // A new list is returned, so callers may change it. An unknown name gives an empty list.
        List<XmlNode> found = new ArrayList<>();
        for (XmlNode child : children) {
            if (child.name.equalsIgnoreCase(name)) found.add(child);
        }
        return found;
    }

    /** The first node of this name below this one, at any depth, or null. */
    public XmlNode findChild(String name) {
        // The search is depth-first, so a match inside an earlier child wins over a direct match
        // in a later child.
        for (XmlNode child : children) {
            if (child.name.equalsIgnoreCase(name)) return child;
            XmlNode below = child.findChild(name);
            if (below != null) return below;
        }
        return null;
    }

    /** The first child of this name, or null. */
    public XmlNode getChild(String name) {
        for (XmlNode child : children) {
            if (child.name.equalsIgnoreCase(name)) return child;
        }
        return null;
    }

    public List<XmlNode> getChildren() {
        // The live list is returned, so any change a caller makes alters the tree.
        return children;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // A node named a with attribute x=1 and text hi prints as a{x=1} hi, with its children's
        // list appended when there are any.
        return name + attributes + (text.isEmpty() ? "" : " " + text) + (children.isEmpty() ? "" : children.toString());
    }
}
