/*
 * Makes network adapters by reflection: it loads the class named in the network settings and calls
 * its public no-argument constructor. A reflective failure, or a class that is not a
 * BaseAdAdapter, is logged with the ad unit and provider and returns null. AdUnit then skips that
 * instance.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;

/** Makes a network's adapter from the class that its settings name. */
public final class AdapterFactory {
    private static final AdapterFactory instance = new AdapterFactory();

    public static AdapterFactory getInstance() {
        return instance;
    }

    public BaseAdAdapter<?, ?> createAdapter(NetworkSettings networkSettings, IronSource.AD_UNIT adUnit) {
        try {
            return (BaseAdAdapter<?, ?>) Class.forName(networkSettings.adapterClassName)
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            IronLog.INTERNAL.error("no " + adUnit + " adapter for " + networkSettings.providerName + ": " + e);
            return null;
        }
    }
}
