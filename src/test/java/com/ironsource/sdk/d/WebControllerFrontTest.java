/*
 * Drives the AdController front through the Robolectric WebView that holds the controller page,
 * which is served by a loopback server. Commands from the API are queued until the page reports it
 * has finished, and then run as try-wrapped scripts; the tests read back the last evaluated
 * script. The page's replies are injected by calling the "Android" JS interface, and they reach
 * listeners built by recorder, which logs each call to calls. Main-looper work only runs on idle,
 * so every step is followed by idle before its effects are asserted.
 */
package com.ironsource.sdk.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.ironsource.network.Loopback;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.AdRequest;
import com.ironsource.sdk.cache.ProviderCache;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.AdInstanceApi;
import com.ironsource.sdk.launch.ControllerLauncher;
import com.ironsource.sdk.utils.SDKUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebControllerFrontTest {
    /**
     * Every call on a recorder proxy is appended here as the method name followed by its
     * arguments.
     */
    private final List<String> calls = new ArrayList<>();
    private Loopback server;
    private String controllerUrl;
    /**
     * Built and set up once per test object; the pause test later drives its lifecycle directly.
     */
    private final ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
    /**
     * Each test must assign api, because tearDown calls release on it.
     */
    private AdInstanceApi api;

    @Before
    public void setUp() throws Exception {
        server = new Loopback().answer("/controller.html", 200, "<html></html>");
        controllerUrl = server.url("/controller.html");
        // Set before getInstance, so the front loads its controller page from the loopback server.
        SDKUtils.setNetworkConfiguration(new JSONObject().put("controllerUrl", controllerUrl));
    }

    @After
    public void tearDown() {
        // Release runs first, then idle lets the posted teardown finish before the server stops.
        api.release(activity.get());
        idle();
        server.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a proxy for any listener interface. Object's own methods are answered locally: equals
     * by identity, hashCode as the identity hash, and anything else, such as toString, as the type
     * name. So using the listener as a map key or printing it records nothing. Every other call is
     * logged and returns null.
     */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Any Object method other than equals and hashCode falls to the last branch and
                // returns the type name.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
            }
            // Worked example: onRVAdCredited called with 5 is logged as "onRVAdCredited[5]"; a
            // call with no arguments is logged as its bare name.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    private WebController controller() {
        // Casts to AdController so the test can reach the package-visible field chain to the
        // WebController.
        return ((AdController) api).controllerManager.controller;
    }

    private String lastScript() {
        // This stays null until any script has been evaluated, which is how the tests prove that
        // commands were still queued.
        return shadowOf(controller()).getLastEvaluatedJavascript();
    }

    /** The controller page loads: the queued commands run. */
    private void pageLoaded() {
        // Fires the page-finished callback that a real load would send; this is what releases the
        // queued commands.
        shadowOf(controller()).getWebViewClient().onPageFinished(controller(), controllerUrl);
        idle();
    }

    /** The controller page calls Android.onMessage(json). */
    private void page(String json) throws Exception {
        // The bridge class may not be public, so onMessage is found by reflection and made
        // accessible before it is invoked.
        Object bridge = shadowOf(controller()).getJavascriptInterface("Android");
        Method onMessage = bridge.getClass().getMethod("onMessage", String.class);
        onMessage.setAccessible(true);
        onMessage.invoke(bridge, json);
        // Replies are handled on the main looper, so they reach the listener only after idle.
        idle();
    }

    /** Commands wait for the controller page, then go to it as scripts; its answers reach the instance's listener. */
    @Test
    public void rewardedInitIsQueuedUntilThePageLoadsAndItsAnswerCallsTheListenerBack() throws Exception {
        api = AdController.getInstance("appKey", "user", RuntimeEnvironment.getApplication());
        idle();
        // After idle, getInstance has loaded the configured controller URL into its WebView.
        assertEquals(controllerUrl, shadowOf(controller()).getLastLoadedUrl());

        api.initRewardedVideo("appKey", "user", "rv1", new HashMap<>(), recorder(com.ironsource.sdk.j.RewardedVideoListener.class));
        idle();
        // null here shows that the init command is waiting for the page.
        assertNull(lastScript());
        pageLoaded();
        assertTrue(lastScript(), lastScript().startsWith("try{initRewardedVideo({"));
        // Takes the JSON argument between "try{initRewardedVideo(" and the first ");}". For
        // example, "try{initRewardedVideo({...});}catch..." yields "{...}".
        JSONObject params = new JSONObject(lastScript().substring("try{initRewardedVideo(".length(), lastScript().indexOf(");}")));
        assertEquals("rv1", params.getString("instanceId"));
        assertEquals("user", params.getJSONObject("data").getString("userId"));

        page("{\"name\": \"onInitSuccess\", \"productType\": \"RewardedVideo\", \"instanceId\": \"rv1\"}");
        page("{\"name\": \"onRewarded\", \"productType\": \"RewardedVideo\", \"instanceId\": \"rv1\", \"data\": {\"amount\": 5}}");
        // The instance id here matches no registered instance, so no listener is called and the
        // count stays at 2.
        page("{\"name\": \"onInitFail\", \"productType\": \"RewardedVideo\", \"instanceId\": \"other\"}");
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onRVInitSuccess"));
        assertEquals("onRVAdCredited[5]", calls.get(1));
        // isInitialized takes the product name in lowercase.
        assertTrue(((com.ironsource.sdk.SdkApi) api).isInitialized("rewardedvideo"));
    }

    /** An interstitial loads through the page, is then available, and is shown. */
    @Test
    public void interstitialLoadsIsAvailableAndShows() throws Exception {
        api = AdController.getInstance("appKey", "user", RuntimeEnvironment.getApplication());
        idle();
        pageLoaded();
        AdRequest request = new AdRequest("is1", "main", recorder(com.ironsource.sdk.j.InterstitialListener.class));
        api.load(activity.get(), request, new HashMap<>());
        idle();
        assertTrue(lastScript(), lastScript().startsWith("try{loadInterstitial({"));
        // Not ready until the page reports onLoadSuccess for this instance.
        assertFalse(api.isInterstitialReady(request));

        page("{\"name\": \"onLoadSuccess\", \"productType\": \"Interstitial\", \"instanceId\": \"is1\"}");
        // List.of checks that exactly one callback came in, and nothing else.
        assertEquals(List.of("onInterstitialLoadSuccess"), calls);
        assertTrue(api.isInterstitialReady(request));

        api.show(request, new HashMap<>());
        idle();
        assertTrue(lastScript(), lastScript().startsWith("try{showInterstitial({"));
        page("{\"name\": \"onShowFail\", \"productType\": \"Interstitial\", \"instanceId\": \"is1\", \"message\": \"no fill\"}");
        // The reply's message field arrives as the listener's only argument.
        assertEquals("onInterstitialShowFailed[no fill]", calls.get(1));
    }

    /** A banner's second load reloads it from the banner store; the page's ad view loads over the activity. */
    @Test
    public void bannerReloadLoadsTheBannerAgain() throws Exception {
        api = AdController.getInstance("appKey", "user", RuntimeEnvironment.getApplication());
        idle();
        pageLoaded();
        AdRequest request = new AdRequest("bn1", "main", recorder(com.ironsource.sdk.j.BannerListener.class));
        // The size is set before load, so the banner load carries it.
        request.size = new AdSize(320, 50, "BANNER");
        api.load(activity.get(), request, new HashMap<>());
        idle();
        assertTrue(lastScript(), lastScript().startsWith("try{loadBanner({"));
        page("{\"name\": \"onLoadSuccess\", \"productType\": \"Banner\", \"instanceId\": \"bn1\", \"data\": {\"width\": 320}}");
        assertTrue(calls.get(0), calls.get(0).startsWith("onBannerLoadSuccess"));

        // The page is already loaded, so this command runs at once instead of being queued, and
        // replaces the last script.
        api.updateConsentInfo(new JSONObject());
        idle();
        assertTrue(lastScript().startsWith("try{updateConsentInfo("));
        api.load(activity.get(), request, new HashMap<>());
        idle();
        assertTrue(lastScript(), lastScript().startsWith("try{loadBanner({"));

        // the page asks for the ad's own WebView: it loads the ad on the controller's folder and is kept by its id
        page("{\"name\": \"loadAdView\", \"instanceId\": \"ad1\", \"data\": {\"\": \"x/ad.html\", \"width\": 320}}");
        // ProviderCache is a singleton keyed by the instance id that the page sent.
        WebView adView = ProviderCache.getInstance().getEntry("ad1").getWebView();
        assertEquals(server.url("/ad.html"), shadowOf(adView).getLastLoadedUrl());
        // Once the ad view is set up, the front tells the page with an onAdViewEvent script
        // carrying the ad id.
        assertEquals("try{onAdViewEvent({\"event\":\"onAdViewLoaded\",\"data\":{\"\":\"ad1\"}});}catch(e){console.log(e);}", lastScript());
    }

    /** Started with an activity and the lifecycle switch (hidden key ""), the app's pauses and resumes reach the controller. */
    @Test
    public void activityPauseAndResumeReachTheControllerWhenStartedWithAnActivity() throws Exception {
        // Replaces the setUp configuration before getInstance, adding the lifecycle switch.
        SDKUtils.setNetworkConfiguration(new JSONObject().put("controllerUrl", controllerUrl).put("", true));
        // An activity is passed here instead of the application, and that is what lets its pauses
        // and resumes be followed.
        api = AdController.getInstance("appKey", "user", activity.get());
        idle();
        pageLoaded();
        activity.pause();
        idle();
        assertTrue(shadowOf(controller()).wasOnPauseCalled());
        // A pause reaches the WebView's onPause and also runs an onPause script with an empty
        // object.
        assertEquals("try{onPause({});}catch(e){console.log(e);}", lastScript());
        activity.resume();
        idle();
        assertTrue(shadowOf(controller()).wasOnResumeCalled());
        assertEquals("try{onResume({});}catch(e){console.log(e);}", lastScript());
    }

    /** The debug "show controller": the preference (hidden key "") picks the mode; unset, it shows nothing; mode 2 injects the script. */
    @Test
    public void showControllerInjectsTheScriptInModeTwoOnly() {
        api = AdController.getInstance("appKey", "user", RuntimeEnvironment.getApplication());
        idle();
        // With the preference unset, nothing is shown and false is returned.
        assertFalse(ControllerLauncher.showController(activity.get()));
        // commit writes synchronously, so the next call reads the new mode.
        com.ironsource.sdk.utils.SdkPreferences.getInstance().preferences.edit().putString("", "0").commit();
        assertFalse(ControllerLauncher.showController(activity.get()));
        // Mode 0 evaluates no script at all.
        assertNull(lastScript());
        com.ironsource.sdk.utils.SdkPreferences.getInstance().preferences.edit().putString("", "2").commit();
        assertTrue(ControllerLauncher.showController(activity.get()));
        // In mode 2 the injected script uses the same try/catch wrapper as the commands.
        assertEquals("try{({\"\":\"\"});}catch(e){console.log(e);}", lastScript());
    }
}
