/*
 * Publisher for native ads that creates its own hidden WebView. setUpWebView builds the view from
 * ContextHolder's context and loads the OM script. It then loads one script per verification
 * resource, keyed by the same map keys that startSession later writes into the JSON.
 * releaseWebView drops the reference at once but destroys the view only after a delay measured
 * from setup.
 */
package com.iab.omid.library.jungroup.publisher;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.ContextHolder;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NativeAdSessionStatePublisher extends AdSessionStatePublisher {
    public final String omidJsScript;
    public final Map<String, InternalVerificationScriptResource> verificationScriptResources;

    public WebView webView;
    /**
     * Null until setUpWebView runs; releaseWebView treats null as no setup having happened.
     */
    public Long setUpTime = null;

    public NativeAdSessionStatePublisher(Map<String, InternalVerificationScriptResource> verificationScriptResources, String omidJsScript) {
        this.verificationScriptResources = verificationScriptResources;
        this.omidJsScript = omidJsScript;
    }

    @Override
    public void setUpWebView() {

        // ContextHolder.instance.context must be set beforehand, and as with any WebView this must
        // run on the UI thread.
        webView = new WebView(ContextHolder.instance.context);
        webView.getSettings().setJavaScriptEnabled(true);

        // Only from here on does getWebView return a view, so sendConfiguration or startSession
        // before setup fails on the null reference.
        webViewReference = new com.iab.omid.library.jungroup.e.WebViewReference(webView);

        String prefix = NPStringFog.decode("");
        // An empty or null OM script is not loaded.
        if (webView != null && !TextUtils.isEmpty(omidJsScript)) {
            webView.loadUrl(prefix + omidJsScript);
        }

        for (String key : verificationScriptResources.keySet()) {
            String resourceUrl = verificationScriptResources.get(key).resourceUrl.toExternalForm();

            // Entries with an empty key are skipped.
            if (resourceUrl != null && !TextUtils.isEmpty(key)) {
                // The template is filled with the resource URL and its map key, so the loaded
                // script and the startSession JSON share that key.
                String script = (NPStringFog.decode("")).replace("", resourceUrl).replace(NPStringFog.decode(""), key);
                if (webView != null && !TextUtils.isEmpty(script)) {
                    webView.loadUrl(prefix + script);
                }
            }
        }
        // Stored in nanoseconds, to be compared with System.nanoTime in releaseWebView.
        setUpTime = System.nanoTime();
    }

    @Override
    public void releaseWebView() {
        webViewReference.clear();

        long minimumDelay = 4000L;

        long duration = (setUpTime == null) ? minimumDelay :
                TimeUnit.MILLISECONDS.convert(System.nanoTime() - setUpTime, TimeUnit.NANOSECONDS);

        // The target is four seconds after setup, with a floor of two seconds after release.
        // Released 1000 ms after setup gives 3000; released 10000 ms after gives -6000, which is
        // raised to 2000; never set up gives 4000 - 4000 = 0, also raised to 2000.
        long remainingDelay = minimumDelay - duration;
        long delay = Math.max(remainingDelay, 2000L);

        // The web view is destroyed later, at least 2 seconds from now
        new Handler().postDelayed(new Runnable() {

            // The view is captured when the Runnable is built, before the field is nulled below;
            // reversing those two steps would leave nothing to destroy.
            public final WebView _webView = webViewOf(NativeAdSessionStatePublisher.this);

            @Override
            public void run() {
                _webView.destroy();
            }
        }, delay);
        // Clearing the field lets setUpTime-based timing and later calls see no live view, while
        // the Runnable keeps its own reference until it runs.
        webView = null;
    }


    /**
     * Puts each verification script resource of the context into a JSON object and passes it on
     *
     * @param session - {@link InternalAdSession}
     * @param context - {@link com.iab.omid.library.jungroup.adsession.InternalAdSessionContext}
     */
    @Override
    public void startSession(InternalAdSession session, com.iab.omid.library.jungroup.adsession.InternalAdSessionContext context) {

        JSONObject verificationParameters = new JSONObject();
        // Iterates a read-only view of the context's map, so this loop cannot change it.
        final Map<String, InternalVerificationScriptResource> resources = Collections.unmodifiableMap(context.verificationScriptResources);
        for (String key: resources.keySet()) {
            InternalVerificationScriptResource resource = resources.get(key);
            // Each random key maps to the resource object itself, and the same keys were used to
            // load the scripts in setUpWebView.
            com.iab.omid.library.jungroup.d.JsonUtils.putValue(verificationParameters, key, resource);
        }

        startSession(session, context, verificationParameters);
    }

    /**
     * Static accessor the delayed Runnable uses to read the current webView field.
     */
    public static WebView webViewOf(NativeAdSessionStatePublisher publisher) {
        return publisher.webView;
    }
}
