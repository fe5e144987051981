/*
 * Base for objects that carry one ad session's state to the OM script in a WebView. The view is
 * held through a WebViewReference that subclasses set. Every send builds a JSONObject with
 * JsonUtils.putValue and passes it, with the view from getWebView, to JavaScriptExecutor.
 * HtmlAdSessionStatePublisher wraps the ad's own view in its constructor.
 * NativeAdSessionStatePublisher creates its view in setUpWebView, so for it setUpWebView must
 * precede any send.
 */
package com.iab.omid.library.jungroup.publisher;

import android.os.Build;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Publishes the state of an ad session to the OM script in its web view
 */
public abstract class AdSessionStatePublisher {

    /**
     * Null until a subclass assigns it; getWebView dereferences it without a check.
     */
    public com.iab.omid.library.jungroup.e.WebViewReference webViewReference;
    public com.iab.omid.library.jungroup.adsession.InternalAdEvents adEvents;
    /**
     * Filled once by InternalMediaEvents.createMediaEvents, which refuses to run again while this
     * is non-null.
     */
    public com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents mediaEvents;
    public AdViewState adViewState;
    public long adViewStateTime;

    /**
     * State of the ad view: registered (b)
     */
    public enum AdViewState {
        b
    }

    /**
     * Prepares the web view that receives the calls
     */
    public void setUpWebView() {
    }

    /**
     * Lets the web view go
     */
    public void releaseWebView() {
        // After clear, getWebView returns null, so later sends hand a null view to the executor.
        webViewReference.clear();
    }

    public WebView getWebView() {
        return webViewReference.get();
    }

    /**
     * Sends the session's configuration: owners, creative and impression type, isolation
     */
    public void sendConfiguration(com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration configuration) {
        JSONObject json = new JSONObject();
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), configuration.impressionOwner);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), configuration.mediaEventsOwner);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), configuration.creativeType);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), configuration.impressionType);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), configuration.isolateVerificationScripts);
        // The configuration travels as a single JSON argument.
        Object[] args = {json};
        JavaScriptExecutor.instance.callJavaScript(getWebView(), NPStringFog.decode(""), args);
    }

    public void startSession(InternalAdSession session, com.iab.omid.library.jungroup.adsession.InternalAdSessionContext context) {
        // Passing null verification parameters means the script call receives a null third
        // argument; NativeAdSessionStatePublisher overrides this to fill it.
        startSession(session, context, null);
    }

    /**
     * Sends the start of the session: its id, the context with partner and device, and the verification scripts
     */
    public void startSession(InternalAdSession session, com.iab.omid.library.jungroup.adsession.InternalAdSessionContext context, JSONObject verificationParameters) {
        JSONObject device = new JSONObject();
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(device, NPStringFog.decode(""), Build.MODEL);
        // The API level is sent as a string, for example 30 becomes "30".
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(device, NPStringFog.decode(""), Integer.toString(Build.VERSION.SDK_INT));
        JSONObject json = new JSONObject();
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), context.getAdSessionContextType());
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), device);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), context.partner.name);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), context.partner.version);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), context.contentUrl);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(json, NPStringFog.decode(""), context.customReferenceData);
        // The script call takes three arguments in this order: session id, context JSON, then
        // verification parameters, which may be null.
        Object[] args = {session.adSessionId, json, verificationParameters};
        JavaScriptExecutor.instance.callJavaScript(getWebView(), NPStringFog.decode(""), args);
    }
}
