/*
 * Process-wide holder of the Android Context that NativeAdSessionStatePublisher uses to create its
 * WebView; it stays null until assigned.
 */
package com.iab.omid.library.jungroup.b;

import android.content.Context;

/**
 * Holds the application context
 */
public final class ContextHolder {

    public static ContextHolder instance = new ContextHolder();

    public Context context;
}
