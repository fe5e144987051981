package com.ironsource.sdk.launch;

import android.app.Activity;
import android.content.Context;

import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.d.AdController;
import com.ironsource.sdk.model.ConnectionMode;

import obfuse.NPStringFog;

public final class ControllerLauncher {

    public static boolean showController(Activity activity) {

        String string = com.ironsource.sdk.utils.SdkPreferences.getInstance().preferences.getString(NPStringFog.decode(""), "");
        int i;
        try {
            i = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return false;
        }

        int mode;

        if (i == 0) {

            mode = ConnectionMode.Mode.PRIMARY;

        } else if (i == 1) {

            mode = ConnectionMode.Mode.SECONDARY;

        } else {

            mode = ConnectionMode.Mode.TERTIARY;
        }

        switch (mode) {

            case ConnectionMode.Mode.PRIMARY:
            case ConnectionMode.Mode.SECONDARY:

                return false;

            case ConnectionMode.Mode.TERTIARY:

                try {

                    AdController adController = AdController.getInstance((Context) activity);
                    WebController webController = (WebController) adController.controllerManager.controller;

                    if (webController != null) {

                        String jsonStr = WebController.buildParams("", NPStringFog.decode(""), null, null, null, null, null, null, null, false);
                        webController.injectScript(WebController.buildScript(NPStringFog.decode(""), jsonStr));

                    }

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
