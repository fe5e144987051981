/*
 * Base of network adapters; the generic Network names the network's own type, and Listener names
 * the callback that load results go to.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;

/**
 * A network's adapter: loads an ad from the network's own SDK (Network) and tells the listener.
 * The adapters are not part of this code; AdapterFactory makes them by the class name in
 * NetworkSettings.
 */
public abstract class BaseAdAdapter<Network, Listener extends AdapterAdListener> {
    public abstract void loadAd(String serverData, Context context, Listener listener);
}
