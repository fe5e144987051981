package com.draratix.android.sdk.powersavemode;

/**
 * Listens for the device's power-save mode; the view controller only keeps it.
 */
public final class PowerSaveModeListener {
}
