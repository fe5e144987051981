/*
 * Four constants naming the creative kind of an ad session.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * Creative type: HTML display (a), native display (b), defined by JavaScript (c), video (d)
 */
public enum InternalCreativeType {
    a, b, c, d
}
