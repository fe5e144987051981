/*
 * A pause and resume contract for whatever sits behind the dialog.
 */
package com.draratix.android.sdk.jsAlertDialog;

/**
 * The ad under the dialog: paused while the dialog shows, resumed when it is gone.
 */
public interface ViewLifecycle {
    void pause();

    void resume();
}
