/*
 * Shows a platform AlertDialog that cannot be cancelled, with up to three buttons, and reports
 * taps and dismissal back to a presenter. showDialog builds the dialog and gives each button a
 * wrapped click listener. It shows the dialog, attaches the wrappers to it, and pauses the
 * presenter. A tap closes the dialog and sends the label to the presenter. Any dismissal clears
 * the stored dialog and resumes the presenter. setPresenter must be called before showDialog or
 * any callback, or getPresenter throws.
 */
package com.draratix.android.sdk.jsAlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draratix.android.sdk.utility.ClickListenerWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class AlertDialogViewImpl implements AlertDialogView {

    public AlertDialog dialog;
    public AlertDialogPresenter presenter;

    public AlertDialogPresenter getPresenter() {
        AlertDialogPresenter presenter = this.presenter;
        if (presenter != null) {
            return presenter;
        } else {
            // This call always throws, so the null return below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException(NPStringFog.decode(""));
        }
        return null;
    }

    @Override
    public void setPresenter(Object presenter) {
        Intrinsics.checkNotNullParameter(presenter, NPStringFog.decode(""));
        this.presenter = (AlertDialogPresenter) presenter;
    }

    @Override
    public void showDialog(Context context, String title, String message, List<String> buttonLabels) {
        Intrinsics.checkNotNullParameter(context, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(buttonLabels, NPStringFog.decode(""));

        int buttonCallbackCount = 0;
        ArrayList<ClickListenerWrapper> buttonCallbacks = new ArrayList<>();

        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only a button or dismiss() does.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setCancelable(false).create();

        for (String label : buttonLabels) {
            if (buttonCallbackCount < 0) {
                // This throws only if the index counter has wrapped negative.
                CollectionsKt.throwIndexOverflow();
            }

            // Only the positive, negative and neutral buttons (-1, -2, -3) exist.
            if (buttonCallbackCount < 3) {
                DialogInterface.OnClickListener onClickListener;
                onClickListener = (dialog, which) -> onButtonClicked(this, label, dialog, which);

                ClickListenerWrapper dialogCallbackHandle = new ClickListenerWrapper(onClickListener);
                Intrinsics.checkNotNullExpressionValue(dialogCallbackHandle, NPStringFog.decode(""));

                buttonCallbacks.add(dialogCallbackHandle);
                // The index maps to the which constant: 0→-1, 1→-2, 2→-3. With labels Yes, No,
                // Later and Help, Help gets no button.
                dialog.setButton(-buttonCallbackCount - 1, label, dialogCallbackHandle);

            }

            ++buttonCallbackCount;
        }

        // This listener runs for every dismissal, including the one a button tap triggers, so
        // resume pairs with the pause below.
        dialog.setOnDismissListener(dialog -> onDismissed(this, dialog));
        dialog.show();

        for (ClickListenerWrapper buttonCallback : buttonCallbacks) {
            // The wrappers are attached only after show(), once the dialog that will be shown
            // exists.
            buttonCallback.attach(dialog);
        }

        // The presenter stays paused until onDismissed resumes it.
        getPresenter().pause();
    }

    @Override
    public void dismiss() {
        AlertDialog theDialog = dialog;
        if (theDialog != null) {
            theDialog.dismiss();
        }
    }

    public static final void onButtonClicked(AlertDialogViewImpl view, String label, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(label, NPStringFog.decode(""));
        // The dialog is dismissed before the label is forwarded, so the presenter's action runs
        // with the dialog already closing.
        dialog.dismiss();
        AlertDialogPresenter presenter = view.getPresenter();
        presenter.onButtonSelected(label);
    }

    public static final void onDismissed(AlertDialogViewImpl view, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));

        // Clearing the field makes a later dismiss() do nothing, and a new showDialog starts from
        // scratch.
        view.dialog = null;
        AlertDialogPresenter presenter = view.getPresenter();

        presenter.resume();
    }
}
