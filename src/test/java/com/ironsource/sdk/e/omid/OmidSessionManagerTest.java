/*
 * Checks that OmidSessionManager rejects its inputs: building an AdSessionConfig from JSON and
 * calling checkState on an empty object both throw, while getDebugInfo still yields a value.
 */
package com.ironsource.sdk.e.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OmidSessionManagerTest {

    /** Every config key is the hidden "": one value must be an owner and a creative type at once, so parsing fails. */
    @Test
    public void configStopsAtTheHiddenKeys() throws Exception {
        try {
            OmidSessionManager.AdSessionConfig.fromJson(new JSONObject().put("", "native"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        OmidSessionManager manager = new OmidSessionManager();
        try {
            manager.checkState(new JSONObject());
            fail();
        } catch (IllegalStateException expected) {
        }
        // The expected value is percent-encoded: %5B%5D is an empty JSON array, [].
        assertEquals("%5B%5D", manager.getDebugInfo().values.get(""));
    }
}
