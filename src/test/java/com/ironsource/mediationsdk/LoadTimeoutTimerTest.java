/*
 * Tests LoadTimeoutController, which runs a timer on the main looper and tells the
 * ProgressListener entries in its outerController first a warning after the first interval and
 * then a timeout at the end. After the timeout the outer controller is marked finished.
 */
package com.ironsource.mediationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.utils.ProgressListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadTimeoutTimerTest {

    /** The timer runs for the given time, warns once after the first interval, then times out once. */
    @Test
    public void warnsOnceThenTimesOutAfterTheGivenDuration() {
        List<String> heard = new ArrayList<>();
        LoadTimeoutController controller = new LoadTimeoutController();
        controller.outerController.listeners.add(new ProgressListener() {
            @Override
            public void onTimeout(String reason) {
                heard.add("timeout");
            }

            @Override
            public void onTimeoutWarning() {
                heard.add("warning");
            }
        });
        // A total of 4000 ms, with the warning due after 1000 ms.
        controller.start(4000, 1000);
        // At 900 ms, neither the warning nor the timeout is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(heard.isEmpty());
        // At 2900 ms the 1000 ms warning has run once, and it is not repeated though more
        // intervals have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("warning"), heard);
        // At 4900 ms the 4000 ms timeout has run, once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("warning", "timeout"), heard);
        assertTrue(controller.outerController.finished);
    }
}
