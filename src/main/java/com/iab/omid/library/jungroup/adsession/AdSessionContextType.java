/*
 * InternalAdSession uses the HTML publisher for c and e and the native one otherwise.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * The kind of ad session context: HTML (c), native (d) or JavaScript (e)
 */
public enum AdSessionContextType {
    c, d, e
}
