/*
 * Tests AlertDialogPresenterImpl, which builds an AlertDialog from AlertDialogData through a view
 * and reports the chosen button's action to a callback. It also pauses a ViewLifecycle while the
 * dialog is up and resumes it when the dialog closes. A shared list records pause, action and
 * resume in the order they happen. No dialog is shown without a message or without buttons, and an
 * empty action string produces no action event.
 */
package com.draratix.android.sdk.jsAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.draratix.android.sdk.api.data.AlertDialogData;
import com.draratix.android.sdk.api.data.AlertDialogData.AlertButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogPresenterImplTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();
    /**
     * The view, the action callback and the lifecycle each add to events, so the assertions check
     * the order of callbacks across show, click and dismiss.
     */
    final AlertDialogPresenterImpl presenter = new AlertDialogPresenterImpl(new AlertDialogViewImpl(),
            action -> events.add("action " + action), new ViewLifecycle() {
                public void pause() { events.add("pause"); }
                public void resume() { events.add("resume"); }
            });

    @Test
    public void showsTheDialogAndReportsTheButtonPressed() {
        // Buttons fill the positive, negative and neutral slots in list order; AlertDialog has
        // only three, so "Fourth" is never shown.
        presenter.show(activity, new AlertDialogData("Title", "Message", Arrays.asList(
                new AlertButton("Yes", "accept"), new AlertButton("No", "decline"),
                new AlertButton("Later", ""), new AlertButton("Fourth", "never"))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Message", Shadows.shadowOf(dialog).getMessage());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        // Showing the dialog pauses the lifecycle at once; no action has run yet.
        assertEquals(Arrays.asList("pause"), events);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted dismissal, after which the action is reported and
        // then resume.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("pause", "action decline", "resume"), events);

        // the next dialog shows its own buttons alone
        presenter.show(activity, new AlertDialogData("Title", "Again", Arrays.asList(new AlertButton("OK", "close"))));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pause", "action decline", "resume", "pause", "action close", "resume"), events);
    }

    @Test
    public void noDialogWithoutMessageOrButtonsAndNoActionForAnEmptyOne() {
        // Neither a null message nor an empty button list shows a dialog, and neither pauses the
        // lifecycle.
        presenter.show(activity, new AlertDialogData("Title", null, Arrays.asList(new AlertButton("Yes", "a"))));
        presenter.show(activity, new AlertDialogData("Title", "Message", new ArrayList<>()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A single button takes the positive slot; its empty action means the click only resumes
        // and reports no action.
        presenter.show(activity, new AlertDialogData(null, "Message", Arrays.asList(new AlertButton("Later", ""))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pause", "resume"), events);

        presenter.show(activity, new AlertDialogData(null, "Message", Arrays.asList(new AlertButton("Yes", "a"))));
        // dismiss closes the dialog and resumes the lifecycle without reporting any action.
        presenter.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Arrays.asList("pause", "resume", "pause", "resume"), events);
    }
}
