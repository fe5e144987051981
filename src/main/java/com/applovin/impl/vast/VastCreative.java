/*
 * Builds one linear creative from a chain of VAST Linear nodes. parse is called once per node and
 * is handed the creative returned by the previous call, so a single object gathers data from every
 * wrapper. Scalar values keep the first usable value seen, while media files and trackers pile up
 * across calls. parseSeconds turns the clock-style times into whole seconds for both the duration
 * and the skip offset.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The linear creative of a VAST ad: its duration, its media files and its trackers by event,
 * merged over the wrappers that lead to it.
 */
public class VastCreative {
    private int duration;
    /**
     * -1 marks that no skip offset has been found yet, so parse can tell an unset offset from a
     * zero one.
     */
    private float skipOffset = -1;
    private final List<VastMediaFile> mediaFiles = new ArrayList<>();
    /**
     * Tracker sets keyed by event name, filled in place by VastUtils.parseKeyedTrackers on every
     * parse call.
     */
    private final Map<String, Set<VastTrackingEvent>> trackersByKey = new HashMap<>();

    private VastCreative() {}

    /** Parses a Linear node into the existing creative (a new one when it is null). */
    public static VastCreative parse(XmlNode node, VastCreative existing, AdContext adContext, SdkContext sdk) {
        // Reusing the passed creative is what merges wrapper and inline data; a null here starts a
        // fresh chain.
        VastCreative creative = existing != null ? existing : new VastCreative();

        // Only a non-positive duration is replaced, so the first node that gives a positive one
        // wins; a duration that parses to 0 lets a later node try again.
        if (creative.duration <= 0) {
            XmlNode durationNode = node.getChild("Duration");
            if (durationNode != null) creative.duration = parseSeconds(durationNode.getText());
        }

        String skipOffset = node.getAttributes().get("skipoffset");
        // An offset without a colon, such as a percentage, is ignored and leaves the creative
        // unskippable.
        if (creative.skipOffset < 0 && skipOffset != null && skipOffset.contains(":")) {
            creative.skipOffset = parseSeconds(skipOffset);
        }

        XmlNode mediaFilesNode = node.getChild("MediaFiles");
        if (mediaFilesNode != null) {
            for (XmlNode mediaFileNode : mediaFilesNode.getChildren("MediaFile")) {
                VastMediaFile mediaFile = VastMediaFile.parse(mediaFileNode, sdk);
                // Media files without a URL come back null from VastMediaFile.parse and are
                // dropped; valid ones are appended and never deduplicated.
                if (mediaFile != null) creative.mediaFiles.add(mediaFile);
            }
        }

        VastUtils.parseKeyedTrackers(node, creative.trackersByKey, adContext, sdk);
        return creative;
    }

    /** Seconds of an "HH:MM:SS" or "HH:MM:SS.mmm" time (fractions dropped); 0 when it is none. */
    private static int parseSeconds(String time) {
        int seconds = 0;
        // Each colon-separated part multiplies the running total by 60 before adding itself, so
        // "00:01:30.500" gives 0, then 1, then 1*60+30 = 90.
        for (String part : CollectionUtils.explode(time, ":")) {
            // Only the integer part before a dot is used, so milliseconds are discarded.
            int dot = part.indexOf('.');
            seconds = seconds * 60 + StringUtils.parseInt(dot >= 0 ? part.substring(0, dot) : part);
        }
        return seconds;
    }

    /** The duration in seconds (0 when unknown). */
    public int getDuration() {
        return duration;
    }

    /** Seconds into the video after which it may be skipped, or -1 when it may not. */
    public float getSkipOffset() {
        return skipOffset;
    }

    public List<VastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public Map<String, Set<VastTrackingEvent>> getTrackersByKey() {
        return trackersByKey;
    }

    @Override
    public String toString() {
        return "VastCreative{duration=" + duration + ", skipOffset=" + skipOffset + ", mediaFiles=" + mediaFiles + ", trackersByKey=" + trackersByKey + "}";
    }
}
