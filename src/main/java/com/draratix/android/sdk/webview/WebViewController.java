/*
 * Routes messages from the ad's web content, by event name, to the calendar helper, the dialog
 * presenter, the measurement session or the ad controller. dispatch may be called from any thread
 * and only posts the work to the main looper. handle then compares the name with five fixed names
 * in turn, runs the first match and logs any name that matches none. Dialog messages are parsed
 * from JSON by parseDialog.
 */
package com.draratix.android.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.draratix.android.sdk.activity.DraraTixBaseViewController;
import com.draratix.android.sdk.api.data.AlertDialogData;
import com.draratix.android.sdk.calendar.CalendarEventHelper;
import com.draratix.android.sdk.jsAlertDialog.AlertDialogPresenter;
import com.draratix.android.sdk.om.OpenMeasurementController;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Takes the calls of the ad's JavaScript bridges on the main thread and hands each, by its event name,
 * to the part that does it: the calendar, the dialog, the measurement session or the ad's controller.
 */
public final class WebViewController {
    public final Context context;
    public final WebView webView;
    public final OpenMeasurementController measurement;
    public final AlertDialogPresenter dialogPresenter;
    public final DraraTixBaseViewController adController;
    /**
     * The handler is bound to the main looper, so every handle call runs on the UI thread in the
     * order it was posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewController(Context context, WebView webView, OpenMeasurementController measurement,
            AlertDialogPresenter dialogPresenter, DraraTixBaseViewController adController) {
        this.context = context;
        this.webView = webView;
        this.measurement = measurement;
        this.dialogPresenter = dialogPresenter;
        this.adController = adController;
    }

    public void dispatch(String event, String message) {
        // Returns before the event runs; two dispatches from the same thread are handled in the
        // order they were posted.
        mainHandler.post(() -> handle(event, message));
    }

    void handle(String event, String message) {
        try {
            // Each name comes from NPStringFog.decode. event must not be null, because equals is
            // called on it.
            if (event.equals(NPStringFog.decode(""))) {
                new CalendarEventHelper().addToCalendar(message, context);
            } else if (event.equals(NPStringFog.decode(""))) {
                dialogPresenter.show(context, parseDialog(message));
            } else if (event.equals(NPStringFog.decode(""))) {
                // Without a measurement controller, starting and ending the session are skipped
                // without notice.
                if (measurement != null) {
                    measurement.startSession(message, webView);
                }
            } else if (event.equals(NPStringFog.decode(""))) {
                if (measurement != null) {
                    measurement.endSession();
                }
            } else if (event.equals(NPStringFog.decode(""))) {
                adController.finishAd();
            } else {
                DraraTixLog.d("unhandled web view event " + event);
            }
        } catch (JSONException e) {
            // Only JSONException is caught, for example from parseDialog on malformed JSON; the
            // dialog is then not shown.
            DraraTixLog.e("bad message for " + event + ": " + message, e);
        }
    }

    /**
     * Builds the dialog data from two string fields of the top object and a list of buttons; a
     * missing or null field becomes null through safeGetString.
     */
    static AlertDialogData parseDialog(String json) throws JSONException {
        JSONObject dialog = new JSONObject(json);
        List<AlertDialogData.AlertButton> buttons = new ArrayList<>();
        JSONArray array = dialog.optJSONArray(NPStringFog.decode(""));
        // A missing array leaves the button list empty; an element that is not an object makes
        // getJSONObject throw.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject button = array.getJSONObject(i);
            buttons.add(new AlertDialogData.AlertButton(JsonUtils.safeGetString(button, NPStringFog.decode("")),
                    JsonUtils.safeGetString(button, NPStringFog.decode(""))));
        }
        return new AlertDialogData(JsonUtils.safeGetString(dialog, NPStringFog.decode("")),
                JsonUtils.safeGetString(dialog, NPStringFog.decode("")), buttons);
    }

    public static final class Companion {
        /** dispatch with its defaults: bit 1 of the mask selects no message. */
        public static void dispatch(WebViewController controller, String event, String message, int defaultsMask,
                Object marker) {
            // Example: mask 2 sends null whatever message holds, and mask 0 passes the message on;
            // marker is never read.
            controller.dispatch(event, (defaultsMask & 2) != 0 ? null : message);
        }
    }
}
