/*
 * Picks the single resource a companion node shows and records its kind, plus either a URI or
 * inline HTML. parse keeps any resource that an earlier wrapper already produced; otherwise it
 * looks for a static child, then an iframe child, then an HTML child. The setters let caching
 * replace the URI or the content afterwards.
 */
package com.applovin.impl.vast;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

/**
 * The resource that a VAST companion shows: a static resource (an image URL), an iframe URL or
 * an HTML snippet (or the URL of one).
 */
public class VastMediaInfo {
    public enum ResourceType {
        STATIC,
        IFRAME,
        HTML
    }

    private ResourceType type;
    private Uri uri;
    private String content;

    private VastMediaInfo() {}

    /**
     * Parses the resource of a companion node; an existing resource (from an earlier wrapper) is
     * kept. Null when there is neither.
     */
    public static VastMediaInfo parse(XmlNode node, VastMediaInfo existing, SdkContext sdk) {
        // The first wrapper to supply a resource wins, and later nodes never override it.
        if (existing != null) return existing;

        XmlNode resource = node.getChild("StaticResource");
        ResourceType type = ResourceType.STATIC;
        // Only the first kind present is examined, in the order static, iframe, HTML.
        if (resource == null) {
            resource = node.getChild("IFrameResource");
            type = ResourceType.IFRAME;
        }
        if (resource == null) {
            resource = node.getChild("HTMLResource");
            type = ResourceType.HTML;
        }
        // A resource child that is present but empty yields null, even if a resource of another
        // kind follows it.
        if (resource == null || !StringUtils.isValidString(resource.getText())) return null;

        VastMediaInfo info = new VastMediaInfo();
        info.type = type;
        String text = resource.getText();
        // Static and iframe text always becomes a URI; HTML text becomes a URI only when it is a
        // valid URL, and otherwise it is kept as the inline snippet.
        if (type != ResourceType.HTML || URLUtil.isValidUrl(text)) {
            info.uri = Uri.parse(text);
        } else {
            info.content = text;
        }
        return info;
    }

    /** The resource's type. */
    public ResourceType getType() {
        return type;
    }

    /** The resource's URL (its cached file's once it is cached), or null. */
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The HTML snippet, or null. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "VastMediaInfo{type=" + type + ", uri=" + uri + ", content=" + content + "}";
    }
}
