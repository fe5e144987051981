/*
 * Robolectric tests for analytics and instance flags. The first test points the events URL at a
 * loopback server, starts the front, logs an event into a map the test owns, releases the front,
 * and checks that nothing reached the server. The second test drives InstanceFlags' static readers
 * through a params map that it changes in place, and drives its instance setters, which write into
 * the static AdUnitDataStore map.
 */
package com.ironsource.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.a.AdUnitDataStore;
import com.ironsource.network.Loopback;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The front's init sets up the events with the configured URL: a reported event gets its id (under the hidden key "")
     * and goes to the reporter. The serializer's format is hidden (""), so the body is "" and the HTTP client sends nothing.
     */
    @Test
    public void frontInitSetsUpTheEventsThatCarryTheirId() throws Exception {
        // try-with-resources stops the server even when an assertion fails.
        try (Loopback server = new Loopback().answer("/events", 200, "")) {
            // The configuration must be set before getInstance, because the front's init reads the
            // URL at that point.
            SDKUtils.setNetworkConfiguration(new JSONObject().put("eventsUrl", server.url("/events")));
            com.ironsource.sdk.d.AdController front = com.ironsource.sdk.d.AdController.getInstance(RuntimeEnvironment.getApplication());
            Map<String, Object> data = new HashMap<>();
            Analytics.logEvent(AnalyticsEvents.loadAd, data);
            // logEvent writes into the caller's own map, so the test reads the result straight
            // from data.
            assertEquals(2005, data.get(""));
            assertEquals("", new AnalyticsSerializer().serialize(data));
            // The activity is only built, not set up. The sleep gives any background send time to
            // reach the server, so an empty log means nothing arrived within that window.
            front.release(Robolectric.buildActivity(Activity.class).get());
            Thread.sleep(100);
            assertTrue(server.asked.isEmpty());
        }
    }

    /** An instance's product and flag come from its params (hidden key ""), false without params; the setters fill the ad units' store. */
    @Test
    public void instanceFlagsAndDataStore() {
        // The instance keeps this same map, so the later puts change what the readers return
        // without building a new instance.
        Map<String, String> params = new HashMap<>();
        com.ironsource.sdk.g.AdInstance instance = new com.ironsource.sdk.g.AdInstance("is1", "is1", params, null);
        assertEquals(com.ironsource.sdk.g.d.ProductType.a, InstanceFlags.getProductType(instance, com.ironsource.sdk.g.d.ProductType.a));
        assertEquals(false, InstanceFlags.isEnabled(instance));
        // With the value "true", the product becomes e and the flag becomes enabled. With "false",
        // the product becomes c.
        params.put("", "true");
        assertEquals(com.ironsource.sdk.g.d.ProductType.e, InstanceFlags.getProductType(instance, com.ironsource.sdk.g.d.ProductType.a));
        assertEquals(true, InstanceFlags.isEnabled(instance));
        params.put("", "false");
        assertEquals(com.ironsource.sdk.g.d.ProductType.c, InstanceFlags.getProductType(instance, com.ironsource.sdk.g.d.ProductType.a));
        // The cast picks the AdInstance overload; with a null instance the given default comes
        // straight back.
        assertEquals(com.ironsource.sdk.g.d.ProductType.a, InstanceFlags.getProductType((com.ironsource.sdk.g.AdInstance) null, com.ironsource.sdk.g.d.ProductType.a));
        // A null params map also reads as not enabled.
        assertEquals(false, InstanceFlags.isEnabled(new com.ironsource.sdk.g.AdInstance("is2", "is2", null, null)));

        // The setters write to the static AdUnitDataStore.data, so each write is read back through
        // the class, not through this object.
        InstanceFlags store = new InstanceFlags();
        // Both setters below write under the same key, so each one overwrites the value of the one
        // before.
        store.a(7);
        assertEquals(7, AdUnitDataStore.data.get(""));
        store.e("value");
        assertEquals("value", AdUnitDataStore.data.get(""));
        // Even a null MediationSettings writes an entry instead of removing one.
        store.a((com.ironsource.c.MediationSettings) null);
        assertEquals("", AdUnitDataStore.data.get(""));
        store.a(RuntimeEnvironment.getApplication());
        // The Context setter stores the app's package name under "packageName".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), AdUnitDataStore.data.get("packageName"));
    }
}
