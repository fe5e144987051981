/*
 * A presenter contract for the alert dialog: it is shown with the dialog data, hears button
 * choices, and follows pause and resume.
 */
package com.draratix.android.sdk.jsAlertDialog;

import android.content.Context;

import com.draratix.android.sdk.api.data.AlertDialogData;

/**
 * Decides what the alert dialog shows and what its buttons do.
 */
public interface AlertDialogPresenter {
    void show(Context context, AlertDialogData info);

    /**
     * Receives the label of the button that was pressed.
     */
    void onButtonSelected(String buttonLabel);

    void dismiss();

    void pause();

    void resume();
}
