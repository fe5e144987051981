/*
 * Keeps the dialog it last showed, so callers can ask whether it is showing and dismiss it later.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the dialog that tells the user the ad cannot be shown; dismissing it runs the given action.
 */
public final class ErrorDialogPresenter {
    public AlertDialog dialog;

    public void showErrorDialog(Activity activity, DialogDismissAction dismissAction) {
        // The OK button has no listener of its own; pressing it only dismisses the dialog, which
        // runs dismissAction and ends the ad.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dismissAction)
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
