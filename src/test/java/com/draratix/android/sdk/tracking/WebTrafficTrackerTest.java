/*
 * Drives a WebTrafficTracker, made through DefaultTrackerFactory, through phase changes while
 * advancing the Robolectric main-looper clock. The test then reads four stopwatches and sends the
 * report through a lambda EventSender that records each id and payload. The calls take effect in
 * order: start, updateAll, startSecondary and stopSecondary decide which stopwatch runs. Recording
 * the "closed" state stops all timing, and sendReport then emits a single event keyed by the
 * listing id.
 */
package com.draratix.android.sdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draratix.android.sdk.analytics.EventSender;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Time spent on web traffic. The report's keys are hidden strings (""), so each entry overwrites the one before:
 * the report keeps the last timing, that of the fourth stopwatch.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTrafficTrackerTest {
    final List<String> sent = new ArrayList<>();
    /**
     * EventSender's Kotlin suspend method takes the continuation as its last argument; returning
     * Unit.INSTANCE completes at once without suspending.
     */
    final EventSender sender = (id, payload, continuation) -> {
        sent.add(id + " " + payload);
        return Unit.INSTANCE;
    };

    static void wait(int millis) {
        // idleFor moves the main looper's clock forward and runs what falls due, which is the time
        // the stopwatches measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void timesAndReports() {
        TrackingListener tracker = new DefaultTrackerFactory(sender, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()))
                .createTracker("listing-1");
        WebTrafficTracker timings = (WebTrafficTracker) tracker;
        tracker.startPrimary(false); // first stopwatch runs
        wait(2000);
        tracker.updateAll(true); // the second one takes over
        wait(500);
        tracker.startSecondary(true); // fourth stopwatch runs
        wait(1500);
        tracker.updateAll(false); // first and third run
        wait(250);
        // Primary ran 2000 ms before updateAll(true) and 250 ms after updateAll(false): 2000 + 250
        // = 2250. Secondary ran 500 + 1500 = 2000 between those two calls, and tertiary only the
        // last 250.
        assertEquals(2250, timings.primaryStopwatch.elapsedMillis());
        assertEquals(2000, timings.secondaryStopwatch.elapsedMillis());
        assertEquals(250, timings.tertiaryStopwatch.elapsedMillis());
        tracker.stopSecondary();
        tracker.recordState(new TrackingState("closed"));
        wait(1000);
        // After stopSecondary and the "closed" state, the extra 1000 ms adds nothing; the fourth
        // stopwatch keeps the 1500 ms it ran between startSecondary and updateAll(false).
        assertEquals(2250, timings.primaryStopwatch.elapsedMillis());
        assertEquals(1500, timings.quaternaryStopwatch.elapsedMillis());
        assertEquals(250, timings.tertiaryStopwatch.elapsedMillis());

        tracker.updateAll(true); // no phase is active any more
        wait(1000);
        // updateAll(true) after "closed" starts nothing, so another 1000 ms leaves primary at
        // 2250.
        assertEquals(2250, timings.primaryStopwatch.elapsedMillis());
        tracker.sendReport();
        // One event is sent under the listing id, and 1.5 is the fourth stopwatch's 1500 ms given
        // in seconds.
        assertEquals(List.of("listing-1 {\"\":{\"\":1.5}}"), sent);
    }
}
