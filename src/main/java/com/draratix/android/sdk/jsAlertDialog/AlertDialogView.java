/*
 * The view side of the alert dialog, driven by a presenter set through setPresenter.
 */
package com.draratix.android.sdk.jsAlertDialog;

import android.content.Context;

import java.util.List;

/**
 * Shows the alert dialog.
 */
public interface AlertDialogView {
    void setPresenter(Object presenter);

    /**
     * Shows one button for each label, in list order.
     */
    void showDialog(Context context, String title, String message, List<String> buttonLabels);

    void dismiss();
}
