/*
 * Reads advertising info from the data collector when run and passes it straight to the callback
 * on the thread running the task.
 */
package com.applovin.impl.sdk.e;

import obfuse.NPStringFog;

public class SettingsFetchTask extends BaseAdTask {
    /**
     * Used in run without a null check, so it must be non-null.
     */
    final private SettingsCallback callback;

    public SettingsFetchTask(com.applovin.impl.sdk.SdkContext sdk, SettingsCallback callback) {
        super(NPStringFog.decode(""), sdk, true);

        this.callback = callback;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.DataCollector.AdvertisingInfo adLoadState = sdk.getDataCollector().getAdvertisingInfo();
        callback.onSettingsLoaded(adLoadState);
    }

    public interface SettingsCallback {
        /**
         * Receives the advertising info object exactly as the data collector returned it.
         */
        void onSettingsLoaded(com.applovin.impl.sdk.DataCollector.AdvertisingInfo adLoadState);
    }
}
