package com.ironsource.sdkinfo;

import com.ironsource.sdk.e.omid.OmidSessionManager;
import com.ironsource.sdk.utils.SDKUtils;

import obfuse.NPStringFog;

/**
 * The api used for getting Sdk info.
 */
public final class SdkInfo {

    /**
     * Get the Sdk Source.
     *
     * @return the source
     */
    public static String getSdkSource() {
        return OmidSessionManager.omidVersion;
    }

    /**
     * Get the Sdk Version.
     *
     * @return the version
     */
    public static String getSdkVersion() {
        return SDKUtils.getSDKVersion();
    }


    /**
     * Get the Default Source name.
     *
     * @return the source
     */
    public static String getDefaultSource() {
        return NPStringFog.decode("");
    }
}
