/*
 * Tests the event cache and the event-posting task. CacheDatabase is a singleton whose save, load
 * and delete calls each take a table name. PostEventsTask, run here on the test thread, posts
 * events to a URL and calls back with the events and a success flag. The Loopback server records
 * each request line it receives.
 */
package com.ironsource.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.network.Loopback;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** The table and column names are hidden strings (""): the SQL fails, is logged, and nothing is kept. */
    @Test
    public void cacheStopsAtTheHiddenTableName() throws Exception {
        CacheDatabase db = CacheDatabase.getInstance(RuntimeEnvironment.getApplication(), "events.db", 1);
        // getInstance keeps the first instance; the later name and version arguments are ignored.
        assertSame(db, CacheDatabase.getInstance(RuntimeEnvironment.getApplication(), "other.db", 2));
        // Event id 7, time 1000, with one data entry.
        db.saveEvents(Collections.singletonList(new EventData(7, 1000L, new JSONObject().put("k", "v"))), "t");
        assertTrue(db.loadEvents("t").isEmpty());
        // Deleting from the same table must not throw either.
        db.deleteEvents("t");
    }

    /** The callback gets the task's own events; the hidden HTTP method makes the post fail (only a bare GET reaches the server). */
    @Test
    public void postEventsTellsWhichEventsAndTheResult() throws Exception {
        try (Loopback server = new Loopback().answer("/events", 200, "")) {
            ArrayList<EventData> events = new ArrayList<>();
            // Event id 1, time 2, no additional data.
            events.add(new EventData(1, 2L, null));
            ArrayList<Object> told = new ArrayList<>();
            // run is called directly, so the callback has fired before the assertions run.
            new PostEventsTask((sent, success) -> {
                told.add(sent);
                told.add(success);
            }, "[]", server.url("/events"), events).run();
            // The callback gets the same list object the task was built with.
            assertSame(events, told.get(0));
            assertFalse((Boolean) told.get(1));
            assertEquals(Collections.singletonList("GET /events"), server.asked);
        }
    }
}
