/*
 * Reports WebView load failures, HTTP errors and renderer loss to a WebViewHost.ErrorListener as
 * short text messages built by joinMessage. Each handler catches any exception from building or
 * delivering the message, so the default WebViewClient handling that follows still runs.
 */
package com.ironsource.sdk.bridge;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.cache.WebViewHost;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

public class WebViewErrorClient extends WebViewClient {
    private static final String TAG = WebViewErrorClient.class.getSimpleName();

    /**
     * Builds the text as a fixed prefix, the message, a fixed separator and then the reason, in
     * that order.
     */
    private static String joinMessage(String message, String reason) {
        return new StringBuilder(NPStringFog.decode("")).append(message).append(NPStringFog.decode("")).append(reason).toString();
    }

    private final WebViewHost.ErrorListener listener;

    /**
     * This older callback only forwards the numeric error code. The description and failing URL go
     * only to the superclass.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            listener.onError(joinMessage(NPStringFog.decode(""), String.valueOf(errorCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            listener.onError(joinMessage(NPStringFog.decode(""), String.valueOf(error.getErrorCode())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            // Below Lollipop the decoded default is reported in place of the response's status
            // code.
            var statusCode = NPStringFog.decode("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusCode = String.valueOf(errorResponse.getStatusCode());
            }
            statusCode = joinMessage(NPStringFog.decode(""), statusCode);
            listener.onError(statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedHttpError(view, request, errorResponse);

    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            Logger.e(TAG, new StringBuilder(NPStringFog.decode("")).append(detail.didCrash()).toString());

            // didCrash is false when the system ended the renderer rather than the renderer
            // crashing, so the two cases get different messages.
            var message = detail.didCrash() ? NPStringFog.decode("") : NPStringFog.decode("");
            listener.onRendererGone(message);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true; // The app continues executing.
    }

    /**
     * Every callback calls onError or onRendererGone on this listener. If it is null, each report
     * fails inside the try and is only printed.
     */
    public WebViewErrorClient(WebViewHost.ErrorListener listener) {
        this.listener = listener;
    }
}
