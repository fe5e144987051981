/*
 * Tests three plug-in helpers: the advertising-id lookup reports failure through its callback,
 * AdColony consent writes five values onto the options object that a_2.e() returns, and limited
 * data use sets or clears Facebook's processing options. The callback test waits on a latch
 * because its answer arrives from another thread; the others make the call and then read back what
 * the SDK classes stored.
 */
package com.renvolix.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.a_2;
import com.adcolony.sdk.f;
import com.facebook.ads.AdSettings;
import com.renvolix.ads.AdColony.ConsentAPIHelper;
import com.renvolix.ads.FacebookAds.EnableLDUHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PluginHelpersTest {

    @Test
    public void advertisingIdFailureComesBackThroughTheCallback() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<Object> answer = new ArrayList<>();
        new AdvertisingIdHelper().RequestAdvertisingIdentifierAsync(RuntimeEnvironment.getApplication(),
                (id, trackingEnabled, error) -> {
                    answer.add(id);
                    answer.add(trackingEnabled);
                    answer.add(error);
                    done.countDown();
                });

        // The 20-second bound makes the test fail instead of hanging if the callback never comes.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // No Play services under Robolectric: the error path names the exception.
        assertEquals(List.of("", false,
                "com.google.android.gms.common.GooglePlayServicesNotAvailableExceptionnull"), answer);
    }

    @Test
    public void adColonyConsentSetsFiveValuesOnTheCurrentOptions() {
        f current = new f();
        a_2.a(current);

        ConsentAPIHelper.SetAdColonyConsent(true, false);

        // The helper writes onto the options already set with a_2.a rather than replacing them.
        assertEquals(current, a_2.e());
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : current.entries) {
            values.add(entry.getValue());
        }
        // Entries keep their insertion order, so the values are compared by position.
        assertEquals(List.of(true, "", true, "", false), values);
    }

    @Test
    public void adColonyConsentStartsNewOptionsWhenThereAreNone() {
        // With no options set, the helper makes its own, and a_2.e() then returns them.
        a_2.a(null);

        ConsentAPIHelper.SetAdColonyConsent(false, true);

        assertEquals(5, a_2.e().entries.size());
        // The fifth value follows the second argument: false in the test above, true here.
        assertEquals(true, a_2.e().entries.get(4).getValue());
    }

    @Test
    public void limitedDataUseSetsOrClearsTheProcessingOptions() {
        EnableLDUHelper.EnableLDU(true);
        assertArrayEquals(new String[]{""}, AdSettings.dataProcessingOptions);
        // Turning limited data use on also passes country 1 and state 1000.
        assertEquals(1, AdSettings.country);
        assertEquals(1000, AdSettings.state);

        EnableLDUHelper.EnableLDU(false);
        // Turning it off passes an empty array, not null.
        assertArrayEquals(new String[0], AdSettings.dataProcessingOptions);
    }
}
