/*
 * Hosts a WebViewController's WebView in a FrameLayout sized to the controller's ad size. It
 * passes this view's visibility and attach/detach changes to the controller's bridge, which turns
 * them into state events. The forwarding methods delegate to the controller while holder is set.
 * dispatchResponse ends that link: it sends a state event, then on ThreadManager removes the
 * WebView, delegates, and clears holder. After that, forwarding and visibility callbacks do
 * nothing.
 */
package com.ironsource.sdk.cache;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.sdk.bridge.WebViewBridge;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewContainer extends FrameLayout implements WebViewHost {
    private boolean attached = false;
    /**
     * Set to null by the runnable posted in dispatchResponse. getWebView and saveState use it
     * without a null check, so call them only while it is set.
     */
    public WebViewController holder;

    @Override
    public final void forwardMessage(String state, String callbackId, String eventName) {
        WebViewController controller = this.holder;
        if (controller != null) {
            controller.forwardMessage(state, callbackId, eventName);
        }
    }

    @Override
    public final void forwardJson(JSONObject response, String callbackId, String eventName) {
        WebViewController controller = this.holder;
        if (controller != null) {
            controller.forwardJson(response, callbackId, eventName);
        }
    }

    @Override
    public final void forwardJsonStrict(JSONObject params, String callbackId, String eventName) throws JSONException {
        WebViewController controller = this.holder;
        if (controller != null) {
            controller.forwardJsonStrict(params, callbackId, eventName);
        }
    }

    /**
     * The state event is dispatched at once on the calling thread. The view removal and delegation
     * are posted, and the runnable checks holder again in case an earlier posted run already
     * cleared it.
     */
    @Override
    public final synchronized void dispatchResponse(final String eventName, final String callbackId) {
        if (this.holder == null || this.holder.bridge == null || this.holder.webView == null) {
            return;
        }

        WebViewBridge bridge = this.holder.bridge;
        if (bridge.listener != null && bridge.state != null) {
            JSONObject msg = bridge.buildStateJson();
            bridge.dispatchEvent(NPStringFog.decode(""), msg);
        }

        ThreadManager.INSTANCE.post(new Runnable() {
            public final void run() {
                if (holder == null) {
                    return;
                }
                removeView(holder.webView);
                holder.dispatchResponse(eventName, callbackId);
                holder = null;
            }
        });
    }

    /**
     * Unwraps the state map from the two levels buildStateJson nests it in, or starts from an
     * empty object if either lookup fails. It then adds the ad id, a false flag and the current
     * attached value, and dispatches the result. onDetachedFromWindow builds the same payload but
     * with true.
     */
    public void saveState() throws JSONException {
        JSONObject state;
        try {
            JSONObject buildState = holder.bridge.buildStateJson();
            state = buildState.getJSONObject(NPStringFog.decode(""))
                    .getJSONObject(NPStringFog.decode(""));
        } catch (Exception ex) {
            state = new JSONObject();
        }

        state.put(NPStringFog.decode(""), this.holder.adId)
                .put(NPStringFog.decode(""), false)
                .put(NPStringFog.decode(""), this.attached);
        this.holder.bridge.dispatchEvent(NPStringFog.decode(""), state);
    }

    @Override
    public final WebView getWebView() {
        return holder.webView;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i(NPStringFog.decode(""), "");
        // Cleared only in onDetachedFromWindow, and only while a holder with a bridge exists.
        this.attached = true;
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        String code = new StringBuilder(NPStringFog.decode("")).append(visibility).toString();
        Logger.i(NPStringFog.decode(""), code);
        if (this.holder == null) {
            return;
        }

        try {
            // isShown is true only when this view and all its ancestors are visible and it is
            // attached to a window. updateVisibility stores it as the attached entry and combines
            // it with the visibility entries.
            holder.bridge.updateVisibility(NPStringFog.decode(""), visibility, this.isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        String code = new StringBuilder(NPStringFog.decode("")).append(visibility).toString();
        Logger.i(NPStringFog.decode(""), code);
        if (this.holder == null) {
            return;
        }

        try {
            // Uses a different key from onVisibilityChanged. updateVisibility dispatches an event
            // only when the key matches the one it picks for the running API level.
            holder.bridge.updateVisibility(NPStringFog.decode(""), visibility, this.isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        String tag = NPStringFog.decode("");
        Logger.i(tag, "");
        // When the holder is already gone, attached keeps its old value and no event is sent.
        if (this.holder == null || this.holder.bridge == null) {
            Logger.i(tag, NPStringFog.decode(""));
            return;
        }

        this.attached = false;
        try {
            JSONObject state;
            try {
                JSONObject buildState = holder.bridge.buildStateJson();
                state = buildState.getJSONObject(NPStringFog.decode(""))
                        .getJSONObject(NPStringFog.decode(""));
            } catch (Exception ex) {
                state = new JSONObject();
            }

            state.put(NPStringFog.decode(""), this.holder.adId)
                    .put(NPStringFog.decode(""), true)
                    .put(NPStringFog.decode(""), this.attached);
            this.holder.bridge.dispatchEvent(NPStringFog.decode(""), state);

        } catch (Exception e) {
            Logger.i(tag, e.toString());
        }
    }

    /**
     * The layout params come from the controller's ad size. addView throws if the WebView still
     * has another parent.
     */
    public WebViewContainer(WebViewController holder, Context context) {
        super(context);

        this.setLayoutParams(new LayoutParams(holder.adSize.width,
                holder.adSize.height));


        this.holder = holder;
        this.addView(holder.webView);
    }
}
