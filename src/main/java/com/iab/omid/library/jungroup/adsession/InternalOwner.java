/*
 * Three constants naming who reports impressions or media events.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * Owner of impressions or media events: native (c), JavaScript (d), none (e)
 */
public enum InternalOwner {
    c, d, e
}
