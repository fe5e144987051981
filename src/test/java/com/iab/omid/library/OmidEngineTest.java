/*
 * Tests the measurement engine's static singletons directly rather than through the manager. reset
 * clears the session registry, the tree walker, the lifecycle tracker, the device volume and the
 * activation flag before re-activating for the current Application. htmlSession builds a web-view
 * session, and Recorder captures every script the engine loads so that tests compare exact
 * strings. Sessions join AdSessionRegistry.adSessions when created and activeAdSessions when
 * started. Starting the first session turns on lifecycle tracking and throws, so startFirst
 * absorbs that throw before later sessions start cleanly and receive volume and start scripts.
 */
package com.iab.omid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iab.omid.library.jungroup.InternalOmid;
import com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration;
import com.iab.omid.library.jungroup.adsession.InternalAdSessionContext;
import com.iab.omid.library.jungroup.adsession.AdSessionContextType;
import com.iab.omid.library.jungroup.adsession.InternalCreativeType;
import com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose;
import com.iab.omid.library.jungroup.adsession.InternalImpressionType;
import com.iab.omid.library.jungroup.adsession.InternalOwner;
import com.iab.omid.library.jungroup.adsession.InternalPartner;
import com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The jungroup engine: activation, sessions, events, the walk, lifecycle, volume and the script bridge.
 * Every hidden string is "", so a script call is its arguments run together, less the last character.
 */
@RunWith(RobolectricTestRunner.class)
public class OmidEngineTest {

