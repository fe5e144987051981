/*
 * One Robolectric test that reads SdkInfo's static getters and compares them with values worked
 * out at run time.
 */
package com.ironsource.sdkinfo;

import static org.junit.Assert.assertEquals;

import com.iab.omid.library.applovin.Omid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {

    /** The source is the measurement library's version; the SDK version and default source are plain defaults (""). */
    @Test
    public void sdkInfoStrings() {
        // Compared with Omid.getVersion() at run time rather than a literal, so the check follows
        // whichever library version is on the classpath.
        assertEquals(Omid.getVersion(), SdkInfo.getSdkSource());
        assertEquals("", SdkInfo.getSdkVersion());
        assertEquals("", SdkInfo.getDefaultSource());
    }
}
