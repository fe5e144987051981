/*
 * Robolectric tests drive the public ad-session classes and check what they change in the engine
 * objects they wrap, such as InternalAdSession, the TreeWalker, the AdSessionRegistry and the
 * ActivityStateTracker. setUp resets the engine through OmidEngineTest.reset before each test, so
 * singletons carry nothing from one test to the next, and htmlSession builds the common HTML
 * display session. The session tests follow a fixed call order: create, start, send events, then
 * finish. Finishing the last started session is what stops the walker and the tracker. Scripts
 * sent to an ad are read back from an OmidEngineTest.Recorder web view, or from the shadow of the
 * publisher's own web view.
 */
package com.iab.omid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ErrorType;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.Partner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The public classes that the ad SDKs call, working through the jungroup engine.
 */
@RunWith(RobolectricTestRunner.class)
public class OmidPublicClassesTest {

    /**
     * The Robolectric application, passed to every view and to Omid.activate.
     */
    Application app;
    Partner partner;

    /**
     * The reset must come before the partner and any session are made, so that no registered
     * session or running walker from a previous test is still in the engine.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        OmidEngineTest.reset(app);
        partner = Partner.createPartner("partner", "1.0");
    }

    /**
     * Builds an unstarted HTML display session with loaded impressions, a native impression owner
     * and no media-events owner; callers start it themselves. The content URL and reference are
     * arbitrary test values.
     */
    AdSession htmlSession(WebView webView) {
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY, ImpressionType.LOADED, Owner.NATIVE, Owner.NONE, false);
        return AdSession.createAdSession(configuration, AdSessionContext.createHtmlAdSessionContext(partner, webView, "https://content.example", "ref"));
    }

    /**
     * Clearing the engine's activated flag by hand shows that isActive reads that flag and that
     * activate sets it again.
     */
    @Test
    public void activateTellsStateAndVersion() {
        com.iab.omid.library.jungroup.InternalOmid.activationState.activated = false;
        assertFalse(Omid.isActive());
        Omid.activate(app);
        assertTrue(Omid.isActive());
        assertEquals("", Omid.getVersion());
    }

    @Test
    public void injectsTheScriptAfterTheFirstTag() {
        // the head tag is a hidden string, found at the start: the script goes after the first tag
        assertEquals("<html>S<head></head></html>", ScriptInjector.injectScriptContentIntoHtml("S", "<html><head></head></html>"));
        // With no tag in the text, the script is put in front of the whole string.
        assertEquals("Splain", ScriptInjector.injectScriptContentIntoHtml("S", "plain"));
        // A null script is refused with IllegalArgumentException, not with a null-pointer failure.
        assertThrows(IllegalArgumentException.class, () -> ScriptInjector.injectScriptContentIntoHtml(null, "<html>"));
    }

    /**
     * A second session is started first and kept alive, so the test can tell what finishing one
     * session does apart from what finishing the last started session does.
     */
    @Test
    public void htmlAdSessionFromStartToFinish() {
        AdSession other = htmlSession(new OmidEngineTest.Recorder(app));
        OmidEngineTest.startFirst(other.internalAdSession);
        OmidEngineTest.Recorder webView = new OmidEngineTest.Recorder(app);
        AdSession session = htmlSession(webView);
        AdEvents events = AdEvents.createAdEvents(session);
        session.start();

        View adView = new View(app);
        // registerAdView stores the view in the internal session, where getAdView reads it back.
        session.registerAdView(adView);
        assertSame(adView, session.internalAdSession.getAdView());
        View close = new View(app);
        // The public purpose CLOSE_AD is mapped to an internal purpose constant, checked on the
        // next line.
        session.addFriendlyObstruction(close, FriendlyObstructionPurpose.CLOSE_AD, "close");
        assertEquals(com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.b, session.internalAdSession.findFriendlyObstruction(close).purpose);
        session.removeAllFriendlyObstructions();
        assertTrue(session.internalAdSession.friendlyObstructions.isEmpty());

        // A session accepts loaded only once; the second call throws IllegalStateException.
        events.loaded();
        assertThrows(IllegalStateException.class, events::loaded);
        events.impressionOccurred();
        session.error(ErrorType.VIDEO, "bad");
        // Only the tail of the recorder is compared, because start and the other session's setup
        // also write scripts earlier in the list.
        int size = webView.scripts.size();
        assertEquals(List.of("", "", "VIDEOba"), webView.scripts.subList(size - 3, size)); // loaded, impression, error

        other.registerAdView(adView); // the view moves to the other session
        // A view belongs to one session at a time: registering it with other clears it from
        // session.
        assertNull(session.internalAdSession.getAdView());

        // The walker is started and given a last state by hand, so the later assertions can see
        // finish clear them.
        com.iab.omid.library.jungroup.walking.TreeWalker.instance.start();
        com.iab.omid.library.jungroup.walking.TreeWalker.instance.stateDispatcher.lastState = new JSONObject();
        // Finishing one of two started sessions sends one more script, drops the session from the
        // registry and leaves the tracker active.
        session.finish();
        assertEquals("", webView.scripts.get(webView.scripts.size() - 1));
        assertEquals(List.of(other.internalAdSession), com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions);
        assertTrue(com.iab.omid.library.jungroup.b.ActivityStateTracker.instance.active); // another session is still started

        // Finishing the last started session stops the walker, which leaves its handler null, and
        // deactivates the tracker.
        other.finish();
        assertNull(com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler);
        assertFalse(com.iab.omid.library.jungroup.b.ActivityStateTracker.instance.active);
        // The last state is only null after the main looper has run its queued tasks, so the
        // looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(com.iab.omid.library.jungroup.walking.TreeWalker.instance.stateDispatcher.lastState);
        // Finish also drops the session's publisher.
        assertNull(session.internalAdSession.publisher);
        session.finish(); // once only
    }

    /**
     * Checks the argument rules of the context and resource factories.
     */
    @Test
    public void contextAndResourceRules() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createHtmlAdSessionContext(partner, null, null, null));
        // 257 characters, one more than 256, so this reference is one character over the limit the
        // factory enforces.
        String longReference = new String(new char[257]).replace('\0', 'r');
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createHtmlAdSessionContext(partner, new WebView(app), null, longReference));
        // A native context with a null resource list is refused even though a script is given.
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createNativeAdSessionContext(partner, "omid();", null, null, null));
        URL url = new URL("https://verify.example/v.js");
        // An empty vendor key is refused when parameters are given.
        assertThrows(IllegalArgumentException.class, () -> VerificationScriptResource.createVerificationScriptResourceWithParameters("", url, "p"));
        // Without parameters, the resource keeps the same URL object and has no vendor key.
        VerificationScriptResource resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
        assertSame(url, resource.internalResource.resourceUrl);
        assertNull(resource.internalResource.vendorKey);
    }

    /**
     * A native video session: the engine gives it a publisher with its own web view, and media
     * events reach that web view as loaded URLs.
     */
    @Test
    public void videoAdSessionWithMediaEvents() throws Exception {
        // Another session is started first, so this session's start is not the first one the
        // engine sees.
        OmidEngineTest.startFirst(htmlSession(new OmidEngineTest.Recorder(app)).internalAdSession);
        VerificationScriptResource resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                "vendor", new URL("https://verify.example/v.js"), "params");
        AdSessionContext context = AdSessionContext.createNativeAdSessionContext(partner, "omid();", Collections.singletonList(resource), null, "ref");
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
        AdSession session = AdSession.createAdSession(configuration, context);
        AdEvents events = AdEvents.createAdEvents(session);
        MediaEvents media = MediaEvents.createMediaEvents(session);
        // Media events before start are refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> media.start(30f, 1f));
        session.start();
        // Read after start, because the publisher and its web view exist only from then on; the
        // shadow records the last URL loaded.
        WebView hidden = session.internalAdSession.publisher.getWebView();

        // Skip offset 5 seconds, auto play true, standalone position.
        VastProperties properties = VastProperties.createVastPropertiesForSkippableMedia(5f, true, Position.STANDALONE);
        assertEquals(5f, properties.internalProperties.skipOffset, 0f);
        assertFalse(VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE).internalProperties.skippable);
        events.loaded(properties);
        // Duration 30 seconds, player volume 1.
        media.start(30f, 1f);
        assertEquals("{\"\":0", shadowOf(hidden).getLastLoadedUrl());
        // The device volume is set in the global state by hand, so the next event can be seen to
        // carry 0.75 rather than the player's 0.5.
        com.iab.omid.library.jungroup.b.GlobalState.getInstance().deviceVolume = 0.75f;
        media.volumeChange(0.5f);
        assertEquals("{\"\":0.75", shadowOf(hidden).getLastLoadedUrl()); // the device volume is put last
        // A volume of 2 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> media.volumeChange(2f));
        media.adUserInteraction(InteractionType.CLICK);
        assertEquals("{\"\":\"c\"", shadowOf(hidden).getLastLoadedUrl());
        // an event without data has a hidden name and no argument: its script is empty, like startFirst's
        assertThrows(StringIndexOutOfBoundsException.class, media::firstQuartile);

        // After finish, media events throw IllegalStateException.
        session.finish();
        assertThrows(IllegalStateException.class, media::complete);
        // The publisher's web view is not destroyed at finish but by a delayed main-looper task,
        // which idling for 4 seconds runs.
        assertFalse(shadowOf(hidden).wasDestroyCalled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shadowOf(hidden).wasDestroyCalled()); // the hidden web view goes some seconds later
    }

    /**
     * The Preconditions checks take the same public enum types and read the engine's session and
     * activation state.
     */
    @Test
    public void ironsrcChecksUseThePublicTypes() {
        // A native impression owner with HTML display and loaded impressions passes.
        com.iab.omid.library.ironsrc.d.Preconditions.checkConfiguration(Owner.NATIVE, CreativeType.HTML_DISPLAY, ImpressionType.LOADED);
        // A NONE impression owner fails, and so does DEFINED_BY_JAVASCRIPT as creative type or
        // impression type with a native owner.
        assertThrows(IllegalArgumentException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkConfiguration(Owner.NONE, CreativeType.HTML_DISPLAY, ImpressionType.LOADED));
        assertThrows(IllegalArgumentException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkConfiguration(Owner.NATIVE, CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.LOADED));
        assertThrows(IllegalArgumentException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkConfiguration(Owner.NATIVE, CreativeType.HTML_DISPLAY, ImpressionType.DEFINED_BY_JAVASCRIPT));
        assertEquals(Owner.JAVASCRIPT, Owner.valueOf("JAVASCRIPT"));

        AdSession session = htmlSession(new OmidEngineTest.Recorder(app));
        InternalAdSession engine = session.internalAdSession;
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkActive(engine)); // not started
        // htmlSession's impression owner is native, so this check passes; its media owner is NONE,
        // so the next check fails.
        com.iab.omid.library.ironsrc.d.Preconditions.checkNativeImpressionOwner(engine);
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkNativeMediaEventsOwner(engine)); // no media owner
        // Passes until AdEvents has been created for the session; after that the same check
        // throws.
        com.iab.omid.library.ironsrc.d.Preconditions.checkNoAdEvents(engine);
        AdEvents.createAdEvents(session);
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.ironsrc.d.Preconditions.checkNoAdEvents(engine));

        // Clearing the activated flag makes checkActivated throw IllegalStateException.
        com.iab.omid.library.jungroup.InternalOmid.activationState.activated = false;
        assertThrows(IllegalStateException.class, com.iab.omid.library.ironsrc.d.Preconditions::checkActivated);
    }
}
