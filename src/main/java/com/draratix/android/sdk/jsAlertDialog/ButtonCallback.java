/*
 * Receives the action string of the pressed button.
 */
package com.draratix.android.sdk.jsAlertDialog;

/**
 * Told the action of the dialog button that was pressed.
 */
public interface ButtonCallback {
    void onAction(String action);
}
