/*
 * The fields cannot be reassigned, but the button list is kept as given, so a caller that still
 * holds the list can change it.
 */
package com.draratix.android.sdk.api.data;

import java.util.List;

/**
 * A dialog that an ad's Javascript asks to show: title, message and its buttons.
 */
public final class AlertDialogData {
    public final String title;
    public final String message;
    public final List<AlertButton> buttons;

    public AlertDialogData(String title, String message, List<AlertButton> buttons) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }

    /**
     * A button's label and the action reported when it is pressed.
     */
    public static final class AlertButton {
        public final String text;
        public final String action;

        public AlertButton(String text, String action) {
            this.text = text;
            this.action = action;
        }
    }
}
