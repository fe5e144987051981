/*
 * Connects the error dialog to the end of the ad. However the dialog is closed, dismissing it
 * calls the controller's finishAd, which reports to the listener and finishes the activity.
 */
package com.draratix.android.sdk.activity;

import android.content.DialogInterface;

/**
 * Ends the ad once its error dialog is dismissed.
 */
public final class DialogDismissAction implements DialogInterface.OnDismissListener {
    public final DraraTixVastViewController controller;

    public DialogDismissAction(DraraTixVastViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.finishAd();
    }
}
