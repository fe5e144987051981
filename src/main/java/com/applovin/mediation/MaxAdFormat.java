/*
 * A fixed set of ad formats, each identified by a label, with a lookup from a label back to its
 * constant.
 */
package com.applovin.mediation;

/** The format of a mediated ad unit. */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");
    // ---- fullscreen formats of mediated ads ----
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    /**
     * Matched case-insensitively by formatFromString; INTERSTITIAL's label is "INTER", so the
     * string "INTERSTITIAL" finds no format.
     */
    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The format of this label, or null. */
    public static MaxAdFormat formatFromString(String label) {
        // A linear scan over all six constants; a null or unknown label returns null.
        for (MaxAdFormat format : new MaxAdFormat[]{BANNER, MREC, LEADER, NATIVE, INTERSTITIAL, REWARDED}) {
            if (format.label.equalsIgnoreCase(label)) return format;
        }
        return null;
    }
}
