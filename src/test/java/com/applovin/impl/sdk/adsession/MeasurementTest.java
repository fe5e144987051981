/*
 * Robolectric tests that drive the SDK's Open Measurement manager and its ad-session trackers
 * through whole session lifecycles against the bundled measurement engine. setUp clears the
 * engine's static session registry and activation flag, builds a fresh SdkContext and waits for
 * its start task, so each test begins with measurement inactive. Tests that need measurement call
 * activate, which switches the settings on and idles the main looper, and then startFirstSession,
 * before they create an ad and its tracker. Assertions read engine internals (the
 * internalAdSession flags, obstruction lists and the publisher web view's last loaded URL) to
 * confirm which signals actually reached the engine.
 */
package com.applovin.impl.sdk.adsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.SdkContext;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measurement manager and the measurement sessions of the SDK's ads. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /**
     * Records every loadUrl argument in scripts, so a test can count what the engine pushes to the
     * page as each event is signalled.
     */
    static class Recorder extends WebView {
        final List<String> scripts = new ArrayList<>();

        Recorder(Application app) {
            super(app);
        }

        @Override
        public void loadUrl(String url) {
            // The call is only recorded, so the count grows by exactly one per script the engine
            // sends.
            scripts.add(url);
        }
    }

    Application app;
    SdkContext sdk;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // These static fields outlive a single test; clearing them keeps one test's sessions and
        // activation from leaking into the next.
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions.clear();
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions.clear();
        com.iab.omid.library.jungroup.InternalOmid.activationState.activated = false;
        sdk = new SdkContext(app);
        // the SDK's start ends by activating measurement: let it end (measurement off) before a test switches it on
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        // A latch-counting task goes through the task manager and the setup waits up to five
        // seconds for it; if it never runs, the assertion fails the setup.
        sdk.getTaskManager().execute(new com.applovin.impl.sdk.e.RunnableTask(sdk, started::countDown));
        assertTrue(started.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** Activates measurement through the manager, as the SDK's start does, with measurement switched on. */
    static void activate(SdkContext sdk) {
        // Both settings must be stored before activate(); the first test shows that activate()
        // with measurement left off leaves the manager inactive.
        sdk.getSettingsStore().put(SettingKeys.OMID_ENABLED, true);
        sdk.getSettingsStore().put(SettingKeys.OMID_PARTNER_NAME, "partner");
        sdk.getOmidManager().activate();
        // Idling the main looper runs the work activate() posted there; only after this does
        // isActive() report true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first session started in a process stops at a hidden string (the engine's foreground call):
     * start one beforehand, as the engine's own tests do.
     */
    static void startFirstSession(Application app, OmidManager manager) {
        // The session is built with the manager's own partner and a throwaway WebView; it is only
        // started, never used again.
        AdSession first = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.LOADED, Owner.NATIVE, Owner.NONE, false),
                AdSessionContext.createHtmlAdSessionContext(manager.createPartner(), new WebView(app), null, null));
        try {
            first.start();
        } catch (StringIndexOutOfBoundsException hiddenString) {
            // the engine counts the session as started all the same
        }
    }

    @Test
    public void managerActivatesReadsTheScriptAndInjectsIt() {
        OmidManager manager = sdk.getOmidManager();
        manager.activate(); // measurement is off by default: nothing happens
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isActive());
        assertNull(manager.getScriptContent());
        assertEquals("<html>", manager.injectScript("<html>")); // no script: the HTML stays as it is

        activate(sdk);
        assertTrue(manager.isActive());
        assertEquals("", manager.getVersion());
        String script = manager.getScriptContent();
        assertTrue(script, script.startsWith("// Placeholder"));
        // the script element's tags are hidden strings: the script goes after the first tag
        assertEquals("<html>" + script + "<body></body>", manager.injectScript("<html><body></body>"));
        // The partner carries the OMID_PARTNER_NAME stored by activate, so changing that setting
        // changes this name.
        assertEquals("partner", manager.createPartner().internalPartner.name);
    }

    @Test
    public void htmlAdSessionFromStartToEnd() throws Exception {
        activate(sdk);
        startFirstSession(app, sdk.getOmidManager());
        // omsdk_enabled is what lets this ad's tracker open a session; the plain ad at the end of
        // the test lacks it and gets none.
        JSONObject adObject = new JSONObject().put("ad_id", 7).put("omsdk_enabled", true);
        com.applovin.impl.sdk.ad.HtmlAdData ad = new com.applovin.impl.sdk.ad.HtmlAdData(adObject, new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
        AdSessionTracker tracker = ad.getAdSessionTracker();
        assertTrue(tracker instanceof HtmlAdSessionTracker);

        // A signal with no session must return quietly rather than throw, or the test would stop
        // here.
        tracker.signalImpression(); // before the start: nothing to signal
        Recorder webView = new Recorder(app);
        tracker.startSessionForWebView(webView);
        // The session is kept for the checks below, since endSession later clears the tracker's
        // own reference.
        assertTrue(tracker.sessionStarted);
        AdSession session = tracker.adSession;
        tracker.startSessionForWebView(new Recorder(app)); // started once only
        assertSame(session, tracker.adSession);

        View adView = new View(app);
        View close = new View(app);
        // One ObstructionInfo for one close view gives exactly one friendly obstruction in the
        // engine session, alongside the main ad view.
        tracker.registerAdView(adView, Collections.singletonList(new com.applovin.impl.sdk.a.ObstructionInfo(close, FriendlyObstructionPurpose.CLOSE_AD, "close")));
        assertSame(adView, session.internalAdSession.getAdView());
        assertEquals(1, session.internalAdSession.friendlyObstructions.size());

        // Starting the session may already have loaded scripts into the web view, so the count is
        // taken relative to this baseline.
        int before = webView.scripts.size();
        tracker.signalLoaded();
        tracker.signalImpression();
        assertTrue(session.internalAdSession.loadedSent); // loaded
        // Loaded plus impression send one script each: before + 2.
        assertEquals(before + 2, webView.scripts.size());
        tracker.signalLoaded(); // a second loaded event is refused by the engine; the tracker logs it
        assertEquals(before + 2, webView.scripts.size());

        // After endSession both sessionStarted and adSession are cleared, while the engine's
        // session, read through the saved reference, reports finished.
        tracker.endSession();
        assertFalse(tracker.sessionStarted);
        assertNull(tracker.adSession);
        assertTrue(session.internalAdSession.finished); // finished

        com.applovin.impl.sdk.ad.HtmlAdData plain = new com.applovin.impl.sdk.ad.HtmlAdData(new JSONObject().put("ad_id", 8), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
        plain.getAdSessionTracker().startSessionForWebView(new Recorder(app)); // measurement off for this ad: no session
        assertNull(plain.getAdSessionTracker().adSession);
    }

    @Test
    public void htmlAdShownFullscreenLoadsTheScriptAndIsToldLoadedAndImpression() throws Exception {
        activate(sdk);
        startFirstSession(app, sdk.getOmidManager());
        // The html field is the page the fullscreen activity loads into its web view.
        JSONObject adObject = new JSONObject().put("ad_id", 10).put("omsdk_enabled", true).put("html", "<html><body></body></html>");
        com.applovin.impl.sdk.ad.HtmlAdData ad = new com.applovin.impl.sdk.ad.HtmlAdData(adObject, new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);

        // show builds the launch intent for this ad; setup drives the activity through create,
        // start and resume.
        AppLovinFullscreenActivity activity = Robolectric.buildActivity(AppLovinFullscreenActivity.class,
                AppLovinFullscreenActivity.show(ad, sdk, null, null, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup follows the layout the activity builds: the content root's first child holds
        // the AppLovinAdView at index zero.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = ((AppLovinAdView) root.getChildAt(0)).getController().getWebView();
        // The loaded page contains the manager's script, so the HTML passed through injectScript
        // before loadDataWithBaseURL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(sdk.getOmidManager().getScriptContent()));
        AdSession session = ad.getAdSessionTracker().adSession;
        // No signal is called here: showing the ad alone must send both loaded and impression.
        assertTrue(session.internalAdSession.loadedSent); // loaded
        assertTrue(session.internalAdSession.impressionSent); // impression
    }

    @Test
    public void videoSessionOfAVastAd() throws Exception {
        activate(sdk);
        startFirstSession(app, sdk.getOmidManager());
        com.applovin.impl.vast.AdContext context = new com.applovin.impl.vast.AdContext(
                new JSONObject().put("ad_id", 9).put("omsdk_enabled", true), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
        // The ad's container is parsed from an empty XML node, so the ad carries no verification
        // data of its own.
        com.applovin.impl.vast.VastAd ad = new com.applovin.impl.vast.VastAd.Builder().setSdk(sdk).setData(context.getData()).setExtraData(context.getExtraData())
                .setSource(context.getSource()).setContainer(com.applovin.impl.vast.VastAdList.parse(com.applovin.impl.sdk.utils.XmlNode.EMPTY, null, context, sdk)).build();
        OmidVideoTracker tracker = ad.getTracker();
        // For a VAST ad the video tracker is also the ad's general session tracker, so either
        // accessor reaches the same session.
        assertSame(tracker, ad.getAdSessionTracker());

        tracker.startSession(); // a native session with the measurement script, no verifications
        AdSession session = tracker.adSession;
        // The native session renders through its own publisher web view; each event arrives there
        // as a loaded URL, read back through its shadow.
        WebView hidden = session.internalAdSession.publisher.getWebView();
        tracker.signalLoaded();
        assertTrue(session.internalAdSession.loadedSent); // loaded, with its VAST properties
        tracker.trackVideoStart(30f, true);
        // Only the last loaded URL is compared, so each check sees the most recent event only.
        assertEquals("{\"\":0", shadowOf(hidden).getLastLoadedUrl()); // started muted
        tracker.trackClick();
        assertEquals("{\"\":\"c\"", shadowOf(hidden).getLastLoadedUrl()); // clicked
        tracker.trackVideoStart(12f, false); // started once only
        assertEquals("{\"\":\"c\"", shadowOf(hidden).getLastLoadedUrl());
        // events without data are named by hidden strings: the engine stops at them and the tracker logs it
        tracker.trackFirstQuartile();
        tracker.trackBufferStart();
        tracker.trackBufferFinish();
        tracker.trackSkipped();
        // Still the click event: none of the four events above reached the web view.
        assertEquals("{\"\":\"c\"", shadowOf(hidden).getLastLoadedUrl());

        tracker.endSession();
        assertNull(tracker.adSession);
        tracker.trackComplete(); // after the end: nothing to signal
        // Signalling after endSession leaves the engine session finished and throws nothing.
        assertTrue(session.internalAdSession.finished);
    }

    @Test
    public void nativeAdSessionWithItsVerificationScripts() throws Exception {
        // Three entries: one with vendor key and parameters, one with only a URL, and one whose
        // URL cannot be parsed.
        JSONObject adObject = new JSONObject().put("ad_id", 11).put("omsdk_enabled", true).put("omsdk_verification_scripts", new org.json.JSONArray()
                .put(new JSONObject().put("url", "https://verify.example/v.js").put("vendor_key", "vendor").put("parameters", "p=1"))
                .put(new JSONObject().put("url", "https://verify.example/plain.js"))
                .put(new JSONObject().put("url", "not a url")));
        com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl ad = new com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl(adObject, new JSONObject(), sdk);
        java.util.List<com.iab.omid.library.applovin.adsession.VerificationScriptResource> scripts = ad.getOpenMeasurementVerificationScriptResources();
        assertEquals(2, scripts.size()); // the bad URL is left out
        assertEquals("vendor", scripts.get(0).internalResource.vendorKey);
        // An entry without vendor_key yields a resource with a null key, not an empty one.
        assertNull(scripts.get(1).internalResource.vendorKey);

        NativeAdSessionTracker tracker = ad.getAdSessionTracker();
        tracker.startSession(); // no measurement script before measurement is activated: no session
        assertNull(tracker.adSession);

        activate(sdk);
        startFirstSession(app, sdk.getOmidManager());
        tracker.startSession();
        assertTrue(tracker.sessionStarted);
        // Both valid verification resources reach the engine session's context, in addition to the
        // measurement script.
        assertEquals(2, tracker.adSession.internalAdSession.context.getVerificationScriptResources().size()); // the session carries the verification scripts
        tracker.signalImpression();
        tracker.endSession();
        assertNull(tracker.adSession);
    }
}
