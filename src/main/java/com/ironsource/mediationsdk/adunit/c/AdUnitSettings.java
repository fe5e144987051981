/*
 * Holds one ad unit's configuration in immutable fields that the constructor sets once. The
 * interstitial and rewarded video ad units build it from their network settings. The full-screen
 * ad unit then reads its reload settings, auction flag and ad unit type while showing.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.AuctionSettings;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;

/**
 * An ad unit's settings: its type, id, waterfall and auction settings; whether a ready ad needs
 * the network; how many instances load at most; an instance's load timeout (ms); how often one
 * instance may show in a session (-1: no limit); its timer.
 */
public final class AdUnitSettings {
    public final IronSource.AD_UNIT adUnit;
    public final String adUnitId;
    public final List<NetworkSettings> waterfall;
    public final AuctionSettings auctionSettings;
    public final boolean requiresNetwork;
    public final int maxInstancesToLoad;
    public final long loadTimeoutMillis;
    public final int maxShowsPerInstance;
    public final com.ironsource.mediationsdk.adunit.c.b.ReloadSettings reloadSettings;

    public AdUnitSettings(IronSource.AD_UNIT adUnit, String adUnitId, List<NetworkSettings> waterfall,
               AuctionSettings auctionSettings, boolean requiresNetwork, int maxInstancesToLoad, long loadTimeoutMillis,
               int maxShowsPerInstance, com.ironsource.mediationsdk.adunit.c.b.ReloadSettings reloadSettings) {
        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        // The list is stored by reference, so any later change the caller makes to it is visible
        // here.
        this.waterfall = waterfall;
        this.auctionSettings = auctionSettings;
        this.requiresNetwork = requiresNetwork;
        this.maxInstancesToLoad = maxInstancesToLoad;
        this.loadTimeoutMillis = loadTimeoutMillis;
        this.maxShowsPerInstance = maxShowsPerInstance;
        this.reloadSettings = reloadSettings;
    }

    /** Whether an auction picks the waterfall. */
    public final boolean isAuction() {
        // Reads straight through to the auction settings, so auctionSettings must not be null when
        // this is called.
        return auctionSettings.auctionEnabled;
    }
}
