/*
 * Tests VastAd, parsed from JSON through VastAd.PARSER or built directly from its parts. It
 * answers queries over those parts: active creatives, whether it has expired, unkeyed values, a
 * key-to-values map, and tracking URLs grouped by event type or by offset in whole seconds. Blank
 * entries are skipped, and duplicate keys are grouped in their input order.
 */
package com.draratix.android.sdk.model.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {

    @Test
    public void parsesWhatTheHiddenKeysAllow() throws Exception {
        // every key is the hidden "": nested objects give an ad with an empty timeline and no lists
        VastAd ad = VastAd.PARSER.parse(new JSONObject("{\"\": {\"\": {\"\": {\"\": 5}}}}"));
        assertTrue(ad.getUrls().isEmpty());
        assertTrue(ad.getActiveCreatives().isEmpty());
        assertTrue(ad.getTrackingUrlsByEvent().isEmpty());
        assertFalse(ad.isExpired());
        assertNull(ad.getFirstUnkeyedValue());
        // a list collides with the timeline object under the same key
        assertThrows(ClassCastException.class,
                () -> VastAd.PARSER.parse(new JSONObject("{\"\": {\"\": [{\"\": \"https://t\"}]}}")));
        // An empty object lacks the required key, so parsing throws JSONException.
        assertThrows(JSONException.class, () -> VastAd.PARSER.parse(new JSONObject("{}")));
    }

    @Test
    public void answersItsQueries() {
        // The timeline's second value, 50, makes this ad report expired; the fresh ad below has 0
        // there and does not.
        VastTimeline timing = new VastTimeline(100, 50, new VastSource("", "", 0, 0), Arrays.asList(
                new VastTrackingEvent("u1", "start", 0), new VastTrackingEvent("u2", "start", 0),
                new VastTrackingEvent(" ", "mid", 0), new VastTrackingEvent("p1", "", 2500),
                new VastTrackingEvent("p2", "", 2900), new VastTrackingEvent("p3", "", 4000)),
                Arrays.asList(new VastUrlPair("", "s1"), new VastUrlPair("k", "s2"), new VastUrlPair("", " "),
                        new VastUrlPair("", "s3")));
        // active has events flagged true, while disabled has only a false one, so
        // getActiveCreatives keeps only active.
        VastCreative active = new VastCreative("video", Arrays.asList(new VastEvent("", "", true),
                new VastEvent("k", "", true)), Collections.emptyList(), null);
        VastCreative disabled = new VastCreative("video", Arrays.asList(new VastEvent("k", "", false)),
                Collections.emptyList(), null);
        VastAd ad = new VastAd(Arrays.asList(new VastUrl("a"), new VastUrl("b")), timing,
                Arrays.asList(new VastTextPair("x", "1"), new VastTextPair("x", "2"), new VastTextPair("y", "3")),
                Arrays.asList(active, disabled));

        assertEquals(Arrays.asList("a", "b"), ad.getUrls());
        assertEquals(Collections.singletonList(active), ad.getActiveCreatives());
        assertTrue(ad.isExpired());
        // Unkeyed pairs are taken in order: "s2" is keyed and " " is blank, so both are skipped,
        // giving "s1" first and ["s1", "s3"] in all.
        assertEquals("s1", ad.getFirstUnkeyedValue());
        assertEquals(Arrays.asList("s1", "s3"), ad.getUnkeyedValues());
        Map<String, List<String>> keyValues = ad.getKeyValueMap();
        // The duplicate key x collects both values, in input order.
        assertEquals(Arrays.asList("1", "2"), keyValues.get("x"));
        assertEquals(Arrays.asList("3"), keyValues.get("y"));
        Map<String, List<String>> byEvent = ad.getTrackingUrlsByEvent();
        // Only the two "start" URLs group by event: the blank " " URL under "mid" is dropped, and
        // the offset events have no type.
        assertEquals(Collections.singletonMap("start", Arrays.asList("u1", "u2")), byEvent);
        Map<Long, List<String>> byOffset = ad.getTrackingUrlsByOffsetSeconds();
        // Offsets are in milliseconds and truncate to whole seconds: 2500 and 2900 both fall at 2,
        // and 4000 at 4. The zero-offset start events are left out, so the map has 2 entries.
        assertEquals(Arrays.asList("p1", "p2"), byOffset.get(2L));
        assertEquals(Arrays.asList("p3"), byOffset.get(4L));
        assertEquals(2, byOffset.size());

        VastAd fresh = new VastAd(Collections.emptyList(), new VastTimeline(100, 0, new VastSource("", "", 0, 0),
                Collections.emptyList(), Collections.emptyList()), Collections.emptyList(), Collections.emptyList());
        assertFalse(fresh.isExpired());
    }
}
