/*
 * Turns calls into script text that runs in a WebView. callJavaScript builds a text from fixed
 * pieces, the function name and the arguments rendered by appendArguments, and then loadScript
 * runs it on the WebView's own thread. The one-letter methods are thin wrappers that pick a fixed
 * function name. injectScript and the three-argument a load text directly, without that thread
 * switch.
 */
package com.iab.omid.library.ironsrc.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.applovin.adsession.ErrorType;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class JavaScriptBridge {

    /**
     * Created eagerly once; the private constructor means getInstance always returns this one
     * object.
     */
    private static JavaScriptBridge instance = new JavaScriptBridge();

    private JavaScriptBridge() {
    }

    public static JavaScriptBridge getInstance() {
        return instance;
    }

    public void a(WebView webView) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void a(WebView webView, float n) {
        callJavaScript(webView, NPStringFog.decode(""), n);
    }

    public void error(WebView webView, ErrorType errorType, String message) {
        callJavaScript(webView, NPStringFog.decode(""), errorType.toString(), message);
    }

    public void a(WebView webView, String source, String substitute) {
        // Returns silently when the source is null or the substitute is empty.
        if ((source == null) || TextUtils.isEmpty(substitute)) {
            return;
        }

        String script = NPStringFog.decode("").replace("", source);

        String body = script.replace(NPStringFog.decode(""), substitute);
        // injectScript's boolean result is ignored here.
        injectScript(webView, body);
    }

    public void callJavaScriptWithJson(WebView webView, String eventName, JSONObject jsonObject) {
        // With null JSON, only the event name is sent as an argument; otherwise the event name and
        // the JSON are sent together.
        if (jsonObject != null) {
            callJavaScript(webView, NPStringFog.decode(""), eventName, jsonObject);
        } else {
            callJavaScript(webView, NPStringFog.decode(""), new Object[]{eventName});
        }
    }

    public void a(
            WebView webView, String eventName, JSONObject sessionData, JSONObject mediaEvent, JSONObject vastProperties) {
        callJavaScript(
                webView,
                NPStringFog.decode(""),
                eventName,
                sessionData,
                mediaEvent,
                vastProperties);
    }

    void callJavaScript(WebView webView, String functionName, Object... args) {
        // A null WebView is not an error: the call is only logged with the function name.
        if (webView != null) {
            // 128 is only the starting capacity; the builder grows for longer scripts.
            StringBuilder script = new StringBuilder(128);
            script.append(NPStringFog.decode(""));
            script.append(functionName);
            script.append(NPStringFog.decode(""));
            appendArguments(script, args);
            script.append(NPStringFog.decode(""));

            loadScript(webView, script);
        } else {
            com.iab.omid.library.ironsrc.d.Logger.logInfo(NPStringFog.decode("") + functionName);
        }
    }

    // Loads the script on the WebView's own thread when called from another one.
    void loadScript(final WebView webView, StringBuilder script) {
        final String content = script.toString();
        Handler handler = webView.getHandler();

        // When the view has no handler, or the caller is already on its looper, the script loads
        // inline; otherwise it is posted to the view's handler.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // content was built before posting, so later changes to the builder do not
                    // affect the posted load.
                    webView.loadUrl(content);
                }
            });
        } else {
            webView.loadUrl(content);
        }
    }

    public void a(WebView webView, JSONObject jsonObject) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[]{jsonObject});
    }

    // Appends the arguments one after another; plain strings are put in quotes.
    void appendArguments(StringBuilder sb, Object[] args) {
        // With null or no arguments, nothing is added, and the builder is left unchanged.
        if ((args != null) && (args.length > 0)) {
            for (Object arg : args) {
                // A null argument becomes an empty quoted string, two quote marks.
                if (arg == null) {
                    sb.append('"');
                    sb.append('"');
                } else if (arg instanceof String) {
                    String argString = arg.toString();
                    // Strings that start with a fixed prefix go in raw; other strings are put in
                    // quotes without escaping their contents.
                    if (argString.startsWith(NPStringFog.decode(""))) {
                        sb.append(argString);
                    } else {
                        sb.append('"');
                        sb.append(argString);
                        sb.append('"');
                    }
                } else {
                    // Other objects, such as JSONObject and Float, are written through their
                    // toString.
                    sb.append(arg);
                }
                // A separator follows every argument, so for args {"x", 2} the text is "x",
                // separator, 2, separator, before the last character is cut.
                sb.append(NPStringFog.decode(""));
            }
            // Removes exactly one character, the separator after the last argument.
            sb.setLength(sb.length() - 1);
        }
    }

    public boolean injectScript(WebView webView, String script) {
        // Returns false for a null WebView or an empty script; any other input is loaded and
        // returns true.
        if ((webView == null) || TextUtils.isEmpty(script)) {
            return false;
        }

        // Unlike callJavaScript, this loads on the calling thread with no handler check.
        webView.loadUrl(NPStringFog.decode("") + script);
        return true;
    }

    public void b(WebView webView) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void b(WebView webView, String text) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[]{text});
    }

    public void b(WebView webView, JSONObject data) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[]{data});
    }

    public void c(WebView webView) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void c(WebView webView, String textEvent) {
        callJavaScript(webView, NPStringFog.decode(""), new Object[]{textEvent});
    }
}
