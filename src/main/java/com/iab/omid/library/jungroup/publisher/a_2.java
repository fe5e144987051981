package com.iab.omid.library.jungroup.publisher;

import android.os.Build;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.f;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Publishes the state of an ad session to the OM script in its web view
 */
public abstract class a_2 {

    public com.iab.omid.library.jungroup.e.b a;
    public com.iab.omid.library.jungroup.adsession.a_2 b;
    public com.iab.omid.library.jungroup.adsession.media.b c_3;
    public a_3 d_3;
    public long e;

    /**
     * State of the ad view: registered (b)
     */
    public enum a_3 {
        b
    }

    /**
     * Prepares the web view that receives the calls
     */
    public void a() {
    }

    /**
     * Lets the web view go
     */
    public void b() {
        a.clear();
    }

    public WebView c() {
        return a.get();
    }

    /**
     * Sends the session's configuration: owners, creative and impression type, isolation
     */
    public void a(com.iab.omid.library.jungroup.adsession.c configuration) {
        JSONObject json = new JSONObject();
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), configuration.a);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), configuration.b);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), configuration.d);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), configuration.e);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), configuration.c_3);
        Object[] args = {json};
        f.a.a(c(), NPStringFog.decode(""), args);
    }

    public void a(l session, com.iab.omid.library.jungroup.adsession.d context) {
        a(session, context, null);
    }

    /**
     * Sends the start of the session: its id, the context with partner and device, and the verification scripts
     */
    public void a(l session, com.iab.omid.library.jungroup.adsession.d context, JSONObject verificationParameters) {
        JSONObject device = new JSONObject();
        com.iab.omid.library.jungroup.d.a_2.a(device, NPStringFog.decode(""), Build.MODEL);
        com.iab.omid.library.jungroup.d.a_2.a(device, NPStringFog.decode(""), Integer.toString(Build.VERSION.SDK_INT));
        JSONObject json = new JSONObject();
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), context.a());
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), device);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), context.a.a);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), context.a.b);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), context.e);
        com.iab.omid.library.jungroup.d.a_2.a(json, NPStringFog.decode(""), context.f);
        Object[] args = {session.h, json, verificationParameters};
        f.a.a(c(), NPStringFog.decode(""), args);
    }
}
