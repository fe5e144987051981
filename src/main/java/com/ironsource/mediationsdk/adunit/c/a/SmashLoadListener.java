/*
 * Lets a network instance report the outcome of its load back to the ad unit that owns it.
 */
package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Told by a network instance of its load. */
public interface SmashLoadListener {
    void onLoadSuccess(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash);

    void onLoadFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash);
}
