/*
 * Tests the collection of device values. EnvironmentCache is a shared singleton map that toJson
 * fills from the context and that each collector reads its own keys from, returning a JSONObject.
 * NetworkInfo reads connectivity from the context. setUp clears the shared map so no test sees
 * values left by another.
 */
package com.ironsource.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ironsource.environment.basic.BasicCollector;
import com.ironsource.environment.cache.EnvironmentCache;
import com.ironsource.environment.collector.EnvironmentCollector;
import com.ironsource.environment.geo.GeoCollector;
import com.ironsource.network.NetworkInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every key of the device values is a hidden string (""), so each value overwrites the one before it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The singleton instance, so values put here are the ones the collectors read later.
     */
    private final EnvironmentCache cache = EnvironmentCache.SingletonHolder.instance;

    @Before
    public void setUp() {
        cache.values.clear();
    }

    @Test
    public void collectInfoKeepsTheLastValueUnderTheHiddenKey() throws Exception {
        JSONObject json = cache.toJson(context);
        assertEquals(1, json.length());
        assertEquals(DeviceInfo.getStatus(context), json.get(""));
        // BasicCollector reads the same cache entry, so it returns what toJson has just stored.
        assertEquals(json.get(""), new BasicCollector().collect().get(""));
    }

    @Test
    public void putValueStoresBooleansAsNumbersAndSkipsNulls() {
        // putValue stores true as 1 and false as 0, and ignores a null value instead of storing
        // it.
        cache.putValue("on", true);
        cache.putValue("off", false);
        cache.putValue("none", null);
        assertEquals(1, cache.values.get("on"));
        assertEquals(0, cache.values.get("off"));
        assertFalse(cache.values.containsKey("none"));
    }

    @Test
    public void collectorsGiveTheirKeysAndJoinNestedLists() throws Exception {
        cache.putValue("lat", 1.5);
        // A list inside a JSON value is joined by EnvironmentCollector: "a" and "b" become "ab".
        cache.putValue("", new JSONObject().put("n", List.of("a", "b")));
        // GeoCollector returns the cached value under its own key unchanged.
        assertEquals(1.5, new GeoCollector().collect().get("lat"));
        assertEquals("ab", new EnvironmentCollector().collect().getJSONObject("").get("n"));
    }

    /** The connectivity service is named by a hidden string, so there is no manager: no type, no details, and the
     * "online" transport name ("") equals the empty transport that it finds. */
    @Test
    public void networkInfoStopsAtTheHiddenServiceName() {
        assertEquals("", NetworkInfo.getConnectionType(context));
        assertTrue(NetworkInfo.isOnline(context));
        // A null second argument is accepted and gives an empty object.
        assertEquals(0, NetworkInfo.getNetworkDetails(context, null).length());
    }
}
