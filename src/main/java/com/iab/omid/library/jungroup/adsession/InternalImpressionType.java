/*
 * Three constants naming which event counts as the impression.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * Impression type: loaded (b), defined by JavaScript (c), begin to render (d)
 */
public enum InternalImpressionType {
    b, c, d
}
