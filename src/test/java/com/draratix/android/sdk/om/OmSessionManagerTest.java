/*
 * Exercises OmSessionManager against the measurement engine under Robolectric. setUp wipes the
 * engine's static registries and activation flag, then starts a local HttpServer that serves a
 * script only at /omsdk.js. It builds a manager whose script URL points at /missing.js and whose
 * coroutines run on the Unconfined dispatcher, so launched work runs inline on the test thread.
 * The tests start web and VAST sessions and check the view, obstructions, script and verification
 * resources the engine session holds. They drive media events through a tracker and a
 * VastTrackingController, and load the script through start and SessionInitJob while counting
 * server hits.
 */
package com.draratix.android.sdk.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.model.vast.VastCreative;
import com.draratix.android.sdk.model.vast.VastEvent;
import com.draratix.android.sdk.model.vast.VastSource;
import com.draratix.android.sdk.model.vast.VastTimeline;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.tracking.VastTrackingController;
import com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose;
import com.iab.omid.library.jungroup.adsession.InternalPartner;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Measurement sessions, the script load and the media tracker. Every hidden string is "": the engine's call of the
 * first active session (and of each media event without data) is then empty and fails (StringIndexOutOfBounds).
 */
@RunWith(RobolectricTestRunner.class)
public class OmSessionManagerTest {
    Application app;
    OmSessionManager manager;
    HttpServer server;
    /**
     * Counts every request the local server answers, found or not; loadsAndCachesTheScript expects
     * 1 after start and 2 after the failed reload.
     */
    final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The registries are static singletons that live across tests in the same JVM, so sessions
        // from an earlier test would otherwise still be listed here.
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions.clear();
        com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions.clear();
        // Clearing the flag lets the activate call at the end of setUp run again for this test's
        // Application instead of being skipped.
        com.iab.omid.library.jungroup.InternalOmid.activationState.activated = false;
        // Port 0 lets the OS pick a free port, and url() reads the chosen one back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "omid();".getBytes();
            boolean found = exchange.getRequestURI().getPath().equals("/omsdk.js");
            // A length of -1 tells HttpServer there is no response body, so a 404 carries nothing
            // and the empty write below adds nothing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(found ? body : new byte[0]);
            exchange.close();
        });
        server.start();
        // The /missing.js URL means any script fetch this manager makes gets a 404, which is what
        // the failed-GET step of loadsAndCachesTheScript relies on; the Unconfined scope runs
        // launched coroutines on the calling thread up to their first suspension.
        manager = new OmSessionManager(new InternalPartner("p", "1"), new NetworkService(), new ThreadAssert(), url("/missing.js"), app,
                CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), Dispatchers.getIO());
        // Sessions can only be created after activation; sessionRules in OmidEngineTest shows that
        // creating one without it throws IllegalStateException.
        com.iab.omid.library.jungroup.InternalOmid.activate(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * runBlocking takes the suspend block as a Function2 of the CoroutineScope and the
     * Continuation; the unchecked cast hands back whatever the block completed with.
     */
    static <T> T await(Function2<Object, Object, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    static VastAd vastAd() {
        // The source's 5000 turns into the 5-second skip offset that vastSessionAndMediaTracker
        // checks on the video properties.
        VastTimeline timing = new VastTimeline(60000, 1000, new VastSource("video/mp4", "u", 5000, 30000), List.of(), List.of());
        // The creative's single verification event becomes the one verification script resource
        // counted on the VAST session's context.
        VastEvent verification = new VastEvent("https://v.example/v.js", "", true);
        return new VastAd(List.of(), timing, List.of(), List.of(new VastCreative("t", List.of(verification), List.of(), null)));
    }

    @Test
    public void webAdSession() {
        WebView webView = new WebView(app);
        // startSession throws partway through, but the session is already stored in
        // manager.omSession, so the assertions below still inspect it.
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.startSession("{\"\":true}", webView));
        InternalAdSession session = (InternalAdSession) manager.omSession.getAdSession();
        assertSame(webView, session.getAdView());
        // A session started on a web view yields NoOpMediaTracker, so no media events reach the
        // engine for it.
        assertTrue(manager.createMediaTracker(10f) instanceof NoOpMediaTracker);
        View frame = new View(app);
        // addTrackedView replaces the session's ad view, so the WebView passed to startSession is
        // no longer the tracked view.
        manager.addTrackedView(frame);
        assertSame(frame, session.getAdView());

        View close = new View(app);
        manager.addFriendlyObstruction(close, InternalFriendlyObstructionPurpose.b, "close button");
        assertEquals("close button", session.findFriendlyObstruction(close).reason);
        manager.removeAllFriendlyObstructions(); // drops the obstructions, the session goes on
        assertTrue(session.friendlyObstructions.isEmpty());
        assertFalse(session.finished);

        manager.endSession(); // ends the session
        assertTrue(session.finished);
        // Besides finishing the engine session, endSession drops the manager's reference to it.
        assertNull(manager.omSession);
    }

    @Test
    public void vastSessionAndMediaTracker() throws Exception {
        View player = new View(app);
        // omScript is still null because this manager never loaded a script, so startVastSession
        // refuses and returns false.
        assertFalse(manager.startVastSession(player, vastAd(), "https://c.example")); // no script yet
        // Setting the field directly skips the network load; the session context then carries this
        // exact text, as checked below.
        manager.omScript = "omid();";
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.startVastSession(player, vastAd(), "https://c.example"));
        VastAdSession vast = (VastAdSession) manager.omSession;
        InternalAdSession session = (InternalAdSession) vast.getAdSession();
        assertSame(player, session.getAdView());
        assertEquals("omid();", session.context.omidJsScript);
        assertEquals(1, session.context.getVerificationScriptResources().size()); // the verification script of the active creative
        com.iab.omid.library.jungroup.adsession.media.InternalVastProperties properties = vast.createVideoProperties();
        assertTrue(properties.skippable); // skippable after the source offset
        assertEquals(5f, properties.skipOffset, 0f);

        MediaTracker tracker = manager.createMediaTracker(10f);
        assertTrue(tracker instanceof OmMediaTracker);
        VastTrackingController controller = new VastTrackingController();
        // register is a suspend function, so it runs through runBlocking with the raw continuation
        // cast to the type the Kotlin signature expects.
        await((scope, c) -> controller.register(tracker, (kotlin.coroutines.Continuation) c));
        WebView script = session.publisher.getWebView();
        // The last loaded URL is captured so the next step can show that a pause loads nothing
        // into the session's web view.
        String before = shadowOf(script).getLastLoadedUrl();
        await((scope, c) -> controller.trackPause((kotlin.coroutines.Continuation) c)); // OM takes no pause
        assertEquals(before, shadowOf(script).getLastLoadedUrl());
        // trackStart fails at the same point as startSession; the media start call produces no
        // usable script.
        assertThrows(StringIndexOutOfBoundsException.class, () -> await((scope, c) -> controller.trackStart((kotlin.coroutines.Continuation) c)));
        await((scope, c) -> tracker.sendProgressEvent((kotlin.coroutines.Continuation) c)); // the user interaction
        // The progress event ends up as the user-interaction call, the same script mediaEvents in
        // OmidEngineTest sees for adUserInteraction.
        assertEquals("{\"\":\"c\"", shadowOf(script).getLastLoadedUrl());
    }

    @Test
    public void loadsAndCachesTheScript() throws Exception {
        Job parent = JobKt.Job(null);
        // start launches the script load as a child of parent; joinAll on parent's children waits
        // until that load is finished.
        OmSessionManager started = OmSessionManager.start(app, "p", "1", url("/omsdk.js"), CoroutineScopeKt.CoroutineScope(parent));
        await((scope, c) -> AwaitKt.joinAll(SequencesKt.toList(parent.getChildren()), (kotlin.coroutines.Continuation) c));
        assertEquals("omid();", started.omScript);
        // A single request shows the script was fetched once and written to the cache file checked
        // below.
        assertEquals(1, requests.get());
        // the file is named after the hidden delimiter's last match: the url's last character
        assertEquals("omid();", kotlin.io.FilesKt.readText(new File(app.getCacheDir(), "s"), kotlin.text.Charsets.UTF_8));

        manager.omScript = "old";
        // SessionInitJob fetches from this manager's /missing.js URL, gets a 404 and replaces the
        // old script with null; the counter reaches 2.
        await((scope, c) -> new SessionInitJob(manager, null).invoke(scope, c)); // a failed GET leaves no script
        assertNull(manager.omScript);
        assertEquals(2, requests.get());
    }
}
