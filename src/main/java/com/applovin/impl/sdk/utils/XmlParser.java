/*
 * Walks the pull-parser events once, keeping a stack of open elements. A start tag creates a node,
 * attaches it to the element on top or makes it the root, and pushes it. Text and CDATA are
 * gathered until the next tag. An end tag pops the node and stores the gathered text, trimmed.
 */
package com.applovin.impl.sdk.utils;

import android.util.Xml;

import com.applovin.impl.sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses XML text into utils.XmlNode nodes.
 */
public class XmlParser {
    /** The document's root node. */
    public static XmlNode parse(String xml, SdkContext sdk) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        Deque<XmlNode> open = new ArrayDeque<>();
        StringBuilder text = new StringBuilder();
        XmlNode root = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Map<String, String> attributes = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                XmlNode node = new XmlNode(parser.getName(), attributes);
                if (open.isEmpty()) root = node; else open.peek().addChild(node);
                open.push(node);
                // Text is reset at each start tag and end tag, so a parent keeps only the text
                // after its last child; <a>x<b/>y</a> gives a the text y.
                text.setLength(0);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                open.pop().text = text.toString().trim();
                text.setLength(0);
            }
        }
        // Null when the input has no element. Malformed XML throws from the parser.
        return root;
    }
}
