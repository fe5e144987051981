/*
 * Single-constant enum naming the media's position in the content.
 */
package com.iab.omid.library.jungroup.adsession.media;

/**
 * Position of the media in the content: standalone (c)
 */
public enum InternalPosition {
    c
}
