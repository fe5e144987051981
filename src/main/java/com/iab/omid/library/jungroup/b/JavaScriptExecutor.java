/*
 * Builds a script call string from a function name and its arguments and runs it in a WebView
 * through loadUrl. Null arguments become empty quotes. A String starting with a set prefix is
 * appended raw and other Strings are quoted. Any other object is appended in its toString form,
 * and each argument is followed by a separator. callJavaScriptWithJson sends an event name and an
 * optional JSON object down the same path.
 */
package com.iab.omid.library.jungroup.b;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.LogSettings;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class JavaScriptExecutor {

  public static JavaScriptExecutor instance = new JavaScriptExecutor();

  public void callJavaScript(final WebView webView, final String javascriptFunction, final Object... args) {
    // A null view makes the call return at once, and no script is built or queued.
    if (webView == null) {
      int logLevel = LogSettings.level;
      return;
    }

    StringBuilder builder = new StringBuilder(128);
    builder.append(NPStringFog.decode(""));
    builder.append(javascriptFunction);
    builder.append(NPStringFog.decode(""));

    if (args.length > 0) {
      for (Object object : args) {
        if (object == null) {
          builder.append('"').append('"');
        } else {
          if (object instanceof String) {
            String strVal = object.toString();
            if (strVal.startsWith(NPStringFog.decode(""))) {
              builder.append(strVal);
            } else {
              builder.append('"').append(strVal).append('"');
            }
          } else {
            builder.append(object);
          }
        }

        builder.append(NPStringFog.decode(""));
      }

      // drop the trailing separator
      builder.setLength(builder.length() - 1);
    }

    builder.append(NPStringFog.decode(""));

    final String scriptCommand = builder.toString();

    Handler handler = webView.getHandler();
    // Posting when a handler exists and the current looper differs keeps loadUrl on the view's own
    // thread, and with no handler the script loads directly on the calling thread.
    if ((handler != null) && (Looper.myLooper() != handler.getLooper())) {
      handler.post(new ScriptCallTask(this, webView, scriptCommand));
    } else {
      webView.loadUrl(scriptCommand);
    }
  }

  public void callJavaScriptWithJson(final WebView webView, final String eventName, final JSONObject jsonData) {
    String functionName = NPStringFog.decode("");
    if (jsonData != null) {
      callJavaScript(webView, functionName, eventName, jsonData);
    } else {
      callJavaScript(webView, functionName, eventName);
    }
  }

}
