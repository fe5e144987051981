/*
 * Wrap a click listener, give the wrapper to the dialog, then call attach once the dialog has its
 * window; after the window detaches, onClick does nothing.
 */
package com.draratix.android.sdk.utility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

/**
 * Hands dialog clicks on to a listener and lets go of it when the dialog's window is detached,
 * so that the dialog cannot keep its listener's owner alive.
 */
public final class ClickListenerWrapper implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener delegate;

    public ClickListenerWrapper(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
    }

    /**
     * Needs the dialog's window to exist, so call it after the dialog is created; the attach
     * callback is left empty because only detachment matters.
     */
    public void attach(Dialog dialog) {
        dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(
                new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        // Clearing the field drops the reference, and any later click stops at the
                        // null check in onClick.
                        delegate = null;
                    }
                });
    }
}
