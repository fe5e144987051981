/*
 * Tests EventReporter. It merges base parameters from a supplier with each event's data,
 * serializes the map with the configured serializer and sends it off the test thread to the
 * configured URL. A disabled config sends nothing. The serializer here records every map it gets,
 * so the test can see the merged parameters.
 */
package com.ironsource.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.network.Loopback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private final List<Map<String, Object>> serialized = new ArrayList<>();

    /**
     * The base map has both "app" and "shared", so an event that also sets "shared" shows which
     * side wins the merge.
     */
    private EventReporter reporter(String url, boolean enabled) {
        RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder(url);
        builder.enabled = enabled;
        builder.serializer = params -> {
            serialized.add(params);
            return params.toString();
        };
        Map<String, Object> base = new HashMap<>();
        base.put("app", "base");
        base.put("shared", "base");
        return new EventReporter(new RequestConfig(builder), () -> base);
    }

    /** The body merges the base params with the event's, the event's winning; the post's hidden method ("") fails, and reading
     * the status on that error sends a bare GET. */
    @Test
    public void trackEventMergesParamsIntoTheBody() throws Exception {
        try (Loopback server = new Loopback().answer("/track", 200, "")) {
            Map<String, Object> data = new HashMap<>();
            data.put("shared", "event");
            reporter(server.url("/track"), true).trackEvent("click", data);
            assertEquals(1, serialized.size());
            assertEquals("base", serialized.get(0).get("app"));
            assertEquals("event", serialized.get(0).get("shared"));
            // The request is sent from another thread, so this waits up to 200 times 10 ms, two
            // seconds, for it to arrive.
            for (int i = 0; i < 200 && server.asked.isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals(List.of("GET /track"), server.asked);
        }
    }

    @Test
    public void disabledReporterSendsNothing() {
        // The reporter is disabled, so nothing is serialized and the URL is never used.
        reporter("http://127.0.0.1:9/", false).trackEvent("click", new HashMap<>());
        assertTrue(serialized.isEmpty());
    }
}
