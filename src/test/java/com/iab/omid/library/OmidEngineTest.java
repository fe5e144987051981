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

import com.iab.omid.library.jungroup.a_2;
import com.iab.omid.library.jungroup.adsession.c;
import com.iab.omid.library.jungroup.adsession.d;
import com.iab.omid.library.jungroup.adsession.e;
import com.iab.omid.library.jungroup.adsession.f;
import com.iab.omid.library.jungroup.adsession.g;
import com.iab.omid.library.jungroup.adsession.h;
import com.iab.omid.library.jungroup.adsession.i;
import com.iab.omid.library.jungroup.adsession.j;
import com.iab.omid.library.jungroup.adsession.k;
import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.adsession.media.b;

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
        final List<String> scripts = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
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
        com.iab.omid.library.jungroup.b.a_2.c.a.clear();
        com.iab.omid.library.jungroup.b.a_2.c.b.clear();
        com.iab.omid.library.jungroup.walking.b.i = null;
        com.iab.omid.library.jungroup.walking.b.g.a.clear();
        com.iab.omid.library.jungroup.walking.b.g.e_3.a = null;
        com.iab.omid.library.jungroup.b.b tracker = com.iab.omid.library.jungroup.b.b.d;
        tracker.a = false;
        tracker.b_3 = false;
        tracker.c = null;
        com.iab.omid.library.jungroup.b.g.a().a = 0f;
        a_2.a.a = false;
        a_2.a(app);
    }

    static l htmlSession(WebView webView, i owner) {
        c configuration = c.a(f.a, h.b, owner, owner, false);
        return (l) com.iab.omid.library.jungroup.adsession.b.a(configuration, new d(new j("p", "1"), webView, null, null, null, null, e.c));
    }

    /**
     * The first started session stops where the lifecycle tracker tells the sessions they are in the foreground:
     * the state and the call are hidden strings, so the script is empty and dropping its last character fails
     */
    static void startFirst(l session) {
        assertThrows(StringIndexOutOfBoundsException.class, session::a);
        assertTrue(session.c());
    }

    @Test
    public void activateSetsUpTheLibraryOnce() {
        a_2.a.a = false;
        com.iab.omid.library.jungroup.b.d.b.a = null;
        a_2.a(app);
        com.iab.omid.library.jungroup.b.g settings = com.iab.omid.library.jungroup.b.g.a();
        assertTrue(a_2.a.a);
        assertNotNull(settings.d);
        assertSame(app, com.iab.omid.library.jungroup.b.d.b.a);
        assertEquals(app.getResources().getDisplayMetrics().density, com.iab.omid.library.jungroup.d.a_2.c, 0f);
        assertNull(com.iab.omid.library.jungroup.d.a_2.a); // the window service name is hidden

        com.iab.omid.library.jungroup.a.d observer = settings.d;
        a_2.a(app);
        assertSame(observer, settings.d);
    }

    @Test
    public void sessionRules() {
        assertThrows(IllegalArgumentException.class, () -> c.a(f.a, h.b, i.e, i.e, false));
        assertThrows(IllegalArgumentException.class, () -> c.a(f.c, h.b, i.c, i.c, false));
        assertThrows(IllegalArgumentException.class, () -> c.a(f.a, h.c, i.c, i.c, false));
        assertEquals(i.e, c.a(f.a, h.b, i.c, null, false).b);

        a_2.a.a = false;
        assertThrows(IllegalStateException.class, () -> htmlSession(new Recorder(app), i.c));
    }

    @Test
    public void createsSessionsForWebViewAndNativeAds() throws Exception {
        Recorder webView = new Recorder(app);
        l html = htmlSession(webView, i.d);
        assertSame(webView, html.e_3.c());
        assertEquals(Collections.singletonList("{\"\":false"), webView.scripts); // the configuration, isolated last

        d context = new d(new j("p", "1"), null, "omid();", Collections.singletonList(new k("v", new URL("https://v.example/v.js"), "x")), null, null, e.d);
        l nativeSession = (l) com.iab.omid.library.jungroup.adsession.b.a(c.a(f.d, h.d, i.c, i.c, false), context);
        WebView hidden = nativeSession.e_3.c();
        assertTrue(nativeSession.e_3 instanceof com.iab.omid.library.jungroup.publisher.c);
        assertEquals("{\"\":false", shadowOf(hidden).getLastLoadedUrl());
        assertEquals(1, context.b().size());
        assertEquals(List.of(html, nativeSession), com.iab.omid.library.jungroup.b.a_2.c.a);
        assertTrue(com.iab.omid.library.jungroup.b.a_2.c.b.isEmpty());
    }

    @Test
    public void startsSessions() {
        l first = htmlSession(new Recorder(app), i.c);
        startFirst(first);
        com.iab.omid.library.jungroup.b.b tracker = com.iab.omid.library.jungroup.b.b.d;
        assertTrue(tracker.a);
        assertSame(com.iab.omid.library.jungroup.b.g.a(), tracker.c);
        assertNull(com.iab.omid.library.jungroup.walking.b.i); // not reached

        Recorder webView = new Recorder(app);
        l second = htmlSession(webView, i.c);
        second.a();
        second.a();
        assertEquals(3, webView.scripts.size()); // configuration, device volume, start
        assertEquals("0.", webView.scripts.get(1));
        assertTrue(webView.scripts.get(2).startsWith(second.h + "{")); // a string argument starts with the hidden prefix, so it goes in unquoted
        assertEquals(List.of(first, second), com.iab.omid.library.jungroup.b.a_2.c.b);
    }

    @Test
    public void friendlyObstructionsKeepPurposeAndReason() {
        l session = htmlSession(new Recorder(app), i.c);
        View close = new View(app);
        session.a(close, g.b, "close button");
        session.a(close, g.d, "again");
        com.iab.omid.library.jungroup.b.c found = session.a(close);
        assertEquals(1, session.c.size());
        assertEquals(g.b, found.c);
        assertEquals("close button", found.d);
        assertEquals("android.view.View", found.b);
        assertNull(session.a(new View(app)));
        assertThrows(IllegalArgumentException.class, () -> session.a(null, g.d, null));

        session.g_3 = true;
        session.a(new View(app), g.a, null);
        assertEquals(1, session.c.size());
    }

    @Test
    public void adEventsAreSentOnce() {
        Recorder webView = new Recorder(app);
        l session = htmlSession(webView, i.c);
        com.iab.omid.library.jungroup.adsession.a_2 events = com.iab.omid.library.jungroup.adsession.a_2.a(session);
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.jungroup.adsession.a_2.a(session));

        events.a(); // starts the session first; the stop at the audio service is caught there
        assertTrue(session.i_3);
        assertThrows(IllegalStateException.class, events::a);
        events.a(new com.iab.omid.library.jungroup.adsession.media.d(true, 5f, true, com.iab.omid.library.jungroup.adsession.media.c.c));
        assertThrows(IllegalStateException.class, () -> events.a(new com.iab.omid.library.jungroup.adsession.media.d(false, null, true, com.iab.omid.library.jungroup.adsession.media.c.c)));
        assertEquals(List.of("{\"\":false", "", "{\"\":\"c\""), webView.scripts); // configuration, impression, loaded

        l scriptOwned = htmlSession(new Recorder(app), i.d);
        assertThrows(IllegalStateException.class, () -> com.iab.omid.library.jungroup.adsession.a_2.a(scriptOwned).a());
    }

    @Test
    public void mediaEvents() {
        startFirst(htmlSession(new Recorder(app), i.c));
        Recorder webView = new Recorder(app);
        l session = htmlSession(webView, i.c);
        b events = b.a(session);
        assertThrows(IllegalStateException.class, () -> b.a(session));
        assertThrows(IllegalStateException.class, () -> events.a(10f, 1f));
        session.a();
        assertThrows(IllegalArgumentException.class, () -> events.a(0f, 1f));
        assertThrows(IllegalArgumentException.class, () -> events.a(10f, 1.5f));
        events.a(10f, 0.5f);
        events.a(com.iab.omid.library.jungroup.adsession.media.a_2.c);
        int size = webView.scripts.size();
        assertEquals("{\"\":0", webView.scripts.get(size - 2)); // duration and volume, the device volume last
        assertEquals("{\"\":\"c\"", webView.scripts.get(size - 1));

        assertThrows(IllegalStateException.class, () -> b.a(session)); // already started
        l noMediaOwner = (l) com.iab.omid.library.jungroup.adsession.b.a(c.a(f.a, h.b, i.c, i.e, false),
                new d(new j("p", "1"), new Recorder(app), null, null, null, null, e.c));
        assertThrows(IllegalStateException.class, () -> b.a(noMediaOwner));
    }

    @Test
    public void walkSendsEachSessionsViewState() {
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        View closeButton = new View(activity);
        root.addView(adView, 100, 100);
        root.addView(closeButton, 10, 10);
        activity.setContentView(root);
        controller.windowFocusChanged(true);
        Recorder webView = new Recorder(app);
        l session = htmlSession(webView, i.c);
        session.b(adView);
        session.a(closeButton, g.b, "close");
        startFirst(session);
        List<Integer> walked = new ArrayList<>();
        com.iab.omid.library.jungroup.walking.b.g.a.add((nodes, millis) -> walked.add(nodes));

        com.iab.omid.library.jungroup.walking.b.g.a();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), walked); // the window's views down to the ad view, and the close button drawn after it
        assertEquals(2, webView.scripts.size());
        assertTrue(webView.scripts.get(1).startsWith("{\"\":0}")); // the state, then its time

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(7, 7), walked);
        assertEquals(2, webView.scripts.size()); // the same state is not sent again

        adView.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(7, 7, 0), walked); // hidden: the tree is not walked, the obstructed state is sent
        assertEquals(3, webView.scripts.size());
    }

    @Test
    public void foregroundAndBackgroundReachSessionsAndTheWalker() {
        l live = htmlSession(new Recorder(app), i.c);
        startFirst(live);
        com.iab.omid.library.jungroup.b.b tracker = com.iab.omid.library.jungroup.b.b.d;
        assertThrows(StringIndexOutOfBoundsException.class, () -> tracker.setInBackground(true)); // as in startFirst
        live.e_3.a.clear(); // a session whose web view is gone is skipped

        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(tracker.b_3);
        android.os.Handler walker = com.iab.omid.library.jungroup.walking.b.i;
        assertNotNull(walker);
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        controller.pause();
        assertTrue(tracker.b_3);
        assertNull(com.iab.omid.library.jungroup.walking.b.i);
        controller.resume();
        assertFalse(tracker.b_3);
        assertNotNull(com.iab.omid.library.jungroup.walking.b.i);
    }

    @Test
    public void deviceVolumeReachesTheStartedSessions() {
        Recorder first = new Recorder(app);
        startFirst(htmlSession(first, i.c));
        Recorder second = new Recorder(app);
        htmlSession(second, i.c).a();
        Recorder notStarted = new Recorder(app);
        htmlSession(notStarted, i.c);
        com.iab.omid.library.jungroup.a.d observer = com.iab.omid.library.jungroup.b.g.a().d;
        assertThrows(NullPointerException.class, () -> observer.onChange(false)); // the audio service name is hidden

        observer.e = 0.25f;
        observer.b();
        assertEquals(0.25f, com.iab.omid.library.jungroup.b.g.a().a, 0f);
        assertEquals("0.2", first.scripts.get(first.scripts.size() - 1));
        assertEquals("0.2", second.scripts.get(second.scripts.size() - 1));
        assertEquals(1, notStarted.scripts.size());
    }

    @Test
    public void scriptBridge() throws Exception {
        Recorder webView = new Recorder(app);
        com.iab.omid.library.jungroup.b.f.a.a(webView, "", "id", null, 5, new JSONObject().put("k", 1));
        assertEquals("id\"\"5{\"k\":1", webView.scripts.get(0));
        assertThrows(StringIndexOutOfBoundsException.class, () -> com.iab.omid.library.jungroup.b.f.a.a(webView, "", (JSONObject) null));
        com.iab.omid.library.jungroup.b.f.a.a(null, "", 1);

        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        Recorder attached = new Recorder(app) {
            @Override
            public android.os.Handler getHandler() { // a device's web view answers its UI thread's handler
                return main;
            }
        };
        Thread other = new Thread(() -> com.iab.omid.library.jungroup.b.f.a.a(attached, "", 75));
        other.start();
        other.join();
        assertTrue(attached.scripts.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("7"), attached.scripts);

        com.iab.omid.library.ironsrc.b.e.a().a(webView, 0.5f);
        assertTrue(com.iab.omid.library.ironsrc.b.e.a().a(webView, "x"));
        assertFalse(com.iab.omid.library.ironsrc.b.e.a().a((WebView) null, "x"));
        com.iab.omid.library.adcolony.b.e.a().a(webView, com.iab.omid.library.applovin.adsession.ErrorType.VIDEO, "m");
        assertEquals(List.of("0.", "x", "VIDEO"), webView.scripts.subList(1, 4));
    }
}
