/*
 * Checks the SDK's start under Robolectric: building an SdkContext runs its start-up task in the
 * background. The first test follows that run to its stored launch count, its start record and its
 * hook on the first activity shown. The second test changes settings after initialization and runs
 * SdkInitTask again on the test thread, then checks the counter reset, the measurement manager,
 * the app-open event sent to a loopback server and the preload attempt seen in the log. Both tests
 * depend on await, which drives the paused main looper while it polls.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.d.StatsCounter;
import com.applovin.impl.sdk.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK's start: creating the core runs its start-up task (SdkInitTask). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /**
     * Polls up to 1000 times at 10 ms, about 10 s. Each pass idles the main looper, because
     * Robolectric runs work posted to the main thread only when the looper is idled.
     */
    static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void creatingTheCoreStartsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext sdk = new SdkContext(app);
        await("initialized", sdk::isInitialized);

        // One construction of the context counts exactly one launch in its preferences file.
        assertEquals(1, app.getSharedPreferences("com.applovin.impl.sdk.m$AppLaunches", Context.MODE_PRIVATE).getLong("count", 0));
        // Waits until the start record stores the SDK's version constant as the last version
        // started.
        await("start recorded", () -> com.applovin.sdk.AppLovinSdk.VERSION.equals(
                app.getSharedPreferences("com.applovin.impl.sdk.m$StartRecord", Context.MODE_PRIVATE).getString("version", null)));

        // no activity at start: the start hooks the one that the app shows a second later
        assertFalse(sdk.getActivityHook().isHooked());
        // setup takes the activity through create, start and resume, which is when the start's
        // hook attaches.
        Robolectric.buildActivity(Activity.class).setup();
        await("activity hooked", () -> sdk.getActivityHook().isHooked());
    }

    @Test
    public void startWithMeasurementAppOpenEventAndPreload() throws Exception {
        // Makes tag "v" loggable at debug level under ShadowLog.
        ShadowLog.setLoggable("v", Log.DEBUG);
        Application app = RuntimeEnvironment.getApplication();
        SdkContext sdk = new SdkContext(app);
        await("initialized", sdk::isInitialized);
        try (Loopback server = new Loopback().answer("/", 200, "{}")) {
            sdk.getSettingsStore().put(SettingKeys.EVENTS_ENDPOINT, server.url("/app_open"));
            sdk.getSettingsStore().put(SettingKeys.OMID_ENABLED, true);
            sdk.getSettingsStore().put(SettingKeys.PRELOAD_AD, true);
            sdk.getSettingsStore().put(SettingKeys.PRELOAD_AD_DELAY_MS, 0L);
            // Counter b is set to 5 beforehand, so the 0 read after the start proves that the
            // start reset it.
            sdk.getStats().set(StatsCounter.b, 5L);

            // Runs the start-up task again on the test thread, this time with the settings above
            // in effect.
            new SdkInitTask(sdk).run();
            // Runs the work that the task posted to the main thread before the state below is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(0, sdk.getStats().get(StatsCounter.b)); // the start's counter starts over
            assertTrue(sdk.getOmidManager().isActive());
            assertNotNull(sdk.getOmidManager().getScriptContent());
            // The app-open event reaches the server under the path given in the events endpoint
            // setting.
            await("app-open event sent", () -> server.asked.contains("/app_open"));
            // the preloaded ad's request stops at its hidden HTTP method
            await("preload tried", () -> ShadowLog.getLogsForTag("m").stream().anyMatch(l -> l.msg.startsWith("Preload failed")));
        }
    }
}
