/*
 * Decides from a stored preference whether to act on a controller launch. The value is parsed as
 * an integer and mapped to a connection mode. Only the tertiary mode injects a built script into
 * the ad controller's web controller and returns true; the other paths return false.
 */
package com.ironsource.sdk.launch;

import android.app.Activity;

import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.d.AdController;
import com.ironsource.sdk.model.ConnectionMode;

import obfuse.NPStringFog;

public final class ControllerLauncher {

    public static boolean showController(Activity activity) {

        String preference = com.ironsource.sdk.utils.SdkPreferences.getInstance().preferences.getString(NPStringFog.decode(""), "");
        int storedMode;
        try {
            // A missing preference yields the default empty string, which fails to parse and so
            // returns false.
            storedMode = Integer.parseInt(preference);
        } catch (NumberFormatException e) {
            return false;
        }

        int mode;

        if (storedMode == 0) {

            mode = ConnectionMode.Mode.PRIMARY;

        } else if (storedMode == 1) {

            mode = ConnectionMode.Mode.SECONDARY;

        } else {

            // Any value other than 0 or 1, such as 2 or -1, selects TERTIARY.
            mode = ConnectionMode.Mode.TERTIARY;
        }

        switch (mode) {

            case ConnectionMode.Mode.PRIMARY:
            case ConnectionMode.Mode.SECONDARY:

                return false;

            case ConnectionMode.Mode.TERTIARY:

                try {

                    AdController adController = AdController.getInstance(activity);
                    WebController webController = adController.controllerManager.controller;

                    if (webController != null) {

                        String jsonStr = WebController.buildParams("", NPStringFog.decode(""), null, null, null, null, null, null, null, false);
                        webController.injectScript(WebController.buildScript(NPStringFog.decode(""), jsonStr));

                    }

                    // True is returned even when there is no web controller and nothing was
                    // injected.
                    return true;

                } catch (Exception e) {

                    e.printStackTrace();

                    return false;
                }

            default:
                return false;
        }
    }
}
