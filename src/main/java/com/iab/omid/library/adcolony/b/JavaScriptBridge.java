package com.iab.omid.library.adcolony.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.applovin.adsession.ErrorType;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class JavaScriptBridge {
    private static JavaScriptBridge a = new JavaScriptBridge();

    private JavaScriptBridge() {
    }

    public static final JavaScriptBridge a() {
        return a;
    }

    public void a(WebView webView) {
        a(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void a(WebView webView, JSONObject argument) {
        Object[] args = {argument};
        a(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView, JSONObject argument) {
        Object[] args = {argument};
        a(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView, String argument) {
        Object[] args = {argument};
        a(webView, NPStringFog.decode(""), args);
    }

    public void c(WebView webView, String argument) {
        Object[] args = {argument};
        a(webView, NPStringFog.decode(""), args);
    }

    public void b(WebView webView) {
        a(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void c(WebView webView) {
        a(webView, NPStringFog.decode(""), new Object[0]);
    }

    public void a(WebView webView, ErrorType errorType, String description) {
        Object[] args = {errorType.toString(), description};
        a(webView, NPStringFog.decode(""), args);
    }

    public void a(WebView webView, float argument) {
        Object[] args = {Float.valueOf(argument)};
        a(webView, NPStringFog.decode(""), args);
    }

    public void a(WebView webView, String status, JSONObject first, JSONObject second, JSONObject third) {
        Object[] args = {status, first, second, third};
        a(webView, NPStringFog.decode(""), args);
    }

    public void a(WebView webView, String eventName, JSONObject json) {
        if (json != null) {
            a(webView, NPStringFog.decode(""), eventName, json);
            return;
        }
        a(webView, NPStringFog.decode(""), new Object[]{eventName});
    }

    public void a(WebView webView, String oldValue, String newValue) {
        String decodedEvent = NPStringFog.decode("");
        if (oldValue != null && !TextUtils.isEmpty(newValue)) {
            a(
                webView,
                decodedEvent.replace("", oldValue).replace(NPStringFog.decode(""), newValue)
            );
        }
    }

    void a(WebView webView, String event, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append(NPStringFog.decode(""));
            sb.append(event);
            sb.append(NPStringFog.decode(""));
            a(sb, args);
            sb.append(NPStringFog.decode(""));
            a(webView, sb);
            return;
        }
        com.iab.omid.library.ironsrc.d.Logger.a(NPStringFog.decode("") + event);
    }

    void a(StringBuilder script, Object[] args) {
        if (args != null) {
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg == null) {
                        script.append('"');
                        script.append('"');
                    } else if (arg instanceof String) {
                        String str = arg.toString();
                        if (str.startsWith(NPStringFog.decode(""))) {
                            script.append(str);
                        } else {
                            script.append('"');
                            script.append(str);
                            script.append('"');
                        }
                    } else {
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

    void a(final WebView webView, StringBuilder script) {
        final String code = script.toString();
        Handler handler = webView.getHandler();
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

    public boolean a(WebView webView, String script) {
        String decodedJs = NPStringFog.decode("");
        if (webView == null || TextUtils.isEmpty(script)) {
            return false;
        }
        webView.loadUrl(decodedJs + script);
        return true;
    }
}