    /** A web view that keeps every script it is given */
    static class Recorder extends WebView {
        /**
         * Each loadUrl argument is kept in call order; the scripts are never passed to WebView, so
         * nothing is executed.
         */
        final List<String> scripts = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // Not calling super keeps the script out of the shadow's last loaded URL; tests on
            // Recorder read this list instead.
            scripts.add(url);
        }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        reset(app);
    }

    /** Each test has a new application: the engine's shared state starts over and is activated for it */
    static void reset(Application app) {
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions.clear();
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions.clear();
        // A null handler means the walker is not running, and tests check this field to see
        // whether a start or a lifecycle change launched it.
        com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler = null;
        com.iab.omid.library.jungroup.walking.TreeWalker.instance.statsListeners.clear();
        // Forgetting the last state makes the first walk in a test send its state rather than drop
        // it as a repeat; walkSendsEachSessionsViewState counts on that.
        com.iab.omid.library.jungroup.walking.TreeWalker.instance.stateDispatcher.lastState = null;
        com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
        // With the tracker inactive and without a listener, the first session started in this test
        // sets up lifecycle tracking again, which startsSessions checks.
        tracker.active = false;
        tracker.inBackground = false;
        tracker.listener = null;
        // Volume 0 is what the second session's volume script shows in startsSessions.
        com.iab.omid.library.jungroup.b.GlobalState.getInstance().deviceVolume = 0f;
        InternalOmid.activationState.activated = false;
        InternalOmid.activate(app);
    }

    static InternalAdSession htmlSession(WebView webView, InternalOwner owner) {
        // Both owner arguments take the same passed owner, so the sessions these tests build
        // differ only in that owner and the web view.
        InternalAdSessionConfiguration configuration = InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.a, InternalImpressionType.b, owner, owner, false);
        // createAdSession adds the session to AdSessionRegistry.adSessions, in creation order, as
        // createsSessionsForWebViewAndNativeAds checks.
        return (InternalAdSession) com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(configuration, new InternalAdSessionContext(new InternalPartner("p", "1"), webView, null, null, null, null, AdSessionContextType.c));
    }

    /**
     * The first started session stops where the lifecycle tracker tells the sessions they are in the foreground:
     * the state and the call are hidden strings, so the script is empty and dropping its last character fails
     */
    static void startFirst(InternalAdSession session) {
        // start marks the session active before the call that throws, so the session still counts
        // as started afterwards.
        assertThrows(StringIndexOutOfBoundsException.class, session::start);
        assertTrue(session.isActive());
    }

    @Test
    public void activateSetsUpTheLibraryOnce() {
        InternalOmid.activationState.activated = false;
        // Clearing both the flag and the stored context forces a full activation, so each value
        // checked below is set by this call.
        com.iab.omid.library.jungroup.b.ContextHolder.instance.context = null;
        InternalOmid.activate(app);
        com.iab.omid.library.jungroup.b.GlobalState settings = com.iab.omid.library.jungroup.b.GlobalState.getInstance();
        assertTrue(InternalOmid.activationState.activated);
        assertNotNull(settings.volumeObserver);
        assertSame(app, com.iab.omid.library.jungroup.b.ContextHolder.instance.context);
        // Activation copies the display density into JsonUtils.density.
        assertEquals(app.getResources().getDisplayMetrics().density, com.iab.omid.library.jungroup.d.JsonUtils.density, 0f);
        assertNull(com.iab.omid.library.jungroup.d.JsonUtils.windowManager); // the window service name is hidden

        com.iab.omid.library.jungroup.a.VolumeObserver observer = settings.volumeObserver;
        // A second activate with the flag already set does nothing; the volume observer object
        // stays the same.
        InternalOmid.activate(app);
        assertSame(observer, settings.volumeObserver);
    }

    @Test
    public void sessionRules() {
        assertThrows(IllegalArgumentException.class, () -> InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.a, InternalImpressionType.b, InternalOwner.e, InternalOwner.e, false));
        assertThrows(IllegalArgumentException.class, () -> InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.c, InternalImpressionType.b, InternalOwner.c, InternalOwner.c, false));
        assertThrows(IllegalArgumentException.class, () -> InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.a, InternalImpressionType.c, InternalOwner.c, InternalOwner.c, false));
        // A null media events owner is replaced by InternalOwner.e rather than rejected.
        assertEquals(InternalOwner.e, InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.a, InternalImpressionType.b, InternalOwner.c, null, false).mediaEventsOwner);

        InternalOmid.activationState.activated = false;
        // Session creation checks activation first and throws IllegalStateException when it has
        // not happened.
        assertThrows(IllegalStateException.class, () -> htmlSession(new Recorder(app), InternalOwner.c));
    }

    @Test
    public void createsSessionsForWebViewAndNativeAds() throws Exception {
        Recorder webView = new Recorder(app);
        InternalAdSession html = htmlSession(webView, InternalOwner.d);
        assertSame(webView, html.publisher.getWebView());
        // Creating a session loads exactly one script into the web view.
        assertEquals(Collections.singletonList("{\"\":false"), webView.scripts); // the configuration, isolated last

        // A context with no web view, its own script text and one verification resource; the
        // session creates its own web view for it.
        InternalAdSessionContext context = new InternalAdSessionContext(new InternalPartner("p", "1"), null, "omid();", Collections.singletonList(new InternalVerificationScriptResource("v", new URL("https://v.example/v.js"), "x")), null, null, AdSessionContextType.d);
        InternalAdSession nativeSession = (InternalAdSession) com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.d, InternalImpressionType.d, InternalOwner.c, InternalOwner.c, false), context);
        // The native publisher's web view is a plain WebView, so its loads are read through the
        // Robolectric shadow rather than a Recorder.
        WebView hidden = nativeSession.publisher.getWebView();
        assertTrue(nativeSession.publisher instanceof com.iab.omid.library.jungroup.publisher.NativeAdSessionStatePublisher);
        assertEquals("{\"\":false", shadowOf(hidden).getLastLoadedUrl());
        assertEquals(1, context.getVerificationScriptResources().size());
        // Both sessions are registered in creation order but neither is active, because start was
        // never called.
        assertEquals(List.of(html, nativeSession), com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions);
        assertTrue(com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions.isEmpty());
    }

    @Test
    public void startsSessions() {
        InternalAdSession first = htmlSession(new Recorder(app), InternalOwner.c);
        startFirst(first);
        com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
        // The first start turns the lifecycle tracker on and makes GlobalState its listener before
        // the failing call.
        assertTrue(tracker.active);
        assertSame(com.iab.omid.library.jungroup.b.GlobalState.getInstance(), tracker.listener);
        // The throw happens before the walker starts, so its handler is still null.
        assertNull(com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler); // not reached

        Recorder webView = new Recorder(app);
        InternalAdSession second = htmlSession(webView, InternalOwner.c);
        second.start();
        // A second start on an already started session loads nothing more; the count stays at
        // three.
        second.start();
        assertEquals(3, webView.scripts.size()); // configuration, device volume, start
        // The volume 0f appears as "0.", the "0.0" text less its last character.
        assertEquals("0.", webView.scripts.get(1));
        assertTrue(webView.scripts.get(2).startsWith(second.adSessionId + "{")); // a string argument starts with the hidden prefix, so it goes in unquoted
        // activeAdSessions lists the sessions in start order, including the first one whose start
        // threw.
        assertEquals(List.of(first, second), com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions);
    }

    @Test
    public void friendlyObstructionsKeepPurposeAndReason() {
        InternalAdSession session = htmlSession(new Recorder(app), InternalOwner.c);
        View close = new View(app);
        session.addFriendlyObstruction(close, InternalFriendlyObstructionPurpose.b, "close button");
        // A second add for the same view is ignored; the first purpose and reason stay.
        session.addFriendlyObstruction(close, InternalFriendlyObstructionPurpose.d, "again");
        com.iab.omid.library.jungroup.b.FriendlyObstruction found = session.findFriendlyObstruction(close);
        assertEquals(1, session.friendlyObstructions.size());
        assertEquals(InternalFriendlyObstructionPurpose.b, found.purpose);
        assertEquals("close button", found.reason);
        // The obstruction records the view's runtime class name.
        assertEquals("android.view.View", found.viewClassName);
        assertNull(session.findFriendlyObstruction(new View(app)));
        // A null view is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> session.addFriendlyObstruction(null, InternalFriendlyObstructionPurpose.d, null));

        session.finished = true;
        // Adds to a finished session are ignored, so the count stays at 1.
        session.addFriendlyObstruction(new View(app), InternalFriendlyObstructionPurpose.a, null);
        assertEquals(1, session.friendlyObstructions.size());
    }

    @Test
    public void adEventsAreSentOnce() {
        Recorder webView = new Recorder(app);
        InternalAdSession session = htmlSession(webView, InternalOwner.c);
        com.iab.omid.library.jungroup.adsession.InternalAdEvents events = com.iab.omid.library.jungroup.adsession.InternalAdEvents.createAdEvents(session);
        // Only one ad-events object may exist per session; a second createAdEvents throws.
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.jungroup.adsession.InternalAdEvents.createAdEvents(session));

        events.impressionOccurred(); // starts the session first; the stop at the audio service is caught there
        assertTrue(session.impressionSent);
        // impressionOccurred throws when it is called twice.
        assertThrows(IllegalStateException.class, events::impressionOccurred);
        events.loaded(new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(true, 5f, true, com.iab.omid.library.jungroup.adsession.media.InternalPosition.c));
        // loaded may also be sent only once; the second call throws before any script is loaded.
        assertThrows(IllegalStateException.class, () -> events.loaded(new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(false, null, true, com.iab.omid.library.jungroup.adsession.media.InternalPosition.c)));
        // The impression call loads an empty script, and loaded sends the same interaction-style
        // script seen in the media tests.
        assertEquals(List.of("{\"\":false", "", "{\"\":\"c\""), webView.scripts); // configuration, impression, loaded

        InternalAdSession scriptOwned = htmlSession(new Recorder(app), InternalOwner.d);
        // With InternalOwner.d as owner, a native impression throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.jungroup.adsession.InternalAdEvents.createAdEvents(scriptOwned).impressionOccurred());
    }

    @Test
    public void mediaEvents() {
        // Starting a throwaway first session absorbs the lifecycle throw, so this test's session
        // starts without one.
        startFirst(htmlSession(new Recorder(app), InternalOwner.c));
        Recorder webView = new Recorder(app);
        InternalAdSession session = htmlSession(webView, InternalOwner.c);
        InternalMediaEvents events = InternalMediaEvents.createMediaEvents(session);
        assertThrows(IllegalStateException.class, () -> InternalMediaEvents.createMediaEvents(session));
        // Media events before the session is started throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> events.start(10f, 1f));
        session.start();
        // A duration of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> events.start(0f, 1f));
        // A volume above 1 is rejected; 0.5 below is inside the allowed range.
        assertThrows(IllegalArgumentException.class, () -> events.start(10f, 1.5f));
        events.start(10f, 0.5f);
        events.adUserInteraction(com.iab.omid.library.jungroup.adsession.media.InternalInteractionType.c);
        int size = webView.scripts.size();
        // The start script carries duration and volume, with the device volume last.
        assertEquals("{\"\":0", webView.scripts.get(size - 2)); // duration and volume, the device volume last
        assertEquals("{\"\":\"c\"", webView.scripts.get(size - 1));

        assertThrows(IllegalStateException.class, () -> InternalMediaEvents.createMediaEvents(session)); // already started
        InternalAdSession noMediaOwner = (InternalAdSession) com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(InternalAdSessionConfiguration.createAdSessionConfiguration(InternalCreativeType.a, InternalImpressionType.b, InternalOwner.c, InternalOwner.e, false),
                new InternalAdSessionContext(new InternalPartner("p", "1"), new Recorder(app), null, null, null, null, AdSessionContextType.c));
        // With InternalOwner.e as the media owner, media events cannot be created at all.
        assertThrows(IllegalStateException.class, () -> InternalMediaEvents.createMediaEvents(noMediaOwner));
    }

    @Test
    public void walkSendsEachSessionsViewState() {
        // setup() runs the activity through create, start and resume, so the lifecycle tracker
        // sees a foreground activity.
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        View closeButton = new View(activity);
        root.addView(adView, 100, 100);
        root.addView(closeButton, 10, 10);
        activity.setContentView(root);
        // The window is given focus before the walk.
        controller.windowFocusChanged(true);
        Recorder webView = new Recorder(app);
        InternalAdSession session = htmlSession(webView, InternalOwner.c);
        session.setAdView(adView);
        session.addFriendlyObstruction(closeButton, InternalFriendlyObstructionPurpose.b, "close");
        startFirst(session);
        List<Integer> walked = new ArrayList<>();
        // Each walk reports its node count and time to the stats listeners; only the count is
        // kept.
        com.iab.omid.library.jungroup.walking.TreeWalker.instance.statsListeners.add((nodes, millis) -> walked.add(nodes));

        com.iab.omid.library.jungroup.walking.TreeWalker.instance.start();
        // Running the main looper's due tasks performs the first walk.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), walked); // the window's views down to the ad view, and the close button drawn after it
        assertEquals(2, webView.scripts.size());
        assertTrue(webView.scripts.get(1).startsWith("{\"\":0}")); // the state, then its time

        // 200 ms later another walk has run over the same 7 nodes, so walks repeat while the
        // session is active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(7, 7), walked);
        assertEquals(2, webView.scripts.size()); // the same state is not sent again

        adView.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The state changed, so a third script is loaded.
        assertEquals(List.of(7, 7, 0), walked); // hidden: the tree is not walked, the obstructed state is sent
        assertEquals(3, webView.scripts.size());
    }

    @Test
    public void foregroundAndBackgroundReachSessionsAndTheWalker() {
        InternalAdSession live = htmlSession(new Recorder(app), InternalOwner.c);
        startFirst(live);
        com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
        // Moving to the background notifies the sessions the same way the first start does, and it
        // throws.
        assertThrows(StringIndexOutOfBoundsException.class, () -> tracker.setInBackground(true)); // as in startFirst
        // Clearing the weak reference leaves the session without a web view, so later state
        // changes skip it.
        live.publisher.webViewReference.clear(); // a session whose web view is gone is skipped

        // Building a new activity runs its lifecycle callbacks, and the tracker is then in the
        // foreground with the walker started.
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(tracker.inBackground);
        android.os.Handler walker = com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler;
        assertNotNull(walker);
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The shadow process list reports this process as IMPORTANCE_CACHED, so the pause below is
        // seen as going to the background.
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        controller.pause();
        assertTrue(tracker.inBackground);
        // Going to the background stops the walker and clears its handler.
        assertNull(com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler);
        controller.resume();
        assertFalse(tracker.inBackground);
        // Resuming brings the app back to the foreground and starts the walker again.
        assertNotNull(com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler);
    }

    @Test
    public void deviceVolumeReachesTheStartedSessions() {
        Recorder first = new Recorder(app);
        startFirst(htmlSession(first, InternalOwner.c));
        Recorder second = new Recorder(app);
        htmlSession(second, InternalOwner.c).start();
        Recorder notStarted = new Recorder(app);
        htmlSession(notStarted, InternalOwner.c);
        com.iab.omid.library.jungroup.a.VolumeObserver observer = com.iab.omid.library.jungroup.b.GlobalState.getInstance().volumeObserver;
        assertThrows(NullPointerException.class, () -> observer.onChange(false)); // the audio service name is hidden

        // Setting volume directly skips the failing onChange path so that publishVolume can be
        // tested on its own.
        observer.volume = 0.25f;
        // publishVolume stores the volume in GlobalState and sends it to the web view of every
        // started session.
        observer.publishVolume();
        assertEquals(0.25f, com.iab.omid.library.jungroup.b.GlobalState.getInstance().deviceVolume, 0f);
        // 0.25 appears as "0.2", its text less the last character.
        assertEquals("0.2", first.scripts.get(first.scripts.size() - 1));
        assertEquals("0.2", second.scripts.get(second.scripts.size() - 1));
        // The session that was never started got only its configuration script.
        assertEquals(1, notStarted.scripts.size());
    }

    @Test
    public void scriptBridge() throws Exception {
        Recorder webView = new Recorder(app);
        com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(webView, "", "id", null, 5, new JSONObject().put("k", 1));
        // The arguments run together: "id", a null given as "", then 5, then the JSON text without
        // its closing brace.
        assertEquals("id\"\"5{\"k\":1", webView.scripts.get(0));
        // A null JSON argument throws StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class, () -> com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(webView, "", null));
        // A null web view is skipped without an exception.
        com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(null, "", 1);

        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        Recorder attached = new Recorder(app) {
            @Override
            public android.os.Handler getHandler() { // a device's web view answers its UI thread's handler
                return main;
            }
        };
        // Called off the main thread, the script is posted to the web view's handler instead of
        // loaded right away.
        Thread other = new Thread(() -> com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(attached, "", 75));
        other.start();
        other.join();
        assertTrue(attached.scripts.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // It loads only once the main looper runs; 75 appears as "7".
        assertEquals(List.of("7"), attached.scripts);

        // The other bridges load into the same Recorder: the 0.5 volume appears as "0.", an
        // injected script appears unchanged, and the error type appears by name.
        com.iab.omid.library.ironsrc.b.JavaScriptBridge.getInstance().a(webView, 0.5f);
        assertTrue(com.iab.omid.library.ironsrc.b.JavaScriptBridge.getInstance().injectScript(webView, "x"));
        // injectScript returns true with a web view and false with a null one.
        assertFalse(com.iab.omid.library.ironsrc.b.JavaScriptBridge.getInstance().injectScript((WebView) null, "x"));
        com.iab.omid.library.adcolony.b.JavaScriptBridge.getInstance().error(webView, com.iab.omid.library.applovin.adsession.ErrorType.VIDEO, "m");
        assertEquals(List.of("0.", "x", "VIDEO"), webView.scripts.subList(1, 4));
    }
}
