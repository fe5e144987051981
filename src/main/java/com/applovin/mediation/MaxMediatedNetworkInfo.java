/*
 * Names one mediated network, as referenced from each network response.
 */
package com.applovin.mediation;

/** A mediated network. */
public interface MaxMediatedNetworkInfo {
    String getName();
}
