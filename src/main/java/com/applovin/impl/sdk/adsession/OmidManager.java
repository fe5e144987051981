/*
 * Activates the Open Measurement SDK and holds the bundled measurement script for the trackers.
 * activate does nothing unless the OMID setting is on. When it is on, it activates the library on
 * the UI thread and then reads the raw script resource into scriptContent. injectScript and
 * getScriptContent rely on that read having finished, and createPartner builds the partner
 * identity from a setting and the SDK version.
 */
package com.applovin.impl.sdk.adsession;

import android.content.Context;
import android.util.Log;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.Logger;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import obfuse.NPStringFog;

public class OmidManager {
    private final SdkContext sdk;
    private final Context context;
    /**
     * Null until activate reads the raw resource. It is written on the UI thread and read by
     * whichever thread calls the getters.
     */
    private String scriptContent;

    public OmidManager(SdkContext sdk) {
        this.sdk = sdk;
        this.context = sdk.getApplicationContext();
    }

    public String injectScript(final String html) {
        try {
            // Any throwable is logged, and the original HTML is returned unchanged.
            return ScriptInjector.injectScriptContentIntoHtml(scriptContent, html);
        } catch (Throwable th) {
            if (Logger.isEnabled()) {
                sdk.getLogger().debug(NPStringFog.decode(""), "", th);
            }
        }
        return html;
    }

    public void activate() {
        // With the setting off, nothing runs here and scriptContent stays null.
        if (sdk.getSetting( com.applovin.impl.sdk.c.SettingKeys.OMID_ENABLED )) {
            if ( Logger.isEnabled() ) {
                sdk.getLogger().debug( NPStringFog.decode(""), NPStringFog.decode("") + getVersion() + NPStringFog.decode("") );
            }

            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String tag = NPStringFog.decode("");
                    long initStartTimeMillis = System.currentTimeMillis();

                    Omid.activate(context);

                    if (Logger.isEnabled()) {
                        // Logs whether activation took effect and the milliseconds measured around
                        // Omid.activate.
                        sdk.getLogger().debug(tag, NPStringFog.decode("") + (isActive() ? NPStringFog.decode("") : NPStringFog.decode("")) + NPStringFog.decode("") + (System.currentTimeMillis() - initStartTimeMillis) + NPStringFog.decode(""));
                    }

                    BufferedReader inputReader;
                    try {
                        final InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        inputReader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (Throwable th) {
                        if (Logger.isEnabled()) {
                            sdk.getLogger().debug(tag, NPStringFog.decode(""), th);
                        }
                        // If the resource cannot be opened, the runnable stops here and
                        // scriptContent is never set.
                        return;
                    }

                    try {
                        StringBuilder outputBuilder = new StringBuilder();
                        String line;

                        // readLine drops line terminators, so the script lines are joined with no
                        // newlines between them.
                        while ((line = inputReader.readLine()) != null) {
                            outputBuilder.append(line);
                        }

                        scriptContent = outputBuilder.toString();
                    } catch (Throwable th) {
                        Log.e(tag, NPStringFog.decode(""), th);
                    } finally {
                        // The reader is closed whether or not reading failed; close errors are
                        // only logged.
                        try {
                            inputReader.close();
                        } catch (IOException e) {
                            Log.e(tag, NPStringFog.decode(""), e);
                        }
                    }
                }
            });
        }
    }

    public boolean isActive() {
        return Omid.isActive();
    }

    public String getVersion() {
        return Omid.getVersion();
    }

    public Partner createPartner() {
        // The partner name comes from the OMID_PARTNER_NAME setting and the version from
        // AppLovinSdk.VERSION, and each call creates a new Partner.
        return Partner.createPartner(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.OMID_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    public String getScriptContent() {
        return scriptContent;
    }
}
