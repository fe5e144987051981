/*
 * Drives the controller WebView from any thread. The constructor posts the creation of the
 * WebController and the first page load to the UI thread; commands routed through queueCommand
 * wait in pending until onPageLoaded sets ready. Instance and SDK calls build JSON params and
 * inject a script at once through send, while activity events and bridge events go through command
 * and therefore through the queue. The page's messages come back through handleMessage, are parsed
 * on the UI thread and are dispatched by name to the listener last registered for their product
 * type, updating initialized and the instance's available flag.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;

import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.bridge.BridgeListener;
import com.ironsource.sdk.cache.LoadUrlTask;
import com.ironsource.sdk.cache.ProviderCache;
import com.ironsource.sdk.cache.WebViewContainer;
import com.ironsource.sdk.cache.WebViewController;
import com.ironsource.sdk.g.AdInstance;
import com.ironsource.sdk.g.d.ProductType;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller: a WebView that runs the controller page (its URL is the network configuration's "controllerUrl"),
 * the queue of commands for it, sent as scripts once the page has loaded, and the page's answers, handed to the
 * listener of each product. The page answers with Android.onMessage({"name", "productType", "instanceId", "message",
 * "data"}). On "loadAdView" it makes the ad's own WebView (kept in ProviderCache), whose bridge events go back to the
 * page's onAdViewEvent and onAdViewMessage.
 */
public final class ControllerManager implements BridgeListener {
    /** the controller's WebView, made on the UI thread */
    public WebController controller;
    private final Context context;
    /**
     * Supplies the activity over which loadAdView builds ad views.
     */
    private final com.ironsource.sdk.controller.ActivityTracker activityTracker;
    private final com.ironsource.sdk.service.SessionData sessionData;
    private final AdInstanceStore adStore;
    private final ThreadManager uiThread;
    /**
     * Touched only on the UI thread (posted runnables and onPageFinished), so it needs no locking.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * False until onPageLoaded runs; loadControllerPage and destroy reset it, so commands issued
     * afterwards queue again.
     */
    private boolean ready;
    /**
     * One listener per product: each init, load or show call replaces the previous one, so answers
     * for every instance of a product go to the latest caller's listener.
     */
    private final Map<ProductType, com.ironsource.sdk.j.a.AdInstanceCallbacks> listeners = new EnumMap<>(ProductType.class);
    /**
     * Filled only by onInitSuccess messages, and entries are never removed.
     */
    private final Set<ProductType> initialized = EnumSet.noneOf(ProductType.class);

