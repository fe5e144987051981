/*
 * Builds script calls as text and runs them in a web view through loadUrl. Each public method
 * supplies a function name from NPStringFog.decode and its arguments. callJavaScript joins a
 * prefix, the name and the arguments, appendArguments formats each argument, and loadScript runs
 * the result on the view's own thread. injectScript runs a whole script instead. One shared
 * instance serves all callers.
 */
package com.iab.omid.library.adcolony.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.applovin.adsession.ErrorType;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class JavaScriptBridge {
    /**
     * Built eagerly when the class loads; getInstance always returns this object.
     */
    private static JavaScriptBridge instance = new JavaScriptBridge();

    private JavaScriptBridge() {
    }

    public static final JavaScriptBridge getInstance() {
        return instance;
    }

    public void a(WebView webView) {
        // Calls a fixed function with no arguments; b(WebView) and c(WebView) below differ only in
        // the function name.
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void a(WebView webView, JSONObject argument) {
        Object[] args = {argument};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView, JSONObject argument) {
        Object[] args = {argument};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView, String argument) {
        Object[] args = {argument};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void c(WebView webView, String argument) {
        Object[] args = {argument};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void c(WebView webView) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void error(WebView webView, ErrorType errorType, String description) {
        // Both values are passed as quoted strings.
        Object[] args = {errorType.toString(), description};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void a(WebView webView, float argument) {
        // A float is written unquoted, so 0.5f appears as 0.5.
        Object[] args = {Float.valueOf(argument)};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void a(WebView webView, String status, JSONObject first, JSONObject second, JSONObject third) {
        Object[] args = {status, first, second, third};
        callJavaScript(webView, NPStringFog.decode(""), args);
    }

    public void callJavaScriptWithJson(WebView webView, String eventName, JSONObject json) {
        // With JSON, the event name and the object are both passed as arguments; without it, only
        // the name is passed.
        if (json != null) {
            callJavaScript(webView, NPStringFog.decode(""), eventName, json);
            return;
        }
        callJavaScript(webView, NPStringFog.decode(""), new Object[]{eventName});
    }

    public void a(WebView webView, String oldValue, String newValue) {
        String decodedEvent = NPStringFog.decode("");
        // Runs only when oldValue is non-null and newValue is non-empty; otherwise nothing is
        // injected.
        if (oldValue != null && !TextUtils.isEmpty(newValue)) {
            injectScript(
                webView,
                decodedEvent.replace("", oldValue).replace(NPStringFog.decode(""), newValue)
            );
        }
    }

    void callJavaScript(WebView webView, String event, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append(NPStringFog.decode(""));
            sb.append(event);
            sb.append(NPStringFog.decode(""));
            appendArguments(sb, args);
            sb.append(NPStringFog.decode(""));
            loadScript(webView, sb);
            return;
        }
        // For a null view, nothing is loaded and only the event name is logged through
        // Logger.logInfo.
        com.iab.omid.library.ironsrc.d.Logger.logInfo(NPStringFog.decode("") + event);
    }

    void appendArguments(StringBuilder script, Object[] args) {
        // Null or empty args leave the script untouched, so the call has no arguments.
        if (args != null) {
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg == null) {
                        // A null argument is written as an empty quoted string.
                        script.append('"');
                        script.append('"');
                    } else if (arg instanceof String) {
                        String str = arg.toString();
                        // A string that starts with the prefix NPStringFog.decode returns goes in
                        // as it is; any other string is wrapped in double quotes.
                        if (str.startsWith(NPStringFog.decode(""))) {
                            script.append(str);
                        } else {
                            script.append('"');
                            script.append(str);
                            script.append('"');
                        }
                    } else {
                        // Other objects are written with toString, so a JSONObject appears as its
                        // JSON text.
                        script.append(arg);
                    }
                    script.append(NPStringFog.decode(""));
                }
                // Drop the trailing separator.
                script.setLength(script.length() - 1);
                return;
            }
        }
    }

    void loadScript(final WebView webView, StringBuilder script) {
        final String code = script.toString();
        Handler handler = webView.getHandler();
        // With no handler, or when already on the handler's looper, the script loads now;
        // otherwise it is posted so loadUrl runs on the view's thread, as WebView requires.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            webView.loadUrl(code);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(code);
                }
            });
        }
    }

    public boolean injectScript(WebView webView, String script) {
        String decodedJs = NPStringFog.decode("");
        // Returns false and loads nothing for a null view or an empty script; otherwise loads the
        // fixed prefix followed by the script.
        if (webView == null || TextUtils.isEmpty(script)) {
            return false;
        }
        webView.loadUrl(decodedJs + script);
        return true;
    }
}
