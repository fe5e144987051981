/*
 * Adds showAd to the adapter base for ads that open full screen; its listener also receives open,
 * show and close events.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

/** A network's adapter for full-screen ads: shows the ad that it loaded. */
public abstract class BaseAdInteractionAdapter<Network, Listener extends AdapterAdInteractionListener>
        extends BaseAdAdapter<Network, Listener> {
    public abstract void showAd(String serverData, Listener listener);
}