    public ControllerManager(Context context, com.ironsource.sdk.controller.ActivityTracker activityTracker, com.ironsource.sdk.service.SessionData sessionData,
             AdInstanceStore adStore, ThreadManager uiThread) {
        // Keeps the application context so the controller's WebView does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.activityTracker = activityTracker;
        this.sessionData = sessionData;
        this.adStore = adStore;
        this.uiThread = uiThread;
        // The WebView is made on the UI thread; until this runnable has run, controller is null
        // and send drops every script.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                controller = new WebController(ControllerManager.this.context, ControllerManager.this);
                loadControllerPage();
            }
        });
    }

    /** Queues a command: it runs on the UI thread once the controller page has loaded. */
    public final void queueCommand(final Runnable command) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // ready is checked when the command runs on the UI thread, not when it is posted,
                // so a command posted before the page finishes is queued and one posted after runs
                // at once.
                if (ready) {
                    command.run();
                } else {
                    pending.add(command);
                }
            }
        });
    }

    /** The controller page has loaded: runs the queued commands. */
    final void onPageLoaded() {
        ready = true;
        // Runs a copy of the queue in the order the commands were queued, then empties the queue.
        for (Runnable command : new ArrayList<>(pending)) {
            command.run();
        }
        pending.clear();
    }

    /** (Re)loads the controller page; commands wait until it has loaded. */
    public final void loadControllerPage() {
        // Does nothing until the UI-thread runnable has created the controller; that runnable then
        // calls this method itself.
        if (controller != null) {
            // Resetting ready first makes commands that arrive during the reload wait for the new
            // page.
            ready = false;
            controller.loadUrl(SDKUtils.getNetworkConfiguration().optString("controllerUrl"));
        }
    }

    /** Resumes the controller's WebView. */
    public final void resumeWebView() {
        if (controller != null) {
            controller.onResume();
        }
    }

    /** Pauses the controller's WebView. */
    public final void pauseWebView() {
        if (controller != null) {
            controller.onPause();
        }
    }

    /** Tells the page that the app's activity resumed. */
    public final void onActivityResumed(Activity activity) {
        // Goes through command, so it waits in the queue until the page has loaded.
        command("onResume", new JSONObject());
    }

    /** Tells the page that the app's activity paused. */
    public final void onActivityPaused(Activity activity) {
        command("onPause", new JSONObject());
    }

    public final void destroy() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the queue and ready means commands posted after this point queue up
                // instead of reaching the destroyed WebView, and the null controller turns any
                // direct send into a no-op.
                pending.clear();
                ready = false;
                if (controller != null) {
                    controller.destroy();
                    controller = null;
                }
            }
        });
    }

    /** Inits an instance of its product. */
    public final void initInstance(String appKey, String userId, AdInstance instance, com.ironsource.sdk.j.a.AdInstanceCallbacks listener) {
        // The product is found by identity in adStore, so the instance must already be stored
        // there or it is treated as ProductType.c.
        ProductType productType = productType(instance);
        listeners.put(productType, listener);
        JSONObject params = params(instance, null);
        put(params, "appKey", appKey);
        put(params, "userId", userId);
        put(params, "data", sessionData.getData());
        // The page function's name is "init" followed by the product type's name field; it is sent
        // directly rather than queued, so the page must already be loaded to receive it.
        send("init" + productType.name, params);
    }

    /** Loads an ad of the instance. */
    public final void loadInstance(AdInstance instance, Map<String, String> params, com.ironsource.sdk.j.a.AdInstanceCallbacks listener) {
        ProductType productType = productType(instance);
        listeners.put(productType, listener);
        // Extra params are merged over the instance's own params by params().
        send("load" + productType.name, params(instance, params));
    }

    /** Shows the instance's ad. */
    public final void showInstance(AdInstance instance, Map<String, String> params, com.ironsource.sdk.j.a.InterstitialCallbacks listener) {
        ProductType productType = productType(instance);
        listeners.put(productType, listener);
        // Marks the ad as used before sending, so only a later onLoadSuccess makes it available
        // again.
        instance.available = false;
        send("show" + productType.name, params(instance, params));
    }

    /** Inits the SDK itself. */
    public final void initSdk(String appKey, String userId, Map<String, String> config, com.ironsource.sdk.j.InitListener listener) {
        // A null config becomes an empty object; appKey, userId and data then overwrite any keys
        // of the same name that the config had.
        JSONObject params = new JSONObject(config == null ? new HashMap<String, String>() : config);
        put(params, "appKey", appKey);
        put(params, "userId", userId);
        put(params, "data", sessionData.getData());
        send("initSDK", params);
    }

    /** Shows the SDK's own content that the config names. */
    public final void showSdk(Map<String, String> config, com.ironsource.sdk.j.InitListener listener) {
        send("showSDK", new JSONObject(config == null ? new HashMap<String, String>() : config));
    }

    /** Asks the page for the user's state of the SDK. */
    public final void getUserState(String appKey, String userId, com.ironsource.sdk.j.InitListener listener) {
        JSONObject params = new JSONObject();
        put(params, "appKey", appKey);
        put(params, "userId", userId);
        send("getUserState", params);
    }

    /** Consent and other settings for the page. */
    public final void updateConsentInfo(JSONObject config) {
        send("updateConsentInfo", config == null ? new JSONObject() : config);
    }

    /** Hands a message of the app to the page. */
    public final void sendMessage(JSONObject params, com.ironsource.sdk.j.a.AdInstanceCallbacks listener) {
        send("receiveMessage", params);
    }

    /** Runs the page's function of that name. */
    public final void callPageFunction(String function, com.ironsource.sdk.j.a.AdInstanceCallbacks listener) {
        send(function, new JSONObject());
    }

    /** Has the product initialized. */
    public final boolean isInitialized(String productType) {
        // EnumSet.contains returns false for null, so an unrecognised name that maps to null
        // counts as not initialized.
        ProductType type = SDKUtils.getProductType(productType);
        return initialized.contains(type);
    }

    private void command(final String function, final JSONObject params) {
        queueCommand(new Runnable() {
            @Override
            public void run() {
                send(function, params);
            }
        });
    }

    private void send(String function, JSONObject params) {
        if (controller != null) {
            // The params' JSON text is pasted into the call as a JavaScript object literal; for
            // example, onPause with {} becomes try{onPause({});}catch(e){console.log(e);}.
            controller.injectScript(WebController.buildScript(function, params.toString()));
        }
    }

    /** The product whose store holds the instance. */
    private ProductType productType(AdInstance instance) {
        // Compares by reference, so an equal but separate AdInstance object is not found; for
        // example, an instance stored under ProductType.a returns a, and an instance in no store
        // falls back to c.
        for (ProductType type : ProductType.values()) {
            if (adStore.get(type, instance.id) == instance) {
                return type;
            }
        }
        return ProductType.c;
    }

    private JSONObject params(AdInstance instance, Map<String, String> extra) {
        JSONObject params = new JSONObject();
        if (instance.params != null) {
            // Starts from a copy of the instance's params; extra entries then override them, and
            // productType and instanceId are written last so that neither of them can be
            // overridden.
            params = new JSONObject(instance.params);
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                put(params, entry.getKey(), entry.getValue());
            }
        }
        put(params, "productType", productType(instance).name);
        put(params, "instanceId", instance.id);
        return params;
    }

    private static void put(JSONObject params, String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // put throws for a null key or a non-finite number; the error is printed and the key
            // is skipped, so callers never see it.
            e.printStackTrace();
        }
    }

    /** A message of the page: hands it to the listener of its product on the UI thread. */
    final void handleMessage(final String message) {
        // The JavaScript interface calls this on the WebView's bridge thread; posting moves
        // parsing and every listener call onto the UI thread.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatch(new JSONObject(message));
                } catch (JSONException e) {
                    // Malformed JSON from the page is printed and dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    private void dispatch(JSONObject message) throws JSONException {
        String id = message.optString("instanceId");
        String text = message.optString("message");
        JSONObject data = message.optJSONObject("data");
        // A missing data object becomes an empty one so that the cases below can call optInt and
        // optString without null checks.
        if (data == null) {
            data = new JSONObject();
        }
        // loadAdView is handled before the listener lookup, so it works even for a product that
        // has no registered listener.
        if (message.optString("name").equals("loadAdView")) {
            loadAdView(id, data);
            return;
        }
        ProductType type = SDKUtils.getProductType(message.optString("productType"));
        com.ironsource.sdk.j.a.AdInstanceCallbacks listener = type == null ? null : listeners.get(type);
        // Messages for an unknown product, or for a product with no registered listener, are
        // dropped without a reply.
        if (listener == null) {
            return;
        }
        // Null when the id is not in the store; only onLoadSuccess uses it, and it checks for null
        // first.
        AdInstance instance = adStore.get(type, id);
        switch (message.optString("name")) {
            case "onInitSuccess":
                initialized.add(type);
                listener.onInitSuccess(type, id, new com.ironsource.sdk.g.AdUnitsData(data));
                break;
            case "onInitFail":
                listener.onInitFail(type, id, text);
                break;
            case "onLoadSuccess":
                if (instance != null) {
                    instance.available = true;
                }
                // Banner answers carry the ad size in data, e.g. {"width":320,"height":50} gives
                // AdSize(320, 50, ""), because optString yields "" for a missing key. Every other
                // product gets the interstitial callback, so the registered listener must
                // implement the matching interface or the cast throws ClassCastException.
                if (type == ProductType.a) {
                    ((com.ironsource.sdk.j.a.BannerCallbacks) listener).onBannerLoadSuccess(id, new AdSize(data.optInt("width"), data.optInt("height"),
                            data.optString("description")));
                } else {
                    ((com.ironsource.sdk.j.a.InterstitialCallbacks) listener).onInterstitialLoadSuccess(id);
                }
                break;
            case "onLoadFail":
                if (type == ProductType.a) {
                    ((com.ironsource.sdk.j.a.BannerCallbacks) listener).onBannerLoadFail(id, text);
                } else {
                    ((com.ironsource.sdk.j.a.InterstitialCallbacks) listener).onInterstitialLoadFailed(id, text);
                }
                break;
            case "onShowSuccess":
                ((com.ironsource.sdk.j.a.InterstitialCallbacks) listener).onInterstitialShowSuccess(id);
                break;
            case "onShowFail":
                // Only ProductType.e is cast to RewardedVideoCallbacks; every other product uses
                // the interstitial callback.
                if (type == ProductType.e) {
                    ((com.ironsource.sdk.j.a.RewardedVideoCallbacks) listener).onRVShowFail(id, text);
                } else {
                    ((com.ironsource.sdk.j.a.InterstitialCallbacks) listener).onInterstitialShowFailed(id, text);
                }
                break;
            case "onOpen":
                listener.onAdOpen(type, id);
                break;
            case "onClose":
                listener.onAdClose(type, id);
                break;
            case "onClick":
                listener.onAdClick(type, id);
                break;
            case "onRewarded":
                // amount is 0 when data has no such key.
                if (type == ProductType.e) {
                    ((com.ironsource.sdk.j.a.RewardedVideoCallbacks) listener).onRVAdCredited(id, data.optInt("amount"));
                } else {
                    ((com.ironsource.sdk.j.a.InterstitialCallbacks) listener).onInterstitialAdRewarded(id, data.optInt("amount"));
                }
                break;
            case "onNoMoreOffers":
                ((com.ironsource.sdk.j.a.RewardedVideoCallbacks) listener).onRVNoMoreOffers(id);
                break;
            default:
                // Any other name, including ones this switch does not know, is passed on with its
                // raw name and data.
                listener.onEventNotificationReceived(type, id, message.optString("name"), data);
                break;
        }
    }

    /** The ad's WebView over the current activity: it loads the ad's URL (the params' hidden key), rebuilt on the controller page's folder. */
    private void loadAdView(String adId, JSONObject params) {
        // With no tracked activity the request is dropped and the page gets no reply.
        Activity activity = activityTracker.getActivity();
        if (activity == null) {
            return;
        }
        WebViewController ad = new WebViewController(this, activity, adId,
                new AdSize(params.optInt("width"), params.optInt("height"), params.optString("description")));
        String controllerUrl = SDKUtils.getNetworkConfiguration().optString("controllerUrl");
        // Keeps the controller URL up to, but not including, its last slash: "a/b/c.html" gives
        // "a/b". With no slash, lastIndexOf returns -1, Math.max turns it into 0, and the base is
        // empty.
        ad.baseUrl = controllerUrl.substring(0, Math.max(0, controllerUrl.lastIndexOf('/')));
        // Runs synchronously on this UI-thread call, before the container is registered under the
        // ad id.
        new LoadUrlTask(ad, adId, params, "onAdViewLoaded").run();
        ProviderCache.getInstance().entries.put(adId, new WebViewContainer(ad, activity));
    }

    @Override
    public void onEvent(String event, JSONObject data) {
        JSONObject params = new JSONObject();
        put(params, "event", event);
        put(params, "data", data);
        // Bridge events go through command, so they reach the page only after it has loaded.
        command("onAdViewEvent", params);
    }

    @Override
    public void onMessage(String callbackId, String data, String sessionId) {
        JSONObject params = new JSONObject();
        put(params, "callbackId", callbackId);
        put(params, "data", data);
        // The bridge's sessionId reaches the page under the name adId.
        put(params, "adId", sessionId);
        command("onAdViewMessage", params);
    }
}
