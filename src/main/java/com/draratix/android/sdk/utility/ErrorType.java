/*
 * The three kinds of client error a report can name.
 */
package com.draratix.android.sdk.utility;

/**
 * The kind of a reported client error.
 */
public enum ErrorType {
    AD_LOAD_ERROR,
    CONTENT_ERROR,
    VIDEO_ERROR
}
