/*
 * Single-constant enum passed to InternalMediaEvents.adUserInteraction as the interaction kind.
 */
package com.iab.omid.library.jungroup.adsession.media;

/**
 * A one-value media event: the user's click (c)
 */
public enum InternalInteractionType {
    c
}
