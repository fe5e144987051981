package com.applovin.mediation;

/** An ad format, known by its label. */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");

    private static final MaxAdFormat[] all = {BANNER, MREC, LEADER, NATIVE};

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    /** The format of this label (any case), or null. */
    public static MaxAdFormat formatFromString(String label) {
        for (MaxAdFormat format : all) {
            if (format.label.equalsIgnoreCase(label)) return format;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }
}
