/*
 * Covers the ad side of the bridge. LoadUrlTask builds a WebView on a WebViewController and loads
 * a path resolved against baseUrl. WebViewContainer wraps that view, and ProviderCache keeps
 * containers by ad id. Messages, visibility changes, page errors and destroy all reach one
 * BridgeListener, which appends each callback as a line to heard. The assertions read heard by
 * index, so the order of steps in the first test decides which entry each check sees.
 */
package com.ironsource.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.network.Loopback;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.bridge.BridgeListener;
import com.ironsource.sdk.bridge.WebViewErrorClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    /**
     * JUnit makes a new test object for each test method, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final BridgeListener listener = new BridgeListener() {
        @Override
        public void onMessage(String callbackId, String data, String sessionId) {
            // Fields are joined by single spaces, so an empty field shows as two spaces in a row,
            // as in "event  {...}".
            heard.add("message " + callbackId + " " + data + " " + sessionId);
        }

        @Override
        public void onEvent(String event, JSONObject data) {
            heard.add("event " + event + " " + data);
        }
    };

    private static void idle() {
        // Runs every task posted to the main looper. Destroy is posted, not run at once, so its
        // effects appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * LoadUrlTask makes the ad's WebView with the controller as its JS interface and loads the ad. The prefix test is
     * the hidden "" (always true), so every URL is rebuilt on the base URL without its first character.
     */
    @Test
    public void adLoadsInItsWebViewAndTalksThroughTheBridge() throws Exception {
        try (Loopback server = new Loopback().answer("/ad.html", 200, "<html></html>")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebViewController controller = new WebViewController(listener, activity, "ad1", new AdSize(320, 50, "BANNER"));
            controller.baseUrl = server.url("");
            // run is called directly on the test thread, so the WebView exists as soon as it
            // returns.
            new LoadUrlTask(controller, "ad1", new JSONObject().put("", "x/ad.html"), "loaded").run();
            WebView webView = controller.getWebView();
            // Worked trace: "x/ad.html" drops its first character and becomes "/ad.html", which is
            // then appended to the base URL above.
            assertEquals(server.url("/ad.html"), shadowOf(webView).getLastLoadedUrl());
            assertSame(controller, shadowOf(webView).getJavascriptInterface(""));
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            // The last constructor argument, "loaded", becomes the event name sent once the load
            // is set up. The data holds the ad id.
            assertEquals("event loaded {\"\":\"ad1\"}", heard.get(0));

            WebViewContainer container = new WebViewContainer(controller, activity);
            // The container takes its width, 320, from the controller's AdSize.
            assertEquals(320, container.getLayoutParams().width);
            // The entry is put straight into the singleton's map, so getEntry is checked as a
            // plain lookup.
            ProviderCache.getInstance().entries.put("ad1", container);
            assertSame(container, ProviderCache.getInstance().getEntry("ad1"));

            // the ad's message: its method (hidden key "") is not on the whitelist, so it goes on as an event
            controller.handleMessageFromAd("{\"\": \"open\"}");
            assertEquals("event  {\"\":\"open\"}", heard.get(1));
            // the visibility goes to the bridge's state and on as an event
            container.onVisibilityChanged(container, View.INVISIBLE);
            assertEquals("event  {\"\":\"ad1\"}", heard.get(2));
            // a state change with no state is answered with an error
            container.forwardMessage("", "cb", "stateChanged");
            // The heard line shows the third argument coming back as the callback id, with empty
            // data and the ad id as the session.
            assertEquals("message stateChanged  ad1", heard.get(3));
            // a page error goes through the error client to the bridge
            ((WebViewErrorClient) shadowOf(webView).getWebViewClient()).onReceivedError(webView, -2, "lost", "u");
            // The error code, -2, arrives as the message data, and the ad id fills both the
            // callback and session fields.
            assertEquals("message ad1 -2 ad1", heard.get(4));

            container.dispatchResponse("destroyed", "cb");
            // Destroy is posted to the main looper, so the test idles it before checking
            // wasDestroyCalled.
            idle();
            assertTrue(shadowOf(webView).wasDestroyCalled());
            // Only the last entry is checked, because the number of events before destroy is not
            // fixed here.
            assertEquals("event destroyed {\"\":\"ad1\"}", heard.get(heard.size() - 1));
        }
    }

    /** A second load on the same controller takes the WebView it replaces out of its container and destroys it. */
    @Test
    public void aSecondLoadReleasesTheWebViewItReplaces() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewController controller = new WebViewController(listener, activity, "ad2", new AdSize(320, 50, "BANNER"));
        // No server runs here: the test only looks at WebView objects, never at loaded content.
        controller.baseUrl = "http://127.0.0.1";
        JSONObject params = new JSONObject().put("", "x/ad.html");
        new LoadUrlTask(controller, "ad2", params, "loaded").run();
        WebView old = controller.getWebView();
        // The container is created between the two loads, so it holds the first WebView.
        WebViewContainer container = new WebViewContainer(controller, activity);
        new LoadUrlTask(controller, "ad2", params, "loaded").run();
        assertNotSame(old, controller.getWebView());
        // No children means the old view was removed and the new one was not added to this
        // container.
        assertEquals(0, container.getChildCount());
        assertTrue(shadowOf(old).wasDestroyCalled());
    }

    @Test
    public void adSizeComesFromTheMessageOrIsEmpty() throws Exception {
        JSONObject size = new JSONObject().put("", "50");
        // The size arrives as a JSON string nested inside the message, and its single value fills
        // both width and height.
        AdSize parsed = new ProviderCache().parseAdSizeOrDefault(new JSONObject().put("", size.toString()));
        assertEquals(50, parsed.width);
        assertEquals(50, parsed.height);
        // Without the key, a default size comes back with width 0 instead of an exception.
        assertEquals(0, new ProviderCache().parseAdSizeOrDefault(new JSONObject()).width);
    }
}
