package com.ironsource.sdk.e.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OmidConfigTest {
    /**
     * Every key of the config is the hidden "": one value must name the owners and the creative type at once, so
     * parsing stops with an IllegalArgumentException (here at the creative type, after both owners parsed).
     */
    @Test
    public void configParsingAndSessionState() throws Exception {
        assertEquals("", assertThrows(IllegalArgumentException.class,
                () -> OmidSessionManager.AdSessionConfig.fromJson(new JSONObject())).getMessage());
        assertEquals("video", assertThrows(IllegalArgumentException.class,
                () -> OmidSessionManager.AdSessionConfig.fromJson(new JSONObject().put("", "video"))).getMessage());
        assertEquals("javascript", assertThrows(IllegalArgumentException.class,
                () -> OmidSessionManager.AdSessionConfig.fromJson(new JSONObject().put("", "javascript"))).getMessage());

        OmidSessionManager manager = new OmidSessionManager();
        assertEquals("%5B%5D", manager.getDebugInfo().a.get(""));
        assertThrows(IllegalStateException.class, () -> manager.checkState(new JSONObject()));
    }
}
