/*
 * Only one error kind is defined; AdSession.error sends it to the script as its toString text.
 */
package com.iab.omid.library.applovin.adsession;

/**
 * Kind of an error reported to the session
 */
public enum ErrorType {
    VIDEO
}
