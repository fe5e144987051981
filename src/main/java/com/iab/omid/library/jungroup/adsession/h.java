package com.iab.omid.library.jungroup.adsession;

/**
 * Impression type: loaded (b), defined by JavaScript (c), begin to render (d)
 */
public enum h {
    b, c, d
}
