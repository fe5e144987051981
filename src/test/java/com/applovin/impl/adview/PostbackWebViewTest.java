/*
 * Runs one postback task whose request is marked to be fired through a WebView. The task puts an
 * AdWebView into the shared AdWebView.POSTBACK_WEB_VIEWS set, loads the postback URL in it, and
 * reports nothing yet. The test then calls the view's WebViewClient.onPageFinished twice. The
 * listener must record exactly one success, and the set must be empty, so the view leaves the set
 * after its first finish.
 */
package com.applovin.impl.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.PostbackRequest;
import com.applovin.sdk.AppLovinPostbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A postback that asks for a browser is fired through the ad WebView, which tells the listener once. */
@RunWith(RobolectricTestRunner.class)
public class PostbackWebViewTest {

    @Test
    public void postbackThroughTheWebViewSucceedsWhenItsPageFinishes() {
        SdkContext sdk = new SdkContext(RuntimeEnvironment.getApplication());
        List<String> events = new CopyOnWriteArrayList<>();
        String url = "https://postback.test/click?id=1";
        // setFiredViaWebView(true) sends the task down the WebView path checked below rather than
        // sending the request directly.
        PostbackRequest request = (PostbackRequest) PostbackRequest.postbackBuilder(sdk).setFiredViaWebView(true).setUrl(url).build();

        // run() is called directly on the test thread, so the view is created and loading before
        // the assertions that follow, with no queue in between.
        new PostbackTask(request, TaskManager.QueueType.c, sdk, new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String postbackUrl) {
                events.add("sent " + postbackUrl);
            }

            @Override
            public void onPostbackFailure(String postbackUrl, int errorCode) {
                events.add("failed " + errorCode);
            }
        }).run();

        assertEquals(1, AdWebView.POSTBACK_WEB_VIEWS.size());
        AdWebView webView = AdWebView.POSTBACK_WEB_VIEWS.iterator().next();
        ShadowWebView page = shadowOf(webView);
        assertEquals(url, page.getLastLoadedUrl());
        // Success waits for the page to finish, which only happens here when the test calls the
        // client itself.
        assertTrue(events.isEmpty());

        page.getWebViewClient().onPageFinished(webView, url);
        // The second finish checks that the listener is told once and that a view already removed
        // from the set causes no second event.
        page.getWebViewClient().onPageFinished(webView, url);

        assertEquals("[sent " + url + "]", events.toString());
        assertTrue(AdWebView.POSTBACK_WEB_VIEWS.isEmpty());
    }
}
