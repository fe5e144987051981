/*
 * Tests ActivityLifecycleManager, a singleton registered by IronsourceLifecycleProvider that
 * counts started and resumed activities and tells its listeners about foreground, resume, pause
 * and background. Pause and background are not told at once: they wait on a delayed main-looper
 * task, and a resume before that task runs cancels them. The tests therefore move the looper's
 * clock by hand. setUp resets the shared counters and flags before each test.
 */
package com.ironsource.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {
    /**
     * The one shared instance, the same one the provider registers.
     */
    private final ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // a device creates the manifest's providers at the app's start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(IronsourceLifecycleProvider.class);
        // the shared instance outlives the activities of earlier tests: start it afresh
        manager.listeners.clear();
        // These are the manager's values with no activity running: no counts, a background
        // pending, the next start counted as the first, and no lifecycle state.
        manager.startedActivities = 0;
        manager.resumedActivities = 0;
        manager.backgroundPending = true;
        manager.firstStart = true;
        manager.lifecycleState = LifecycleState.NONE;
    }

    /**
     * Runs main-looper tasks that fall due within millis of simulated time; the delayed pause and
     * background tasks run only this way.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The provider registers the manager; listeners hear one onForeground a start, and onPause is answered by onResume. */
    @Test
    public void listenersHearForegroundResumePauseAndBackground() {
        // The provider set up in setUp has already registered the manager.
        assertTrue(IronsourceLifecycleProvider.isInitialized());
        manager.addListener(new LifecycleListener() {
            public void onResume() {
                heard.add("resume");
            }

            public void onPause() {
                heard.add("pause");
            }

            public void onBackground() {
                heard.add("background");
            }

            public void onForeground() {
                heard.add("foreground");
            }
        });
        // setup creates, starts and resumes the activity, which gives one foreground and one
        // resume.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle(0);
        assertEquals(List.of("foreground", "resume"), heard);

        // The pause is told only after its delay, and 1000 ms is more than the 700 ms that
        // quickPauseAndResumeTellNothing shows to be too short.
        activity.pause();
        idle(1000);
        activity.resume();
        idle(0);
        assertEquals(List.of("foreground", "resume", "pause", "resume"), heard);
        assertFalse(manager.isBackground());

        // Pausing and stopping leaves no started activity, so after the delay background follows
        // pause.
        activity.pause().stop();
        idle(1000);
        assertTrue(manager.isBackground());
        // A start after background tells foreground again, before resume.
        activity.start().resume();
        idle(0);
        assertEquals(List.of("foreground", "resume", "pause", "resume", "pause", "background", "foreground", "resume"), heard);
    }

    /** A resume within 700 ms of the pause tells nothing. */
    @Test
    public void quickPauseAndResumeTellNothing() {
        manager.addListener(new LifecycleListener() {
            public void onResume() {
                heard.add("resume");
            }

            public void onPause() {
                heard.add("pause");
            }

            public void onBackground() {
                heard.add("background");
            }

            public void onForeground() {
                heard.add("foreground");
            }
        });
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle(0);
        // 300 ms is under 700 ms, so the resume cancels the pending pause; idling 1000 ms
        // afterwards shows no late task remains.
        activity.pause();
        idle(300);
        activity.resume();
        idle(1000);
        assertEquals(List.of("foreground", "resume"), heard);
    }
}
