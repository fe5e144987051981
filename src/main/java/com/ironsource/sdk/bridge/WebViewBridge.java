package com.ironsource.sdk.bridge;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.environment.threading.ThreadManager;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge {
    public StateHolder state;
    public String sessionId;
    public WebView webView;
    public BridgeListener listener;
    public String tag = WebViewBridge.class.getSimpleName();

    public final void sendSessionEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(NPStringFog.decode(""), sessionId);
            dispatchEvent(eventName, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final JSONObject buildStateJson() {
        JSONObject newState = new JSONObject();

        try {
            JSONObject messageData = new JSONObject();
            messageData.put(NPStringFog.decode(""), this.state.toJson());

            newState.put(NPStringFog.decode(""), messageData);
            newState.put(NPStringFog.decode(""), this.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
            newState = new JSONObject();
        }

        return newState;
    }

    private String[] whitelist = new String[]{ NPStringFog.decode("") };

    private final String[] keys = new String[]{ NPStringFog.decode(""), "", NPStringFog.decode(""), whitelist[0], "" };

    private static String formatScript(String message) {
        return String.format(NPStringFog.decode(""), message);
    }

    private static String escapeScriptString(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1)
                .replace("'", "\\u0027")
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private final void evaluateScript(final String script) {
        StringBuilder builder = new StringBuilder(NPStringFog.decode(""));
        builder.append(script);
        builder.append(NPStringFog.decode(""));
        final String execute = builder.toString();
        ThreadManager.INSTANCE.post(new Runnable() {
             public final void run() {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webView.loadUrl(execute);
                    } else {
                        webView.evaluateJavascript(execute, null);
                    }
                } catch (Throwable e) {
                    Log.e(tag, new StringBuilder(NPStringFog.decode(""))
                            .append(script).append(NPStringFog.decode(""))
                            .append(Build.VERSION.SDK_INT).toString());
                }
            }
        });
    }

    public JSONObject buildResponse(JSONObject data) {
        String responseKey = NPStringFog.decode("");
        JSONObject response = new JSONObject();

        try {
            response.put(responseKey,
                    data.getString(responseKey));
            response.put(NPStringFog.decode(""), this.state.toJson());
        } catch (Exception e) {
            Log.e(this.tag,
                    new StringBuilder(NPStringFog.decode(""))
                            .append(data).toString());
            e.printStackTrace();
        }

        return response;
    }

    public final void sendStateEvent(String eventName) throws JSONException {
        JSONObject data = this.state.toJson();
        data.put(NPStringFog.decode(""), this.sessionId);
        this.dispatchEvent(eventName, data);
    }

    public final void sendResponse(String callbackId, String data) {
        BridgeListener listener = this.listener;

        if (listener != null) {
            listener.onMessage(callbackId, data, this.sessionId);
        }

    }

    public final void sendMessage(String data, String callbackId, String msg) throws JSONException {
        if (this.webView == null) {
            data = (new StringBuilder(NPStringFog.decode(""))).append(data).toString();
            Log.e(this.tag, data);
            this.sendResponse(msg, data);
        } else {
            try {
                data = new JSONObject(data).toString();
            } catch (JSONException e) {
                // Data that is not JSON is wrapped before it is handed to the script
                String wrapper = NPStringFog.decode("");
                data = (new StringBuilder(wrapper)).append(escapeScriptString(data)).append(wrapper).toString();
            }

            String script = formatScript(data);
            this.evaluateScript(script);
            JSONObject eventData = new JSONObject();
            eventData.put(NPStringFog.decode(""), this.sessionId);
            this.dispatchEvent(callbackId, eventData);
        }
    }

    public final void dispatchEvent(String event, JSONObject data) {
        BridgeListener listener = this.listener;

        if (listener != null) {
            listener.onEvent(event, data);
        }

    }

    public final void updateVisibility(String visibilityType, int visibilityValue, boolean isAttached) {
        boolean isVisible = true;
        StateHolder state = this.state;
        if (state.states.containsKey(visibilityType)) {
            state.states.put(visibilityType, visibilityValue == View.VISIBLE);
        }
        String attachedKey = NPStringFog.decode("");
        state.states.put(attachedKey, Boolean.valueOf(isAttached));
        String legacyKey = NPStringFog.decode("");
        String currentKey = NPStringFog.decode("");
        if (state.states.get(legacyKey).booleanValue() || state.states.get(currentKey).booleanValue()) {
            isVisible = state.states.get(attachedKey).booleanValue();
        } else {
            isVisible = false;
        }
        state.states.put(NPStringFog.decode(""), Boolean.valueOf(isVisible));

        boolean shouldSend = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ? visibilityType.equalsIgnoreCase(legacyKey) : visibilityType.equalsIgnoreCase(currentKey);
        if (shouldSend && this.listener != null && this.state != null) {
            JSONObject data = this.buildStateJson();
            dispatchEvent(NPStringFog.decode(""), data);
        }
    }

    public boolean isWhitelisted(String command) {
        String[] whitelist = this.whitelist;
        int i = 0;

        for (int count = whitelist.length; i < count; ++i) {
            String cmd = whitelist[i];
            if (cmd.equalsIgnoreCase(command)) {
                return true;
            }
        }

        return false;
    }

    public WebViewBridge() {
        this.state = new StateHolder();
    }

}
