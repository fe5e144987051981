/*
 * Wraps one VAST MediaFile node as a URI plus a MIME type. parse rejects nodes without a URL, and
 * setUri later swaps the remote address for a local copy, which is why only uri is mutable.
 */
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.Logger;

/**
 * One media file of a VAST creative: the video's URI (the cached file's once it is cached) and its
 * MIME type.
 */
public class VastMediaFile {
    private Uri uri;
    private final String type;

    private VastMediaFile(Uri uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    /** Parses a MediaFile node: its text is the URL; null when it holds none. */
    public static VastMediaFile parse(XmlNode node, SdkContext sdk) {
        String url = node.getText();
        // Empty or missing text leaves nothing to play, so the node is logged when logging is on
        // and skipped by returning null.
        if (!StringUtils.isValidString(url)) {
            if (Logger.isEnabled()) sdk.getLogger().warning("VastMediaFile", "Media file without a URL: " + node);
            return null;
        }
        // The type is taken as-is from the type attribute and is null when the node has none.
        return new VastMediaFile(Uri.parse(url), node.getAttributes().get("type"));
    }

    public Uri getUri() {
        return uri;
    }

    /** Points the media file at its cached copy. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The MIME type, or null. */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "VastMediaFile{uri=" + uri + ", type=" + type + "}";
    }
}
