/*
 * Connects an alert dialog view to a button callback. show checks the dialog data, records each
 * button label with its action in insertion order, and asks the view to draw those labels. When
 * the view reports a tap by label, onButtonSelected looks up the action and passes it on only if
 * it is non-empty. pause and resume forward to the lifecycle and are driven by the view as the
 * dialog appears and closes. The constructor registers itself with the view, so the view must be
 * an AlertDialogViewImpl.
 */
package com.draratix.android.sdk.jsAlertDialog;

import android.content.Context;

import com.draratix.android.sdk.api.data.AlertDialogData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class AlertDialogPresenterImpl implements AlertDialogPresenter {

    public final AlertDialogView view;
    public final ViewLifecycle lifecycle;
    public final Map<String, String> buttonActions;
    public final ButtonCallback callback;

    @Override
    public void show(Context context, AlertDialogData info) {
        Intrinsics.checkNotNullParameter(context, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(info, NPStringFog.decode(""));

        // A missing message, or a null or empty button list, returns without showing anything and
        // keeps the mapping from the previous dialog.
        if (info.message == null) {
            return;
        }

        List<AlertDialogData.AlertButton> alertButtonList = info.buttons;
        if (alertButtonList == null) {
            return;
        }

        if (alertButtonList.isEmpty()) {
            return;
        }

        // Clearing first drops labels from an earlier dialog. Buttons with a null label are
        // skipped. Duplicate labels collapse into one key holding the later action: buttons OK→a
        // and OK→b give a single OK bound to b.
        buttonActions.clear();
        for (AlertDialogData.AlertButton button : info.buttons) {
            String label = button.text;
            if (label != null) {
                buttonActions.put(label, button.action);
            }
        }

        // The key set is copied to a list in first-insertion order, which sets each button's slot
        // in the view.
        view.showDialog(context, info.title, info.message, CollectionsKt.toList(buttonActions.keySet()));
    }

    public AlertDialogPresenterImpl(AlertDialogView view, ButtonCallback callback, ViewLifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(callback, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(lifecycle, NPStringFog.decode(""));

        this.view = view;
        this.callback = callback;
        this.lifecycle = lifecycle;

        buttonActions = new LinkedHashMap<>();

        // The cast throws ClassCastException for any other view type.
        AlertDialogViewImpl alertDialogViewImpl = (AlertDialogViewImpl) view;
        alertDialogViewImpl.setPresenter(this);
    }

    @Override
    public void onButtonSelected(String buttonLabel) {
        Intrinsics.checkNotNullParameter(buttonLabel, NPStringFog.decode(""));
        String action = buttonActions.get(buttonLabel);

        // A null or empty action means a tap only closes the dialog.
        if (action != null && action.length() > 0) {
            callback.onAction(action);
        }
    }

    @Override
    public void dismiss() {
        view.dismiss();
    }

    @Override
    public void pause() {
        lifecycle.pause();
    }

    @Override
    public void resume() {
        lifecycle.resume();
    }
}
