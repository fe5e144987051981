/*
 * Holds Open Measurement state: a partner identity, an initialized flag and a map of ad sessions
 * keyed by string. getDebugInfo reports the library version, two fixed strings and the session
 * keys, each encoded. checkState is a guard that needs the manager to be initialized and the
 * message to be non-null. AdSessionConfig.fromJson turns JSON into a session configuration and
 * throws IllegalArgumentException for missing or unknown values. The media events owner is the one
 * exception: it falls back to NONE.
 */
package com.ironsource.sdk.e.omid;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.Partner;
import com.ironsource.sdk.g.DebugInfo;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.Arrays;
import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class OmidSessionManager {
    /**
     * Read once, when the class loads.
     */
    public static final String omidVersion = Omid.getVersion();
    public final Partner partner = Partner.createPartner(NPStringFog.decode(""), "");
    /**
     * No code in this class sets it, so checkState throws until some other code sets it to true.
     */
    public boolean initialized = false;
    /**
     * A plain HashMap with no synchronization.
     */
    public final HashMap<String, AdSession> adSessions = new HashMap<>();

    public final DebugInfo getDebugInfo() {
        DebugInfo info = new DebugInfo();
        info.put(NPStringFog.decode(""), SDKUtils.encodeString(omidVersion));
        info.put(NPStringFog.decode(""), SDKUtils.encodeString(NPStringFog.decode("")));
        info.put(NPStringFog.decode(""), SDKUtils.encodeString(NPStringFog.decode("")));
        // Arrays.toString gives a bracketed, comma-separated list; for example, keys a and b give
        // [a, b]. HashMap does not fix the order.
        info.put(NPStringFog.decode(""), SDKUtils.encodeString(Arrays.toString(this.adSessions.keySet().toArray())));
        return info;
    }

    public void checkState(JSONObject message) {
        // The initialized check comes first, so an uninitialized manager reports that even when
        // message is also null.
        if (!this.initialized) {
            throw new IllegalStateException(
                    NPStringFog.decode(""));
        } else if (message == null) {
            throw new IllegalStateException(
                        NPStringFog.decode(""));
        }
    }

    public static final class AdSessionConfig {
        public boolean isEnabled;
        public String customReferenceData;
        public String contentUrl;
        public Owner impressionOwner;
        public Owner videoEventsOwner;
        /**
         * Private, unlike its sibling fields, so only fromJson sets it, through parseOwner.
         */
        private Owner mediaEventsOwner;
        public CreativeType creativeType;
        public ImpressionType impressionType;

        /**
         * Parses in a fixed order, and the first failure stops the rest: impression owner, video
         * events owner, custom reference data, creative type, impression type, content URL, then
         * media events owner. isEnabled and customReferenceData default to false and empty and
         * never fail.
         */
        public static AdSessionConfig fromJson(JSONObject config) {
            AdSessionConfig result = new AdSessionConfig();
            result.isEnabled = config.optBoolean(NPStringFog.decode(""), false);

            String impressionOwner = config.optString(NPStringFog.decode(""), "");
            if (TextUtils.isEmpty(impressionOwner)) {
                throw new IllegalArgumentException(
                        NPStringFog.decode(""));
            } else {
                try {
                    // Upper-casing lets lower-case input match the enum constant names; for
                    // example, native matches NATIVE.
                    result.impressionOwner = Owner.valueOf(impressionOwner.toUpperCase());
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException(
                            NPStringFog.decode("") + impressionOwner);
                }
            }

            String videoEventsOwner = config.optString(NPStringFog.decode(""), "");
            if (TextUtils.isEmpty(videoEventsOwner)) {
                throw new IllegalArgumentException(
                        NPStringFog.decode(""));
            } else {
                try {
                    result.videoEventsOwner = Owner.valueOf(videoEventsOwner.toUpperCase());
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException(
                            NPStringFog.decode("") + videoEventsOwner);
                }
            }

            result.customReferenceData = config.optString(NPStringFog.decode(""), "");
            result.creativeType = parseCreativeType(config);
            result.impressionType = parseImpressionType(config);
            String contentUrl = config.optString(NPStringFog.decode(""), "");
            // The value appended to this message is always empty here.
            if (TextUtils.isEmpty(contentUrl)) {
                throw new IllegalArgumentException(
                        NPStringFog.decode("")
                                + contentUrl);
            } else {
                result.contentUrl = contentUrl;
                result.mediaEventsOwner = parseOwner(config);
                return result;
            }
        }

        private static ImpressionType parseImpressionType(JSONObject config) {
            String impressionType = config.optString(NPStringFog.decode(""), "");
            if (TextUtils.isEmpty(impressionType)) {
                throw new IllegalArgumentException(
                        NPStringFog.decode("")
                                + impressionType);
            } else {
                // Matches each constant's toString while ignoring case, so the string form decides
                // the match, not the constant name.
                for (ImpressionType type : ImpressionType.values()) {
                    if (impressionType.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }

                throw new IllegalArgumentException(
                        NPStringFog.decode("")
                                + impressionType);
            }
        }

        private static CreativeType parseCreativeType(JSONObject config) {
            String creativeType = config.optString(NPStringFog.decode(""), "");
            if (TextUtils.isEmpty(creativeType)) {
                throw new IllegalArgumentException(
                        NPStringFog.decode("")
                                + creativeType);
            } else {
                // Same matching as parseImpressionType: toString, ignoring case.
                for (CreativeType type : CreativeType.values()) {
                    if (creativeType.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }

                throw new IllegalArgumentException(
                        NPStringFog.decode("")
                                + creativeType);
            }
        }

        private static Owner parseOwner(JSONObject config) {
            String mediaEventsOwnerString = config.optString(NPStringFog.decode(""), "");
            // Unlike the other owners, a missing value is not an error here, so this field can
            // never make fromJson fail.
            Owner result = Owner.NONE;

            try {
                result = Owner.valueOf(mediaEventsOwnerString.toUpperCase());
            } catch (IllegalArgumentException e) {
                // unknown or missing value falls back to NONE
            }

            return result;
        }
    }
}
