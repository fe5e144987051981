/*
 * Three constants naming why a view is a friendly obstruction.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * Purpose of a friendly obstruction: video controls (a), close ad (b), other (d)
 */
public enum InternalFriendlyObstructionPurpose {
    a, b, d
}
